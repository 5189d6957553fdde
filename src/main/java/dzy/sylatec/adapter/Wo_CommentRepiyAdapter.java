/*
 * Lists comment replies, each row showing the replier's name, their new text, the original text,
 * the article title and the date. Tapping the name opens Wo_Friends_TA_MainPage for that replier.
 * Tapping "回复" opens a popup with a text box under the row. Its OK button copies the text and the
 * row's attribution, post_id, newid and uid into fields, and sendReply reads those fields to build
 * the request path. The host context must be a Wo_Comment activity, because the popup width comes
 * from its window manager.
 */
package dzy.sylatec.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.bean.Wo_CommentRepiyBean;
import dzy.sylatec.main.R;
import dzy.sylatec.view.ta_mainpage.Wo_Friends_TA_MainPage;
import dzy.sylatec.view.wo.Wo_Comment;
import dzy.sylatec.view.wo.Wo_CommentRepiy;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Wo_CommentRepiyAdapter extends BaseAdapter {
	/**
	 * These five fields carry the reply parameters from the OK handler to sendReply. They are read
	 * only when doInBackground builds the request path.
	 */
	String content = "";
	String attribution = "";
	String id = "";
	String parentid = "";
	String touid = "";
	Context context;
	ArrayList<Wo_CommentRepiyBean> array = new ArrayList<Wo_CommentRepiyBean>();
	/**
	 * The popup and its views are rebuilt on each showSpinnerWindow call and set to null on
	 * dismiss.
	 */
	PopupWindow popupWindow;
	LinearLayout layout;
	EditText reply_content;
	TextView cancle;
	TextView ok;
	/**
	 * Holds the bean of the row being bound; it is only read inside getView.
	 */
	Wo_CommentRepiyBean bean;

	public Wo_CommentRepiyAdapter(Context context, ArrayList<Wo_CommentRepiyBean> array) {
		this.context = context;
		this.array = array;
	}

	public int getCount() {
		return array.size();
	}

	public void addSimpleData(Wo_CommentRepiyBean info) {
		if (info != null) {
			array.add(info);
		}
	}

	// 添加多个数据
	public void addMultiesData(ArrayList<Wo_CommentRepiyBean> infos) {
		if (infos != null && infos.size() > 0) {
			array.addAll(infos);
		}
	}

	// 清空数据
	public void cleaar() {
		if (array.size() > 0) {
			array.clear();
		}
	}

	public Object getItem(int position) {
		return array.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Listeners are attached only when a row is inflated. They find their row through the position
	 * stored in the view's tag, which is reset on every bind below.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		bean = array.get(position);
		if (convertView == null) {
			holderView = new HolderView();
			convertView = View.inflate(context, R.layout.wo_lv_item_commentreply_page, null);
			holderView.username = (TextView) convertView.findViewById(R.id.username);
			holderView.replycontent = (TextView) convertView.findViewById(R.id.replycontent);
			holderView.reply_me = (TextView) convertView.findViewById(R.id.reply_me);
			holderView.articlename = (TextView) convertView.findViewById(R.id.articlename);
			holderView.reply = (TextView) convertView.findViewById(R.id.reply);
			holderView.date = (TextView) convertView.findViewById(R.id.date);
			holderView.reply.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The popup is anchored under the button's parent. The tag is the row
					// position, so a recycled row replies to its current comment.
					showSpinnerWindow((View) v.getParent(), (Integer) v.getTag());

				}
			});
			holderView.username.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intentFriends = new Intent(context, Wo_Friends_TA_MainPage.class);
					// The replier's uid is passed to the profile page under the key "fid".
					intentFriends.putExtra("fid", array.get((Integer) v.getTag()).uid);
					context.startActivity(intentFriends);
				}
			});
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// 复用的行也回复、打开这一行的评论
		holderView.reply.setTag(position);
		holderView.username.setTag(position);
		holderView.username.setText(bean.getFull_name());
		holderView.replycontent.setText(bean.getNewcontent());
		holderView.reply_me.setText(bean.getOcontent());
		// The article title is shown inside 《》 brackets.
		holderView.articlename.setText("《" + bean.getTitle() + "》");
		holderView.date.setText(bean.getCreatetime());
		holderView.reply.setText("回复");
		return convertView;
	}

	/**
	 * postion is the index in array whose comment is replied to. It is read only when OK is
	 * tapped, so the list must not shrink in between.
	 */
	public void showSpinnerWindow(View v, final int postion) {
		layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.wo_popupwindow_reply, null);
		reply_content = (EditText) layout.findViewById(R.id.reply_content);
		cancle = (TextView) layout.findViewById(R.id.cancle);
		ok = (TextView) layout.findViewById(R.id.ok);
		// Casting the context means this popup only works when the adapter's context is a
		// Wo_Comment activity; any other context throws ClassCastException.
		Display dm = ((Wo_Comment) context).getWindowManager().getDefaultDisplay();
		int wh = dm.getWidth();
		popupWindow = new PopupWindow();
		popupWindow.setWidth(wh);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable together with outside-touchable and focusable lets a tap outside
		// the popup dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(layout);
		popupWindow.showAsDropDown(v, 0, 0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty text keeps the popup open and shows a warning toast.
				if (reply_content.getText().toString() == null || reply_content.getText().toString().equals("")) {
					Toast.makeText(context, "回复内容不能为空", Toast.LENGTH_SHORT).show();
				} else {
					content = reply_content.getText().toString();
					// All request parameters come from the tapped row, e.g. row 2's post_id
					// becomes the id in the path.
					attribution = array.get(postion).attribution;
					id = array.get(postion).post_id;
					parentid = array.get(postion).newid;
					touid = array.get(postion).uid;
					// the request reads the fields above, so send only after they are set
					sendReply();
					popupWindow.dismiss();
					popupWindow = null;
				}
			}
		});
	}

	/**
	 * The path is built from the fields set in the OK handler and the current userID, and is
	 * posted on a background thread.
	 */
	public void sendReply() {
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String info = "";
				try {
					info = HttpHelper.queryStringForPost(
							"http://www.app-server.example/index.php/portal/News/appcommentpost/content/" + content
									+ "/attribution/" + attribution + "/id/" + id + "/userid/" + CurrentUserInfo.userID
									+ "/parentid/" + parentid + "/touid/" + touid);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Returns "" when the request throws, which makes parsing fail below.
				return info;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// The login check runs after the request has been sent. With no userID only the
				// login toast is shown, whatever the reply.
				if (CurrentUserInfo.userID == null || CurrentUserInfo.userID.equals("")) {
					Toast.makeText(context, "请先登录！", Toast.LENGTH_SHORT).show();
				} else {
					try {
						JSONObject object = new JSONObject(result);
						// A "success" value under "result" confirms the reply. Any other value
						// shows the parse-error toast, and text that is not JSON (including "")
						// shows the retry toast.
						if (object.getString("result").equals("success")) {
							Toast.makeText(context, "回复成功！", Toast.LENGTH_SHORT).show();
							// The redraw goes through the adapter held by Wo_CommentRepiy rather
							// than through this instance.
							Wo_CommentRepiy.adapter.notifyDataSetChanged();
						} else {
							Toast.makeText(context, "数据解析异常！", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(context, "回复失败，请稍后重试！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}.execute();
	}

	/**
	 * Caches the row's six views so they are looked up only once per inflated row.
	 */
	static final class HolderView {
		TextView username;
		TextView replycontent;
		TextView reply_me;
		TextView articlename;
		TextView reply;
		TextView date;
	}

}
