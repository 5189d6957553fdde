/*
 * Holds one saved question as public strings, with getters for title and createtime only.
 */
package dzy.sylatec.bean;

/** 收藏的一个问题 */
public class Wo_CollectionQuestionBean {
	public String id, uid, title, url, askId, createtime, adopt;

	public String getTitle() {
		return title;
	}

	public String getCreatetime() {
		return createtime;
	}
}
