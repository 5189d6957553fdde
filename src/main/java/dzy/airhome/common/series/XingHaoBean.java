/*
 * Holds one model's string fields, each defaulting to an empty string.
 */
package dzy.airhome.common.series;

public class XingHaoBean {
	public String air_id = "";
	public String xinghaoNme = "";
	public String price_low = "";
	public String Air_NeiOrWai = "";// 内循环空气净化器/外循环空气净化器
	public String JBCS_LeiXing = "";
}
