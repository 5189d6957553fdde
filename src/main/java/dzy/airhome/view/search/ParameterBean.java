/*
 * Carries the views, screen metrics, click listener and current filter selection that the search
 * screen shares with the condition popups. It also turns that selection into the request path
 * appended to the search address.
 */
package dzy.airhome.view.search;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dzy.sylatec.view.search.ConditionSearchResult;

public class ParameterBean {

	public String flag;
	
	public LinearLayout rootview;
	public DisplayMetrics metrics;
	public View baseline;
	
	public TextView brandname;//品牌名字
	public TextView leibiename;
	public TextView leixingname;
	public TextView lengliangname;
	public TextView nenghaoname;
	public TextView shuxingname;
	public TextView guobiename;
	public LinearLayout search_brand;
	public LinearLayout search_kind;//类别
	public LinearLayout search_type;//类型
	public LinearLayout search_lengliang;//匹
	public LinearLayout search_nenghao;
	public LinearLayout search_guobie;//国别
	public LinearLayout search_attribute;//属性
	
	public View.OnClickListener onClickListener;
	
	public Search_ConditionsParameter currentParameter;//当前选定的筛选条件
	
	public ConditionSearchResult conditionSearchResult;
	
	public TextView result;
	/**
	 * Package-private, so only classes in this package, such as the popups, read it.
	 */
	Context context;
	
	/**
	 * Creating the parameter here means getUrl sees a non-null selection unless the field is later
	 * reassigned.
	 */
	public ParameterBean()
	{
		currentParameter = new Search_ConditionsParameter();
	}
	
	/**
	 * 根据当前选定的筛选条件拼接请求路径
	 */
	public String getUrl()
	{
		// Appends "/key/value" for each non-empty field in a fixed order, e.g. brandid "12" and
		// hleibie "3" give "/bandid/12/hleibie/3"; an empty selection gives "". Energy use,
		// attribute and country send names, not ids, and every field must be non-null for equals
		// to work.
		String url = "";
		if(currentParameter == null)
		{
			return url;
		}
		else
		{
			if(!currentParameter.brandid.equals(""))
			{
				url += "/bandid/" + currentParameter.brandid;
			}
			if(!currentParameter.hLengliangid.equals(""))
			{
				url += "/hLengliangid/" + currentParameter.hLengliangid;
			}
			if(!currentParameter.hleibie.equals(""))
			{
				url += "/hleibie/" + currentParameter.hleibie;
			}
			if(!currentParameter.hleixingid.equals(""))
			{
				url += "/hleixingid/" + currentParameter.hleixingid;
			}
			if(!currentParameter.hnenghaoname.equals(""))
			{
				url += "/hnenghao/" + currentParameter.hnenghaoname;
			}
			if(!currentParameter.hshuxingname.equals(""))
			{
				url += "/hshuxing/" + currentParameter.hshuxingname;
			}
			if(!currentParameter.hguobiename.equals(""))
			{
				url += "/hguobie/" + currentParameter.hguobiename;
			}
			
			return url;
		}
	}
}
