/*
 * Holds one dealer case as read from the server. Id, title and content sit behind getters and
 * setters, while smeta is a public field with a setter but no getter.
 */
package dzy.sylatec.bean;

/**
 * 经销商案例：编号、标题、内容、缩略图（smeta 是含 thumb 的 JSON 文本）
 */
public class DealerCaseBean {
	private String cid;
	private String title;
	private String content;
	public String smeta;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSmeta(String smeta) {
		this.smeta = smeta;
	}
}
