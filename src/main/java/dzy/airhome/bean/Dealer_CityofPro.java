/*
 * Extends SortModel with a private City string that is reached only through getCity and setCity.
 */
package dzy.airhome.bean;

import dzy.airhome.sortlistview.SortModel;

/**
 * 经销商城市名以及对应拼音实体类
 */
public class Dealer_CityofPro extends  SortModel {

	
	private String City;

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}
}
