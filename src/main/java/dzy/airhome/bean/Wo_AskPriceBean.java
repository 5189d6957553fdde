/*
 * Holds one price enquiry as public string fields with pass-through getters and setters. All
 * values, including area, prices and dates, are kept as text, so any arithmetic or date handling
 * needs the caller to parse them first. The accessors do no validation, trimming or null checks,
 * so direct field access and accessor calls are interchangeable.
 */
package dzy.airhome.bean;

public class Wo_AskPriceBean {
	public String AskPriceID;
	public String DealerID;
	public String AirconBrand;//空调品牌
	public String AirconSeries;//空调系列
	public String AirconModel;//空调型号
	public String AskerName;//	询价人姓名
	public String AskerSex;//	询价人性别
	public String AskerTelNo;//	询价人电话
	public String AskerTelAddress;//询价人电话地址
	public String AskerTelEmail;//	询价人EMAIL
	public String HomeType;//	产权类型
	/**
	 * Square is kept as a String. A value such as "85" must be parsed before it is used in any
	 * calculation.
	 */
	public String Square;//	面积
	public String BuildinDate	;//建筑年代
	public String Remark	;//备注
	public String UpdateUser;//	制单人
	public String UpdateDate;//	制单日期
	/**
	 * flag has no accessor logic of its own; its meaning comes only from the code that fills it.
	 */
	public String flag;
	public String AskUid;//用户id
	/**
	 * installPrice, tax and totalPrice are independent strings. Setting installPrice or tax does
	 * not update totalPrice, and nothing here checks that the total matches the parts.
	 */
	public String installPrice;//安装价
	public String tax;//税金
	public String totalPrice;//总价
	public String fileUrl;//安装图片
	public String drawingUrl;//结构图
	
	/**
	 * Every accessor below only reads or writes its field, so a null stored through a setter comes
	 * back as null.
	 */
	public String getAskPriceID() {
		return AskPriceID;
	}

	/**
	 * The parameter differs from the field only in case, so the bare assignment reaches the field.
	 * If the parameter were renamed to AskPriceID, it would assign to itself. The same holds for
	 * the other setters that omit this.
	 */
	public void setAskPriceID(String askPriceID) {
		AskPriceID = askPriceID;
	}

	public String getDealerID() {
		return DealerID;
	}

	public void setDealerID(String dealerID) {
		DealerID = dealerID;
	}

	public String getAirconBrand() {
		return AirconBrand;
	}

	public void setAirconBrand(String airconBrand) {
		AirconBrand = airconBrand;
	}

	public String getAskerName() {
		return AskerName;
	}

	public void setAskerName(String askerName) {
		AskerName = askerName;
	}

	public String getAskerSex() {
		return AskerSex;
	}

	public void setAskerSex(String askerSex) {
		AskerSex = askerSex;
	}

	public String getAskerTelNo() {
		return AskerTelNo;
	}

	public void setAskerTelNo(String askerTelNo) {
		AskerTelNo = askerTelNo;
	}

	public String getAskerTelAddress() {
		return AskerTelAddress;
	}

	public void setAskerTelAddress(String askerTelAddress) {
		AskerTelAddress = askerTelAddress;
	}

	public String getAskerTelEmail() {
		return AskerTelEmail;
	}

	public void setAskerTelEmail(String askerTelEmail) {
		AskerTelEmail = askerTelEmail;
	}

	public String getHomeType() {
		return HomeType;
	}

	public void setHomeType(String homeType) {
		HomeType = homeType;
	}

	public String getSquare() {
		return Square;
	}

	public void setSquare(String square) {
		Square = square;
	}

	public String getBuildinDate() {
		return BuildinDate;
	}

	public void setBuildinDate(String buildinDate) {
		BuildinDate = buildinDate;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getUpdateUser() {
		return UpdateUser;
	}

	public void setUpdateUser(String updateUser) {
		UpdateUser = updateUser;
	}

	public String getUpdateDate() {
		return UpdateDate;
	}

	public void setUpdateDate(String updateDate) {
		UpdateDate = updateDate;
	}

	
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getInstallPrice() {
		return installPrice;
	}

	public void setInstallPrice(String installPrice) {
		this.installPrice = installPrice;
	}

	public String getTax() {
		return tax;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getAskUid() {
		return AskUid;
	}

	public void setAskUid(String askUid) {
		AskUid = askUid;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getDrawingUrl() {
		return drawingUrl;
	}

	public void setDrawingUrl(String drawingUrl) {
		this.drawingUrl = drawingUrl;
	}

	/**
	 * The AirconSeries and AirconModel accessors sit at the end, apart from their fields, but
	 * behave exactly like the others.
	 */
	public String getAirconSeries() {
		return AirconSeries;
	}

	public void setAirconSeries(String airconSeries) {
		AirconSeries = airconSeries;
	}

	public String getAirconModel() {
		return AirconModel;
	}

	public void setAirconModel(String airconModel) {
		AirconModel = airconModel;
	}
}
