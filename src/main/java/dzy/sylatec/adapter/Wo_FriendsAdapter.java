/*
 * Shows the user's friends, one name per row. When flag is 1, each row also has a cancel-follow
 * button, an avatar that opens the friend's page, and a letter icon that opens a private-message
 * screen. For any other flag the cancel button is hidden and no listeners are attached. Listeners
 * find their friend through the position stored in each view's tag on every bind. Cancelling first
 * shows a confirmation dialog, then posts the delete request. Any non-null response makes the
 * Wo_Friends host reload its items.
 */
package dzy.sylatec.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.bean.Wo_FriendsBean;
import dzy.sylatec.main.R;
import dzy.sylatec.view.ta_mainpage.Ta_WriteSecretLetter;
import dzy.sylatec.view.ta_mainpage.Wo_Friends_TA_MainPage;
import dzy.airhome.view.wo.Wo_Friends;

import java.util.ArrayList;

public class Wo_FriendsAdapter extends BaseAdapter {
	Context context;
	/**
	 * A value of 1 turns on the row actions; any other value gives a read-only list.
	 */
	int flag = 0;
	public ArrayList<Wo_FriendsBean> friendsItems;
	int tempposition = -1;
	/**
	 * The most recent confirmation dialog; its two buttons dismiss it through this field.
	 */
	Dialog dialog = null;

	public Wo_FriendsAdapter(Context context, ArrayList<Wo_FriendsBean> items, int flag) {
		this.friendsItems = items;
		this.context = context;
		this.flag = flag;
	}

	public int getCount() {
		return friendsItems.size();
	}

	public Object getItem(int position) {
		return friendsItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		Wo_FriendsBean friendBean = friendsItems.get(position);
		if (convertView == null) {
			holderView = new HolderView();
			convertView = View.inflate(context, R.layout.wo_lv_item_friends, null);
			holderView.friendName = (TextView) convertView.findViewById(R.id.friendName);
			holderView.touXiang = (LinearLayout) convertView.findViewById(R.id.touXiang);
			holderView.letter = (ImageView) convertView.findViewById(R.id.letter);
			tempposition = position;
			holderView.cancle_guanzhu = (TextView) convertView.findViewById(R.id.cancle_guanzhu);
			// Listeners are attached once when a row is inflated, and only in action mode.
			if (flag == 1) {
				holderView.cancle_guanzhu.setOnClickListener(new View.OnClickListener() {
					int myposition = tempposition;

					@Override
					public void onClick(View v) {
						// The tag holds the current position, so a recycled row acts on the friend
						// it now shows.
						isCancleGuanZhu(friendsItems.get((Integer) v.getTag()));
					}
				});
				holderView.touXiang.setOnClickListener(new View.OnClickListener() {
					int myposition = tempposition;

					@Override
					public void onClick(View v) {
						// Any failure to start the page is swallowed without a message.
						try {
							Intent intent = new Intent(context, Wo_Friends_TA_MainPage.class);
							intent.putExtra("fid", friendsItems.get((Integer) v.getTag()).fid);
							context.startActivity(intent);
						} catch (Exception e) {

						}
					}
				});
				holderView.letter.setOnClickListener(new View.OnClickListener() {
					int myposition = tempposition;

					@Override
					public void onClick(View v) {
						try {
							Intent intent = new Intent(context, Ta_WriteSecretLetter.class);
							intent.putExtra("friendid", friendsItems.get((Integer) v.getTag()).fid);
							context.startActivity(intent);
						} catch (Exception e) {

						}
					}
				});
			} else {
				holderView.cancle_guanzhu.setVisibility(View.INVISIBLE);
			}
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// 复用的行也作用于这一行的好友
		holderView.cancle_guanzhu.setTag(position);
		holderView.touXiang.setTag(position);
		holderView.letter.setTag(position);
		// Only the name is rebound; the avatar and letter views keep their layout content.
		holderView.friendName.setText(friendBean.getFname());
		return convertView;
	}

	/**
	 * Builds a dialog centred on the screen for one friend. OK starts the delete request and
	 * closes the dialog; cancel just closes it.
	 */
	public void isCancleGuanZhu(final Wo_FriendsBean friend) {
		dialog = new Dialog(context, R.style.CustomDialog_lc);
		dialog.setContentView(R.layout.dialog_cancle_guanzhu);
		dialog.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		// A dim amount of 0 leaves the screen behind the dialog undimmed.
		layoutParams.dimAmount = 0.0f;
		dialog.getWindow().setAttributes(layoutParams);

		Button but_ok = (Button) dialog.findViewById(R.id.ok);
		Button but_cancle = (Button) dialog.findViewById(R.id.cancle);
		but_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancleGuanZhu(friend);
				dialog.dismiss();
			}
		});
		but_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public void cancleGuanZhu(final Wo_FriendsBean friend) {
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try {
					// params[0] is the friend's fid passed to execute below.
					result = HttpHelper.queryStringForPost(
							"http://www.app-server.example/index.php/member/centerapp/attentionFriendsDelete/userid/"
									+ CurrentUserInfo.userID + "/fid/" + params[0]);

				} catch (Exception e) {
					e.printStackTrace();
					// null marks a failed request, so onPostExecute can tell it apart from any
					// reply text.
					result = null;
				}
				return result;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// Only a thrown exception counts as failure. Any response text, whatever its
				// content, leads to a reload.
				if (result == null) {
					Toast.makeText(context, "取消关注失败", Toast.LENGTH_SHORT).show();
					return;
				}
				// The context must be a Wo_Friends activity. A different context throws
				// ClassCastException, which is caught and printed, and the list is not reloaded.
				try {
					((Wo_Friends) context).resetFriendItemsData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute(friend.fid);
	}

	/**
	 * Caches the row's four views. cancle_guanzhu is hidden at inflation when flag is not 1.
	 */
	static final class HolderView {
		TextView friendName;
		LinearLayout touXiang;
		ImageView letter;
		TextView cancle_guanzhu = null;
	}
}
