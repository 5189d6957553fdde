/*
 * Holds one dealer quotation entry as five public strings: BrandAndSerise, JBCS_XiLie,
 * Air_XilieID, JBCS_LeiBie and picture. Each has a getter and setter that only read or write the
 * field, with no checks or conversion.
 */
package dzy.airhome.bean;

public class DealerQuotationBean {
	public String BrandAndSerise;
	public String JBCS_XiLie;
	public String Air_XilieID;
	public String JBCS_LeiBie;
	public String picture;
	

	public String getBrandAndSerise() {
		return BrandAndSerise;
	}

	public void setBrandAndSerise(String BrandAndSerise) {
		this.BrandAndSerise = BrandAndSerise;
	}

	public String getJBCS_XiLie() {
		return JBCS_XiLie;
	}

	public void setJBCS_XiLie(String JBCS_XiLie) {
		this.JBCS_XiLie = JBCS_XiLie;
	}

	public String getAir_XilieID() {
		return Air_XilieID;
	}

	public void setAir_XilieID(String Air_XilieID) {
		this.Air_XilieID = Air_XilieID;
	}

	public String getJBCS_LeiBie() {
		return JBCS_LeiBie;
	}

	public void setJBCS_LeiBie(String JBCS_LeiBie) {
		this.JBCS_LeiBie = JBCS_LeiBie;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

}
