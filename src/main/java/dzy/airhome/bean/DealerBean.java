/*
 * Plain holder for one dealer, with every value kept as a String. Each private field is filled
 * through its setter, and only ID, name, landline, address, brand id list and authorization have
 * getters. logo and BusinessLicensePath are public, so they can be read without a getter.
 */
package dzy.airhome.bean;

/**
 * 经销商实体类：列表和经销商首页共用
 */
public class DealerBean {
	private String DealerID;
	private String Name;
	private String Landline;
	public String logo;
	private String Address;
	private String Iname;
	/**
	 * The brand ids come as one String; nothing here splits or checks it.
	 */
	private String BrandIdlist;
	private String UserID;
	private String Authorize;
	public String BusinessLicensePath;

	public String getDealerID() {
		return DealerID;
	}

	public void setDealerID(String dealerID) {
		DealerID = dealerID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getLandline() {
		return Landline;
	}

	public void setLandline(String landline) {
		Landline = landline;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public void setIname(String iname) {
		Iname = iname;
	}

	public String getBrandIdlist() {
		return BrandIdlist;
	}

	public void setBrandIdlist(String brandIdlist) {
		BrandIdlist = brandIdlist;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getAuthorize() {
		return Authorize;
	}

	public void setAuthorize(String authorize) {
		Authorize = authorize;
	}

	public void setBusinessLicensePath(String businessLicensePath) {
		BusinessLicensePath = businessLicensePath;
	}
}
