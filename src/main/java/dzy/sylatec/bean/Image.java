/*
 * Carries one effect-picture entry as public string fields, all kept as text, including count and
 * listorder. Only id, name and pname have getters; the other fields have setters alone and are
 * read directly.
 */
package dzy.sylatec.bean;

import dzy.airhome.sortlistview.SortModel;

/**
 * 效果图的一项：品牌或系列（名称、图片、所属品牌、图片数），按拼音首字母排序
 */
public class Image extends SortModel {
	public String id, name, parentid, listorder, markpl, picture, recommend, pname, remark3, status, count;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Overridden so that any code reading a SortModel's name through these accessors gets this
	 * class's own name field.
	 */
	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public void setListorder(String listorder) {
		this.listorder = listorder;
	}

	public void setMarkpl(String markpl) {
		this.markpl = markpl;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public void setRemark3(String remark3) {
		this.remark3 = remark3;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
