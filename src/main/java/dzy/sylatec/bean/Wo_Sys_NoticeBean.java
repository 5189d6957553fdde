/*
 * Holds one system notice as public strings. Getters expose its id, title and creation time; the
 * rest are read as fields.
 */
package dzy.sylatec.bean;

/** 系统消息 */
public class Wo_Sys_NoticeBean {
	public String noticeID, uID, uNmae, content, createtime, pubtime, title;

	public String getNoticeID() {
		return noticeID;
	}

	public String getTitle() {
		return title;
	}

	public String getCreatetime() {
		return createtime;
	}
}
