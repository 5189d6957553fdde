/*
 * Runs a picture carousel. setUriList installs an adapter that builds one ImageView per address
 * and reports taps through the callback, and setTitle attaches the caption view. startRoll
 * advances a page every four seconds. Each page change goes through select, which highlights the
 * matching dot and sets the caption, indexing titles by page position.
 */
package dzy.sylatec.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dzy.sylatec.main.R;
import dzy.sylatec.utils.ImageLoadUtils;

import java.util.ArrayList;

/**
 * 轮播图：每页一张图片，定时自动翻页；翻页时当前圆点变为选中、标题随之改变；点击图片回调其位置
 */
public class RollViewPager extends ViewPager {
	public interface OnPagerClickCallback {
		void onPagerClick(int position);
	}

	private final ArrayList<View> dots;
	private final int focus, normal;
	private final OnPagerClickCallback callback;
	/**
	 * Starts empty so that startRoll's isEmpty check works before setUriList is called.
	 */
	private ArrayList<String> uris = new ArrayList<String>();
	private ArrayList<String> titles;
	private TextView titleView;

	public RollViewPager(Context context, ArrayList<View> dots, int focus, int normal, OnPagerClickCallback callback) {
		super(context);
		this.dots = dots;
		this.focus = focus;
		this.normal = normal;
		this.callback = callback;
		setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
	}

	public void setUriList(ArrayList<String> uris) {
		this.uris = uris;
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return RollViewPager.this.uris.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView image = new ImageView(getContext());
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The placeholder shows while loading, for an empty address and on failure.
				ImageLoadUtils.displayImage(getContext(), RollViewPager.this.uris.get(position), image, R.drawable.default_picture);
				image.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						callback.onPagerClick(position);
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	public void setTitle(TextView titleView, ArrayList<String> titles) {
		this.titleView = titleView;
		this.titles = titles;
		// Applies the current page at once, since no page-change event fires for the page already
		// showing.
		select(getCurrentItem());
	}

	/** 每4秒翻到下一页，最后一页之后回到第一页 */
	public void startRoll() {
		postDelayed(new Runnable() {
			public void run() {
				if (!uris.isEmpty())
					setCurrentItem((getCurrentItem() + 1) % uris.size());
				// Reposts itself whether or not a page turned, so the loop never stops, and each
				// startRoll call starts another loop.
				postDelayed(this, 4000);
			}
		}, 4000);
	}

	private void select(int position) {
		for (int i = 0; i < dots.size(); i++)
			dots.get(i).setBackgroundResource(i == position ? focus : normal);
		if (titleView != null)
			titleView.setText(titles.get(position));
	}
}
