/*
 * Holds one dealer entry as a SortModel subclass, so it can go wherever a SortModel is expected.
 * Its fields are public strings with plain getters and setters. getName and setName are overridden
 * to use the Name field declared here, so any code that works through the SortModel type reads and
 * writes this class's company name.
 */
package dzy.airhome.bean;

import dzy.airhome.sortlistview.SortModel;

/**
 * 经销商详情的Model
 * 
 */
public class Dealer_Model extends SortModel {
	public String DealerID;
	public String Name;//公司名
	public String Address;//公司地址
	public String MinimumPrice;//售价范围
	public String Landline;//经销商联系电话
	/**
	 * minmunprice is a separate field from MinimumPrice. getMinmunprice and setMinmunprice touch
	 * only this field, and getMinimumPrice and setMinimumPrice touch only MinimumPrice. Setting
	 * one never changes the other, so choose the accessor by its exact spelling.
	 */
	public String minmunprice;//最次空调的最小售价
	public String picture;
	public String logo;
	public String purl;
    public String pbrandId;
	public String Air_ID;
	public String Air_XingHaoMingCheng;
	public String pseriesId;
	public String shuliang;
	/**
	 * List holds text, not a collection; getList and setList pass it through unchanged.
	 */
	public String List;
	public String getMinmunprice() {
		return minmunprice;
	}
	public void setMinmunprice(String minmunprice) {
		this.minmunprice = minmunprice;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getPurl() {
		return purl;
	}
	public void setPurl(String purl) {
		this.purl = purl;
	}
	public String getPbrandId() {
		return pbrandId;
	}
	public void setPbrandId(String pbrandId) {
		this.pbrandId = pbrandId;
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
	public String getPseriesId() {
		return pseriesId;
	}
	public void setPseriesId(String pseriesId) {
		this.pseriesId = pseriesId;
	}
	public String getShuliang() {
		return shuliang;
	}
	public void setShuliang(String shuliang) {
		this.shuliang = shuliang;
	}
	public String getList() {
		return List;
	}
	public void setList(String List) {
		this.List = List;
	}
	public String getDealerID() {
		return DealerID;
	}
	public void setDealerID(String DealerID) {
		this.DealerID = DealerID;
	}
	/**
	 * Because this overrides SortModel's getName, a call through a SortModel reference returns
	 * this class's Name field. It does not return any name that SortModel itself may store.
	 */
	@Override
	public String getName() {
		return Name;
	}
	/**
	 * Writes only this class's Name field, so a value set here is the one getName returns.
	 */
	@Override
	public void setName(String Name) {
		this.Name = Name;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String Address) {
		this.Address = Address;
	}
	public String getMinimumPrice() {
		return MinimumPrice;
	}
	public void setMinimumPrice(String MinimumPrice) {
		this.MinimumPrice = MinimumPrice;
	}
	public String getLandline() {
		return Landline;
	}
	public void setLandline(String Landline) {
		this.Landline = Landline;
	}
}
