/*
 * Plain mutable holder for one product entry: a selection flag, three ids and four display names,
 * all public fields that start as false or empty strings. Getters and setters exist for the flag,
 * xinghaoid and the name fields, but not for xilieid or brandid.
 */
package dzy.sylatec.view.wo;

public class CompareBean {
	public boolean isSelect = false;
	public String xinghaoid = "";
	public String xilieid = "";
	public String brandid = "";
	public String name = ""; //产品名字

	public String brandName = "";//品牌名字
	public String xilieName = ""; //系列名字
	public String xinghaoName = ""; //型号名字
	
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public String getXinghaoid() {
		return xinghaoid;
	}
	public void setXinghaoid(String xinghaoid) {
		this.xinghaoid = xinghaoid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getXilieName() {
		return xilieName;
	}
	public void setXilieName(String xilieName) {
		this.xilieName = xilieName;
	}
	public String getXinghaoName() {
		return xinghaoName;
	}
	public void setXinghaoName(String xinghaoName) {
		this.xinghaoName = xinghaoName;
	}
	
	 /**
	  * Returns the identity-based hash from Object, and equals is not overridden, so two beans
	  * with identical field values still count as different objects in hash-based collections.
	  */
	 public int hashCode(){  
	  return super.hashCode(); 	
	 }  	 
}
