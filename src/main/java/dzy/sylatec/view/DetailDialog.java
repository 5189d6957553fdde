/*
 * Full-screen dialog for writing a comment on the article held in NewsDetail's static fields. The
 * send button checks the login state in the same way as the comment list, then posts the text off
 * the UI thread. On a "success" status it increments NewsDetail.comment_count and updates
 * NewsDetail's counter view. A text watcher turns the send button blue while the field has text.
 * Callers construct it with an Activity and then call show().
 */
package dzy.sylatec.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.main.R;
import dzy.sylatec.view.wo.Wo_User_Login;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章评论dialog
 * */
public class DetailDialog implements TextWatcher,View.OnClickListener {
	Context context;
	private Dialog dialog;
	LinearLayout popView;
	TextView cancel;
	TextView sendOut;

	EditText comment;
	/**
	 * 构造函数
	 * */
	public DetailDialog(Activity context) {
		this.context = context;
		// The display size is read once here, and the content view is sized to the full width and
		// height.
		DisplayMetrics dm = new DisplayMetrics();
		(context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 获得dialog的view:
		dialog = new Dialog(context, R.style.mask_dialog);
		popView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_detail, null);
		// 初始化view控件
		initView();
		// 模糊dialog背后的内容
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		dialog.setContentView(popView, new LinearLayout.LayoutParams(dm.widthPixels,dm.heightPixels));
	}
	private void initView() {
		cancel = (TextView) popView.findViewById(R.id.cancel);
		sendOut = (TextView) popView.findViewById(R.id.sendOut);
		comment = (EditText) popView.findViewById(R.id.comment);

		cancel.setOnClickListener(this);
		sendOut.setOnClickListener(this);
		comment.addTextChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			dialog.dismiss();
			break;
		case R.id.sendOut:
			try {
				// No role_id sends the user to the login screen; a login without a userID gets a
				// toast, because the request is built from userID.
				if(CurrentUserInfo.role_id == null || CurrentUserInfo.role_id.equals("") || CurrentUserInfo.role_id.equals("null")){
					Intent intent = new Intent(context,Wo_User_Login.class);
					context.startActivity(intent);
				}else{
					if(CurrentUserInfo.userID == null || CurrentUserInfo.userID.equals("") || CurrentUserInfo.userID.equals("null")){
						Toast.makeText(context, "请使用普通用户账号登陆", Toast.LENGTH_SHORT).show();
					}else{
						// Empty text is refused. Otherwise the dialog closes right after the
						// request starts, and the outcome is shown later as a toast.
						if (!comment.getText().toString().equals("")) {
							submitData();
							dialog.dismiss();
						} else {
							Toast.makeText(context, "请填写评论内容", Toast.LENGTH_SHORT).show();
						}
					}
				}	
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,int count) {
		// 改变发送按钮的字色
		if (!comment.getText().toString().equals("")) {
			sendOut.setTextColor(context.getResources().getColor(R.color.big_blue));
		} else {
			sendOut.setTextColor(context.getResources().getColor(R.color.gray));
		}
	}

	private void submitData() {
		new AsyncTask<String, Void, String>() {
			String result = "";
			// The article id and attribution come from NewsDetail's static fields when the task is
			// created. The content is also captured here, on the UI thread, before the dialog is
			// dismissed.
			String id = NewsDetail.ID;
			String attribution = NewsDetail.attribution;
			String content = comment.getText().toString();
			String status = "";
			@Override
			protected String doInBackground(String... params) {
				try {
					// The comment text, article id and userID are each placed as URL path segments
					// after their keys.
					result = HttpHelper.queryStringForPost("http://www.news-portal.example/index.php/portal/News/appcommentpost/attribution/" + attribution + "/content/" + content + "/id/" + id + "/userid/" + CurrentUserInfo.userID);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}
			@Override
			protected void onPostExecute(String result) {

				try {
					jsonToResult(result);
					// If the reply cannot be parsed, status stays "" and the post is reported as
					// failed.
					if(status.equals("success")){
						NewsDetail.comment_count++;
						NewsDetail.news_commont_count.setText(NewsDetail.comment_count+"评");
						Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			private void jsonToResult(String info) {
				try {
					status = new JSONObject(info).getString("status");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}
	public void show() {
		dialog.show();
	}
	/**
	 * Dismisses the dialog rather than hiding it.
	 */
	public void hide() {
		dialog.dismiss();
	}

}
