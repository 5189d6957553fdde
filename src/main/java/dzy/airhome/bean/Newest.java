/*
 * Holds one news item as public string fields with pass-through getters and setters. Every field
 * starts as an empty string rather than null, so reading a field that was never assigned gives "".
 * A setter given null stores null, so the empty default lasts only until the field is first
 * assigned.
 */
package dzy.airhome.bean;

/** 
 * @description 新闻实体类
 */
public class Newest {
	/**
	 * ID is the only field whose setter parameter (iD) is spelled differently from the usual
	 * lower-case form.
	 */
	public String ID = "";
	public String post_date = "";
	public String post_title = "";
	public String spread = "";
	public String spread_url = "";
	public String smeta = "";
	public String attribution = "";
	public String comment_count = "";
	public String getID() {
		return ID;
	}
	/**
	 * The parameter differs from the field in case, so the bare assignment reaches the field. If
	 * the parameter were renamed to ID, it would assign to itself and the field would stay
	 * unchanged.
	 */
	public void setID(String iD) {
		ID = iD;
	}
	public String getPost_date() {
		return post_date;
	}
	public void setPost_date(String post_date) {
		this.post_date = post_date;
	}
	public String getPost_title() {
		return post_title;
	}
	public void setPost_title(String post_title) {
		this.post_title = post_title;
	}
	public String getSpread() {
		return spread;
	}
	public void setSpread(String spread) {
		this.spread = spread;
	}
	public String getSpread_url() {
		return spread_url;
	}
	public void setSpread_url(String spread_url) {
		this.spread_url = spread_url;
	}
	public String getSmeta() {
		return smeta;
	}
	public void setSmeta(String smeta) {
		this.smeta = smeta;
	}
	public String getAttribution() {
		return attribution;
	}
	public void setAttribution(String attribution) {
		this.attribution = attribution;
	}
	public String getComment_count() {
		return comment_count;
	}
	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}
	
	
	
}
