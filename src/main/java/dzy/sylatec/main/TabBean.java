/*
 * Holds one tab's text, image resource id and activity class in public fields; getTabBeanS returns
 * a new, empty list on every call.
 */
package dzy.sylatec.main;

import java.util.ArrayList;

public class TabBean {
	public String tab_Text;
	public int tab_Image;
	public Class tab_class;

	public TabBean() {
	}
	public TabBean(String renwuname, int renwuimage, Class tabClass) {
		this.tab_Text = renwuname;
		this.tab_Image = renwuimage;
		this.tab_class = tabClass;
	}
	public ArrayList<TabBean> getTabBeanS() {
		ArrayList<TabBean> arBeans = new ArrayList<TabBean>();
		return arBeans;
	}

}
