/*
 * Holds one wiki entry as private strings. tid, ID, post_title and smeta can be read back, while
 * object_id, term_id and post_excerpt have only setters.
 */
package dzy.sylatec.bean;

/** 百科条目 ID：文章id；tid:二级类别id */
public class Wiki {
	private String tid, object_id, term_id, ID, post_title, post_excerpt, smeta;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setObject_id(String object_id) {
		this.object_id = object_id;
	}

	public void setTerm_id(String term_id) {
		this.term_id = term_id;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getPost_title() {
		return post_title;
	}

	public void setPost_title(String post_title) {
		this.post_title = post_title;
	}

	public void setPost_excerpt(String post_excerpt) {
		this.post_excerpt = post_excerpt;
	}

	public String getSmeta() {
		return smeta;
	}

	public void setSmeta(String smeta) {
		this.smeta = smeta;
	}
}
