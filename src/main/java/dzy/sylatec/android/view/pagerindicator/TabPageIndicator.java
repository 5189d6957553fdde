/*
 * A horizontally scrolling strip of text tabs, one for each page of a ViewPager's adapter, kept in
 * sync both ways. Tapping a tab sets the pager's page, and a swipe that changes the page selects
 * the matching tab and scrolls it toward the centre. setViewPager must be called before
 * notifyDataSetChanged or setCurrentItem, because both read mViewPager. The indicator takes the
 * pager's page-change listener slot, so other listeners register through setOnPageChangeListener
 * and get every callback passed on.
 */
package dzy.sylatec.android.view.pagerindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏指示器：ViewPager每页一个标签，点击标签切换页面
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

	/** 标签被点击时的回调，参数是被点击的TabView */
	public interface MyOnClickListener {
		void onClick(View view);
	}

	/**
	 * Selected tabs use the first colour and all others the second; the empty state set matches
	 * any state.
	 */
	private static final ColorStateList TAB_COLORS = new ColorStateList(new int[][] {
			{ android.R.attr.state_selected }, {} }, new int[] { 0xFF1E88E5, 0xFF333333 });

	private final LinearLayout mTabLayout;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private MyOnClickListener mClickListener;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		mTabLayout = new LinearLayout(context);
		addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setViewPager(ViewPager view) {
		mViewPager = view;
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void notifyDataSetChanged() {
		// Rebuilds all tabs from scratch, so call it again after the adapter's page count or
		// titles change.
		mTabLayout.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			CharSequence title = adapter.getPageTitle(i);
			TabView tab = new TabView(getContext(), i);
			tab.setText(title == null ? "" : title);
			// Weight 1 lets the tabs share any spare width, because fillViewport stretches the row
			// to at least the strip's width.
			mTabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
		}
		selectTab(mViewPager.getCurrentItem());
	}

	@Override
	public void setCurrentItem(int item) {
		// selectTab is called directly as well, so the tab state updates even when the pager
		// reports no page change.
		mViewPager.setCurrentItem(item);
		selectTab(item);
	}

	private void selectTab(int item) {
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			final View tab = mTabLayout.getChildAt(i);
			tab.setSelected(i == item);
			if (i == item)
				post(new Runnable() {
					public void run() {
						// Posted so it runs after layout, when the tab's left and width are known.
						// It centres the tab: a 100px tab at left 400 in a 300px strip scrolls to
						// 400 - (300 - 100) / 2 = 300.
						smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
					}
				});
		}
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	public void setMyOnClickListener(MyOnClickListener listener) {
		mClickListener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null)
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
		if (mListener != null)
			mListener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null)
			mListener.onPageScrollStateChanged(state);
	}

	/** 一个标签 */
	public class TabView extends TextView {
		private final int mIndex;

		public TabView(Context context, int index) {
			super(context);
			// mIndex matches the tab's position in the strip, because notifyDataSetChanged adds
			// tabs in page order.
			mIndex = index;
			setGravity(Gravity.CENTER);
			// 12dp horizontal and 6dp vertical padding, converted to pixels for this screen.
			int pad = (int) (12 * getResources().getDisplayMetrics().density);
			setPadding(pad, pad / 2, pad, pad / 2);
			setTextColor(TAB_COLORS);
			setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The page is set first, then mClickListener is told, so the listener sees the
					// new page as the current one.
					setCurrentItem(mIndex);
					if (mClickListener != null)
						mClickListener.onClick(v);
				}
			});
		}

		public int getIndex() {
			return mIndex;
		}
	}
}
