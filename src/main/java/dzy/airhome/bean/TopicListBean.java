/*
 * Response bean that nests a TopicList under data. The TopicList holds a list of Topic entries,
 * each made of five strings, plus a more string.
 */
package dzy.airhome.bean;

import java.util.ArrayList;

public class TopicListBean extends BaseBean {
	public TopicList data;
	
	public static class TopicList{
		public ArrayList<Topic> topic;
		public String more;
	}
	
	public static class Topic{
		public String title;
		public String description;
		public String id;
		public String listimage;
		public String url;
	}
}
