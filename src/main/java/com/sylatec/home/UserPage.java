/*
 * Builds a page from the same wo_layout_mian layout as DealerPage and wires four controls in it.
 * The back button and settings image run no code on click, while the private-letter and comment
 * images each start an activity through the inherited ct.
 */
package com.sylatec.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import dzy.sylatec.base.BasePage;
import dzy.sylatec.main.R;
import dzy.sylatec.view.wo.Wo_Comment;
import dzy.sylatec.view.wo.Wo_SecretLetter;

public class UserPage extends BasePage {

	public UserPage(Context context) {
		super(context);
	}

	@Override
	protected View initView(LayoutInflater inflater) {
		View v = LayoutInflater.from(ct).inflate(R.layout.wo_layout_mian, null);
		// Each findViewById assumes the id exists in wo_layout_mian; a missing id returns null and
		// the following setOnClickListener throws NullPointerException.
		Button back = (Button)v.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});
		ImageView iv_settings = (ImageView)v.findViewById(R.id.settings);
		iv_settings.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		ImageView iv_sixin = (ImageView)v.findViewById(R.id.Wo_secretletter);
		iv_sixin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starting an activity from a Context that is not an Activity needs
				// FLAG_ACTIVITY_NEW_TASK, so this relies on ct being an Activity.
				Intent intent = new Intent(ct,Wo_SecretLetter.class);
				ct.startActivity(intent);
			}
		});
		
		ImageView iv_comment = (ImageView)v.findViewById(R.id.Wo_comment);
		iv_comment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ct,Wo_Comment.class);
				ct.startActivity(intent);
			}
		});
		
		return v;
	}

	@Override
	public void initData() {

	}

	// 点击时触发
	@Override
	protected void processClick(View v) {

	}
}
