/*
 * A brand entry for the letter-sorted lists: SortModel's name and sort letters plus the brand's
 * id.
 */
package dzy.airhome.bean;

import dzy.airhome.sortlistview.SortModel;

/**
 * 经销商品牌名以及对应拼音实体类
 */
public class Dealer_Brand extends SortModel {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
