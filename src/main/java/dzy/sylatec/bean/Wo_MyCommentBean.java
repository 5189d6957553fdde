/*
 * Holds one of the user's comments as public strings with no accessors.
 */
package dzy.sylatec.bean;

/** 我发出的一条评论 */
public class Wo_MyCommentBean {
	public String content, uid, ocontent, oname, createtime, post_id, attribution;
}
