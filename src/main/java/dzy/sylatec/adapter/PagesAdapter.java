/*
 * Serves a fixed array of fragments to a ViewPager, each with the title at the same index. titles
 * needs at least as many entries as pages, since getPageTitle reads it by page position.
 */
package dzy.sylatec.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 固定的几页Fragment和它们的标题，给TabPageIndicator用
 */
public class PagesAdapter extends FragmentPagerAdapter {
	private final String[] titles;
	private final Fragment[] pages;

	public PagesAdapter(FragmentManager fm, String[] titles, Fragment... pages) {
		super(fm);
		this.titles = titles;
		this.pages = pages;
	}

	@Override
	public Fragment getItem(int position) {
		return pages[position];
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getCount() {
		return pages.length;
	}
}
