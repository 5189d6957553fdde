/*
 * Adapts DealerBean items into dealer_layout_indexitem rows showing a logo, name and address, each
 * with a phone area and an inquiry area. Every bind installs fresh click listeners that capture
 * the row position and look the dealer up in dealerbeanItems at click time. The phone area opens
 * PhoneDialogView with the landline or shows a toast, and the inquiry area starts DealerXJ with
 * the dealer's id and name. The Activity handles dialogs and navigation, while the plain Context
 * handles inflation, images and toasts.
 */
package dzy.sylatec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import dzy.airhome.bean.DealerBean;
import dzy.sylatec.dealer.DealerXJ;
import dzy.sylatec.dealer.PhoneDialogView;
import dzy.sylatec.main.R;
import dzy.sylatec.utils.ImageLoadUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class DealerindexAdapter extends BaseAdapter {
	public ArrayList<DealerBean> dealerbeanItems = new ArrayList<DealerBean>();

	Context context;
	Activity mActivity;

	/**
	 * height is accepted but not stored. mActivity must be a live Activity, since it owns the
	 * dialog window and starts DealerXJ.
	 */
	public DealerindexAdapter(Activity mAvtivity, Context context, ArrayList<DealerBean> items,
			int height) {
		this.dealerbeanItems = items;
		this.context = context;
		this.mActivity = mAvtivity;
	}

	@Override
	public int getCount() {
		return dealerbeanItems.size();
	}

	@Override
	public Object getItem(int position) {
		return dealerbeanItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DealerBean dealer = dealerbeanItems.get(position);
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dealer_layout_indexitem, null);
			holder.imagea = (ImageView) convertView
					.findViewById(R.id.dealerlogo);
			holder.name = (TextView) convertView.findViewById(R.id.dealername);
			holder.dealerdizih = (TextView) convertView
					.findViewById(R.id.dealerdizih);
			holder.tel_layout = (LinearLayout) convertView
					.findViewById(R.id.tel_layout);
			holder.xunjia_layout = (LinearLayout) convertView
					.findViewById(R.id.xunjia_layout);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// Logo failures are logged and the row falls back to the placeholder
		// image.
		try {
			JSONObject jb = new JSONObject(dealer.logo);
			String url = jb.getString("thumb");
			String imgUrl = "http://www.images.example/data/upload/" + url;
			ImageLoadUtils.displayImage(context, imgUrl, holder.imagea,
					R.drawable.default_picture);
		} catch (Exception e) {
			Log.w("DealerindexAdapter", "dealer logo unavailable", e);
			ImageLoadUtils.displayImage(context, null, holder.imagea, R.drawable.default_picture);
		}
		holder.name.setText(dealer.getName());
		holder.dealerdizih.setText(dealer.getAddress());
		holder.tel_layout.setTag(dealer);
		// Replaced on every bind, so a recycled row's listener uses this row's position rather
		// than the one the row was first built for.
		holder.tel_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				String tel = dealerbeanItems.get(position).getLandline();
				// A null, empty or literal "null" landline counts as missing and shows a toast
				// instead of the dialog.
				if(tel != null&&!tel.equals("")&&!tel.equals("null")){
					new PhoneDialogView(mActivity, tel).show();
				}else{
					Toast.makeText(context, "经销商没有留电话", Toast.LENGTH_SHORT).show();
				}
			}
		});
		holder.xunjia_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String dname = dealerbeanItems.get(position).getName();
				String did = dealerbeanItems.get(position).getDealerID();
				// Log.i throws NullPointerException on a null message, so a dealer without a name
				// or id fails here before the activity starts.
				Log.i("dname",dname);
				Log.i("did",did);
				Bundle bundle = new Bundle();
				// DealerXJ receives from=dealerMian plus the dealer id and name as string extras.
				bundle.putString("from", "dealerMian");
				bundle.putString("dealerID",did);
				bundle.putString("dealername", dname);
				Intent intent  = new Intent();
				intent.putExtras(bundle);
				intent.setClass(mActivity, DealerXJ.class);
				mActivity.startActivity(intent);
			}
		});
		return convertView;
	}

	static final class HolderView {
		ImageView imagea;
		TextView name;
		TextView dealerdizih;
		LinearLayout tel_layout;
		LinearLayout xunjia_layout;
	}
}
