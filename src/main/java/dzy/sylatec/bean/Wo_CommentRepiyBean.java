/*
 * Holds one reply as public strings. Getters return full_name, newcontent, ocontent, title and
 * createtime; the other fields are read directly.
 */
package dzy.sylatec.bean;

/** 别人对我评论的一条回复 */
public class Wo_CommentRepiyBean {
	public String ocontent, uid, newcontent, post_id, createtime, post_table, full_name, newid, a2btime, title, attribution;

	public String getFull_name() {
		return full_name;
	}

	public String getNewcontent() {
		return newcontent;
	}

	public String getOcontent() {
		return ocontent;
	}

	public String getTitle() {
		return title;
	}

	public String getCreatetime() {
		return createtime;
	}
}
