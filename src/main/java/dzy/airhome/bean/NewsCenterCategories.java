/*
 * Response bean for the news center columns. It holds the inherited retcode, a list of
 * NewsCategory tabs that each carry their own ChildNewsCate entries, and an int array named
 * extend.
 */
package dzy.airhome.bean;

import java.util.ArrayList;

/** 
 * @description 新闻中心栏目
 */
public class NewsCenterCategories extends BaseBean{
	public ArrayList<NewsCategory> data;
	public int[] extend;
	
	public static class NewsCategory{
		public int id;
		public int type;
		public String title = "";//页签标题
		public String url = "";//基去最新连接
		public String url1 = "";//获取图片轮播连接
		/**
		 * Unlike title, url and url1, these three links have no initial value and stay null until
		 * they are set.
		 */
		public String dayurl;//去今日连接
		public String weekurl;//本周连接
		public String excurl;//精彩连接
		/**
		 * children starts as an empty list, so a category without children yields an empty list
		 * rather than null unless the field is replaced.
		 */
		public ArrayList<ChildNewsCate> children = new ArrayList<NewsCenterCategories.ChildNewsCate>();
	}
	
	public static class ChildNewsCate{
		public int id;
		public int type;
		public String title = "";
		public String url = "";
	}
}
