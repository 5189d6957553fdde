/*
 * A flat, string-only record. Nothing ties the series fields to the model fields, so an instance
 * holds whichever fields were set and the rest stay null.
 */
package dzy.airhome.bean;

/**
 * 经销商报价中的系列（id、name、JBCS_LeiBie、picture）和它的型号（Air_ID、名称、最低价）
 */
public class Dealer_XH {
	private String id;
	private String name;
	private String JBCS_LeiBie;
	/**
	 * picture is public, so it can be read without a getter.
	 */
	public String picture;
	private String Air_ID;
	private String Air_XingHaoMingCheng;
	/**
	 * The price is kept as text, so compare or add prices only after parsing them: as strings,
	 * "1000" sorts before "999".
	 */
	private String MinimumPrice;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJBCS_LeiBie() {
		return JBCS_LeiBie;
	}

	public void setJBCS_LeiBie(String JBCS_LeiBie) {
		this.JBCS_LeiBie = JBCS_LeiBie;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getAir_ID() {
		return Air_ID;
	}

	public void setAir_ID(String Air_ID) {
		this.Air_ID = Air_ID;
	}

	public String getAir_XingHaoMingCheng() {
		return Air_XingHaoMingCheng;
	}

	public void setAir_XingHaoMingCheng(String Air_XingHaoMingCheng) {
		this.Air_XingHaoMingCheng = Air_XingHaoMingCheng;
	}

	public String getMinimumPrice() {
		return MinimumPrice;
	}

	public void setMinimumPrice(String MinimumPrice) {
		this.MinimumPrice = MinimumPrice;
	}
}
