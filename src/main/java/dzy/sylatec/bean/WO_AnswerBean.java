/*
 * Holds one answered question as public strings; getters expose only uname, qtitle and createTime.
 */
package dzy.sylatec.bean;

/** 我解答的一个问题 */
public class WO_AnswerBean {
	public String qid, createTime, uid, uname, replyNum, click_count, qtitle, adoptId, adopt;

	public String getUname() {
		return uname;
	}

	public String getQtitle() {
		return qtitle;
	}

	public String getCreateTime() {
		return createTime;
	}
}
