/*
 * Holds one model picture as public strings, with count kept as text. The model name and picture
 * address have getters, while the ID, count and column have only setters.
 */
package dzy.sylatec.bean;

/**
 * 效果图里型号的一张图片：型号、图片地址、该型号在此栏目的图片数和栏目（waiguan、peijian、tujie、xijie、shipai）
 */
public class ImageModel {
	public String Air_ID, Air_XingHaoMingCheng, purl, count, where;

	public void setAir_ID(String air_ID) {
		Air_ID = air_ID;
	}

	public String getAir_XingHaoMingCheng() {
		return Air_XingHaoMingCheng;
	}

	public void setAir_XingHaoMingCheng(String air_XingHaoMingCheng) {
		Air_XingHaoMingCheng = air_XingHaoMingCheng;
	}

	public String getPurl() {
		return purl;
	}

	public void setPurl(String purl) {
		this.purl = purl;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setWhere(String where) {
		this.where = where;
	}
}
