/*
 * Supplies the tabs of a ViewPager. The number passed to the constructor picks the list of tab
 * titles, and each page's content is a NewsFragment created for that position. Value 0 loads seven
 * titles from string resources and 1 loads three fixed titles. Any other value leaves the list
 * empty, so the pager shows no pages.
 */
package dzy.sylatec.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import dzy.sylatec.main.MainActivity;
import dzy.sylatec.main.NewsFragment;
import dzy.sylatec.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义ViewPage的Adapter
 *
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

	private final List<String> catalogs = new ArrayList<String>();
	Context context;

	public MyPagerAdapter(Context context,FragmentManager fm,int currentPagePostion) {
		super(fm);
		this.context = context;
		if(currentPagePostion==0){
			initRecommend();
		}else if(currentPagePostion==1){
			initFindAir();
		}
	}
	
	private void initRecommend(){
		// context is cast to MainActivity, so this adapter must be created from that activity.
		catalogs.add(((MainActivity)context).getString(R.string.category_newest));
		catalogs.add(((MainActivity)context).getString(R.string.category_news));
		catalogs.add(((MainActivity)context).getString(R.string.category_purchase));
		catalogs.add(((MainActivity)context).getString(R.string.category_skill));
		catalogs.add(((MainActivity)context).getString(R.string.category_images));
		catalogs.add(((MainActivity)context).getString(R.string.category_ask));
		catalogs.add(((MainActivity)context).getString(R.string.category_wiki));
	}

	private void initFindAir(){
		catalogs.add("品牌找空调");
		catalogs.add("类别找空调");
		catalogs.add("筛选条件");
	}
	
	/**
	 * 重写方法，动态绑定titel
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		return catalogs.get(position);
	}

	@Override
	public int getCount() {
		return catalogs.size();
	}

	/**
	 * 重写方法，将对应的内容添加到层上
	 */
	@Override
	public Fragment getItem(int position) {
		// The fragment depends only on the position, not on which title set is loaded, so position
		// 0 gets NewsFragment.newInstance(0) in both sets.
		return NewsFragment.newInstance(position);
	}

}
