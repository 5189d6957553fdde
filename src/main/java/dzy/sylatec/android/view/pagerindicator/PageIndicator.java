package dzy.sylatec.android.view.pagerindicator;

import android.support.v4.view.ViewPager;

/**
 * 整合到viewPager上的接口
 * 
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/**
	 * 绑定ViewPager到指定的ViewPager
	 * 
	 * @param view
	 */
	void setViewPager(ViewPager view);

	/**
	 * 绑定ViewPager到指定的ViewPager
	 * 
	 * @param view
	 * @param initialPosition
	 */
	void setViewPager(ViewPager view, int initialPosition);

	/**
	 * 设置当前页
	 * 
	 * @param item
	 */
	void setCurrentItem(int item);

	/**
	 * 添加监听器
	 * 
	 * @param listener
	 */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/**
	 * 通知指针页已修改
	 */
	void notifyDataSetChanged();
}
