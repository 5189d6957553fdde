/*
 * URL constants: the same news base address and categories JSON path as in HMApi, plus one
 * category endpoint on a separate numeric host.
 */
package dzy.sylatec.utils;

public class QLApi {
	
	/**新闻的父url地址*/
	public static final String BASE_URL = "http://zhbj.qianlong.com";
	
	/**获取新闻中心标签的url*/
	public static final String NEWS_CENTER_CATEGORIES = BASE_URL+"/static/api/news/categories.json";

	//获取类别
	public static final String Categroies = "http://203.0.113.10/index.php/portal/seacher/apptab";


}
