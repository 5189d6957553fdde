/*
 * Holds the id and display name of each chosen search filter plus the last series and model
 * counts; every field starts as "" or 0, and clear restores those defaults.
 */
package dzy.airhome.view.search;

/**
 * 筛选类别条件类
 *
 */
public class Search_ConditionsParameter {

	/**
	 * Tells which filter's list is being shown; 0 is the default.
	 */
	public int flag = 0;//选定的筛选条件，用于判断是哪一个条件弹出listview

	public String brandid = "";
	public String brandname = "";
	public String hLengliangid = "";
	public String hLengliangname = "";
	public String hleibie = "";
	public String hleibiename  = "";
	public String hleixingid = "";//类型
	public String hleixingname = "";//类型
	public String hnenghao = "";//能耗
	public String hnenghaoname = "";//能耗
	public String hshuxing = "";//属性
	public String hshuxingname = "";//属性
	public String hguobie = "";//国别
	public String hguobiename = "";//国别
	
	public String xiliecount = "";
	public String xinghaocount = "";

	public Search_ConditionsParameter()
	{
	}

	/**
	 * Resets every field to its initial value, so ParameterBean.getUrl then returns "".
	 */
	public void clear()
	{
		flag = 0;

		brandid = "";
		brandname = "";
		hLengliangid = "";
		hLengliangname = "";
		hleibie = "";
		hleibiename  = "";
		hleixingid = "";//类型
		hleixingname = "";//类型
		hnenghao = "";//能耗
		hnenghaoname = "";//能耗
		hshuxing = "";//属性
		hshuxingname = "";//属性
		hguobie = "";//国别
		hguobiename = "";//国别
		
		xiliecount = "";
		xinghaocount = "";
	}
}
