package dzy.sylatec.android.view.pagerindicator;

/**
 * Simple interface to provide icons for a pager title indicator.
 * 
 */
public interface IconPagerAdapter {
	/**
	 * 从已知的原资源中获得标志Id信息 (从 R.drawable)
	 * 
	 * @param index
	 *            现在索引值
	 * @return 标志Id信息 (从 Resources.getDrawable(int))
	 */
	int getIconResId(int index);

	/**
	 * 获得展现于适配器中的数目
	 */
	int getCount();
}
