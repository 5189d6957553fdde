/*
 * Holds one saved article as public strings; getters exist only for title and createtime.
 */
package dzy.sylatec.bean;

/** 收藏的一篇文章 */
public class Wo_CollectionArticleBean {
	public String id, uid, title, url, description, table, object_id, createtime, smeta, attribution;

	public String getTitle() {
		return title;
	}

	public String getCreatetime() {
		return createtime;
	}
}
