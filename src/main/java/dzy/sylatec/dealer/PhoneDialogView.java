/*
 * Wraps a styled Dialog that shows a phone number with cancel and confirm buttons. Create it with
 * the activity and the number, then call show. Confirm opens the dialer with the number filled in
 * through ACTION_DIAL, which does not place the call. Both buttons dismiss the dialog afterwards.
 */
package dzy.sylatec.dealer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dzy.sylatec.main.R;

public class PhoneDialogView {

	Context context;
	ImageView shift;
	private Dialog dialog;

	public PhoneDialogView(final Activity mActivity,final String tel) {
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 创建dialog
		dialog = new Dialog(mActivity, R.style.phone_dialog);

		// 获得layout
		LinearLayout popView = (LinearLayout) LayoutInflater.from(mActivity).inflate(
				R.layout.home_phone_dialogview, null);
		TextView phonemessage = (TextView)popView.findViewById(R.id.phonemessage);
		phonemessage.setText(tel);
		TextView phonecancel = (TextView)popView.findViewById(R.id.phonecancel);
		phonecancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hide();
			}
		});
		
		// Holds the same activity as mActivity, captured as final so that the confirm listener can
		// start the dialer from it.
		final Activity pActivity=mActivity;
		
		TextView phoneconfirm = (TextView)popView.findViewById(R.id.phoneconfirm);
		phoneconfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// For example, a tel of 12345 becomes the URI tel:12345.
				Uri telUri = Uri.parse("tel:" + tel);
				Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
				pActivity.startActivity(intent);
				hide();
			}
		});
		
		// 设置加载的view
		dialog.setContentView(popView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		// 背景透明度
		dialog.setFeatureDrawableAlpha(0, 0);
	}

	public void show() {
		dialog.show();
	}

	/**
	 * Both buttons call this after their action, so the dialog closes whether or not the dialer
	 * was opened.
	 */
	public void hide() {
		dialog.dismiss();
	}

}
