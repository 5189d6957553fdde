/*
 * A type entry for the letter-sorted lists, adding an id to SortModel.
 */
package dzy.airhome.bean;

import dzy.airhome.sortlistview.SortModel;

/**
 * 经销商空调类别实体类
 */
public class Dealer_Type extends SortModel {
	private String id;

	public void setId(String id) {
		this.id = id;
	}
}
