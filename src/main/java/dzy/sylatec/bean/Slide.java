/*
 * Holds one carousel slide together with its category and location fields, all private strings.
 * Only cid, cat_name, slide_pic and slide_url can be read back. Every other field has a setter but
 * no getter, so values set there stay inside the object.
 */
package dzy.sylatec.bean;

/** 轮播图 */
public class Slide {
	/**
	 * All values are strings, including ids, status and listorder, so any numeric ordering or
	 * comparison must parse them first.
	 */
	private String cid, cat_name, cat_idname, cat_remark, cat_status, slide_id, slide_cid, slide_name, slide_pic,
			slide_url, slide_des, slide_content, slide_status, listorder, post_province, post_city, city;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public void setCat_idname(String cat_idname) {
		this.cat_idname = cat_idname;
	}

	public void setCat_remark(String cat_remark) {
		this.cat_remark = cat_remark;
	}

	public void setCat_status(String cat_status) {
		this.cat_status = cat_status;
	}

	public void setSlide_id(String slide_id) {
		this.slide_id = slide_id;
	}

	public void setSlide_cid(String slide_cid) {
		this.slide_cid = slide_cid;
	}

	public void setSlide_name(String slide_name) {
		this.slide_name = slide_name;
	}

	public String getSlide_pic() {
		return slide_pic;
	}

	public void setSlide_pic(String slide_pic) {
		this.slide_pic = slide_pic;
	}

	public String getSlide_url() {
		return slide_url;
	}

	public void setSlide_url(String slide_url) {
		this.slide_url = slide_url;
	}

	public void setSlide_des(String slide_des) {
		this.slide_des = slide_des;
	}

	public void setSlide_content(String slide_content) {
		this.slide_content = slide_content;
	}

	public void setSlide_status(String slide_status) {
		this.slide_status = slide_status;
	}

	public void setListorder(String listorder) {
		this.listorder = listorder;
	}

	public void setPost_province(String post_province) {
		this.post_province = post_province;
	}

	public void setPost_city(String post_city) {
		this.post_city = post_city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
