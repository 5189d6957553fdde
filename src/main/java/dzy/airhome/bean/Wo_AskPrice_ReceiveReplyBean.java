/*
 * Carries the same 23 string fields as Wo_AskPriceBean, with the same names and order, and the
 * same pass-through getters and setters. Neither class extends the other or shares a parent
 * besides Object. To move an enquiry between them, copy it field by field, and keep the two field
 * lists in step when either one changes.
 */
package dzy.airhome.bean;

public class Wo_AskPrice_ReceiveReplyBean {
	/**
	 * These fields match Wo_AskPriceBean one for one, so a field added to one class is missing
	 * from the other until it is added there too.
	 */
	public String AskPriceID;
	public String DealerID;
	public String AirconBrand;
	public String AirconSeries;
	public String AirconModel;
	public String AskerName;
	public String AskerSex;
	public String AskerTelNo;
	public String AskerTelAddress;
	public String AskerTelEmail;
	public String HomeType;
	public String Square;
	public String BuildinDate;
	public String Remark;
	public String UpdateUser;
	public String UpdateDate;
	public String flag;
	public String AskUid;
	/**
	 * installPrice, tax and totalPrice are stored as separate text. Setting one leaves the others
	 * unchanged, and no sum is computed or checked here.
	 */
	public String installPrice;
	public String tax;
	public String totalPrice;
	public String fileUrl;
	public String drawingUrl;
	/**
	 * Every getter and setter below only returns or assigns its field, with no conversion or null
	 * handling.
	 */
	public String getAskPriceID() {
		return AskPriceID;
	}
	/**
	 * The parameter name differs from the field only in case, so the bare assignment reaches the
	 * field. Renaming it to match the field exactly would turn it into a self-assignment.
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
	
	/**
	 * flag is plain text passed through unchanged. Any meaning it has is set by the code that
	 * fills it.
	 */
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
