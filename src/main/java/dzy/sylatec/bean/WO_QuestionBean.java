/*
 * Holds one asked question as public strings. Reply and click counts stay text and are exposed by
 * getters along with the title and creation time.
 */
package dzy.sylatec.bean;

/** 我发出的一个问题 */
public class WO_QuestionBean {
	public String qid, uid, uname, qtitle, adoptId, adopt, replyNum, click_count, createTime;

	public String getQtitle() {
		return qtitle;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getReplyNum() {
		return replyNum;
	}

	public String getClick_count() {
		return click_count;
	}
}
