/*
 * Plain holder of a friend's ids and names, with getters for fID and userName only.
 */
package dzy.sylatec.bean;

/** 可以收信的一个好友 */
public class UserInfo {
	public String userID, fID, friendName, userName;

	public String getfID() {
		return fID;
	}

	public String getUserName() {
		return userName;
	}
}
