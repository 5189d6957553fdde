/*
 * Builds a page view from the wo_layout_mian layout and attaches click listeners to its three
 * dealer filter text views. The listeners, initData and processClick run no code, so the page only
 * displays the inflated layout.
 */
package com.sylatec.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import dzy.sylatec.base.BasePage;
import dzy.sylatec.main.R;

public class DealerPage extends BasePage {
	public DealerPage(Context context) {
		super(context);
	}

	@Override
	protected View initView(LayoutInflater inflater) {
		// Inflates through the inherited ct rather than the inflater argument. With a null parent,
		// the root's XML layout params are not applied.
		View view = LayoutInflater.from(ct).inflate(R.layout.wo_layout_mian,
				null);
		TextView viewtype = (TextView) view.findViewById(R.id.dealertype);
		TextView viewband = (TextView) view.findViewById(R.id.dealerbrand);
		TextView viewcity = (TextView) view.findViewById(R.id.dealercity);
		viewtype.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});
		viewband.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});
		viewcity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});
		return view;
	}

	@Override
	public void initData() {

	}

	@Override
	protected void processClick(View v) {

	}
}
