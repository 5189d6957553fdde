/*
 * Holds one received private message as public strings; getters give uname and createtime.
 */
package dzy.sylatec.bean;

/** 收到的一封私信 */
public class Wo_MySecretLetterBean {
	public String id, uid, uname, createtime;

	public String getUname() {
		return uname;
	}

	public String getCreatetime() {
		return createtime;
	}
}
