/*
 * A province entry for the letter-sorted lists; SortAdapterCity shows Province as the row text
 * instead of SortModel's name.
 */
package dzy.airhome.bean;

import dzy.airhome.sortlistview.SortModel;

/**
 * 经销商省份名以及对应拼音实体类
 */
public class Dealer_City extends SortModel {
	private String Province;

	public String getProvince() {
		return Province;
	}

	public void setProvince(String province) {
		Province = province;
	}
}
