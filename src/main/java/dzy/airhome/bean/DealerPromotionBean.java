/*
 * Holds one dealer promotion record as public string fields. Each field also has a getter and
 * setter that read or write it unchanged, so direct field access and accessor calls give the same
 * result.
 */
package dzy.airhome.bean;

public class DealerPromotionBean {
	public String PromoinfoID;
	public String DealerID;
	public String Titil;
	public String CreateDate;
	/**
	 * List holds text, not a collection; getList and setList pass it through as is.
	 */
	public String List;
	public String getList() {
		return List;
	}
	public void setList(String List) {
		this.List = List;
	}
	public String getPromoinfoID() {
		return PromoinfoID;
	}
	public void setPromoinfoID(String PromoinfoID) {
		this.PromoinfoID = PromoinfoID;
	}
	public String getDealerID() {
		return DealerID;
	}
	public void setDealerID(String DealerID) {
		this.DealerID = DealerID;
	}
	public String getTitil() {
		return Titil;
	}
	public void setTitil(String Titil) {
		this.Titil = Titil;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String CreateDate) {
		this.CreateDate = CreateDate;
	}

}
