/*
 * Holds one followed friend as public strings; only fid and fname have getters.
 */
package dzy.sylatec.bean;

/** 关注的一个好友 */
public class Wo_FriendsBean {
	public String uid, fid, fname, user_url, attentionNum;

	public String getFid() {
		return fid;
	}

	public String getFname() {
		return fname;
	}
}
