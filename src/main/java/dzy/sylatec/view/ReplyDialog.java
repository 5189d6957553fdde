/*
 * Shows a full-screen dialog for replying to a news comment and posts the reply in the background.
 * The constructor inflates the layout and wires the cancel, send and text-change listeners.
 * onClick decides whether to send based on the static login fields in CurrentUserInfo. submitData
 * builds a request from the typed text, parentid, touid and NewsDetail's ID and attribution, then
 * shows a toast based on the returned status.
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

public class ReplyDialog implements TextWatcher, View.OnClickListener{
	private Dialog dialog;
	Context context;
	LinearLayout popView;
	EditText comment;
	TextView sendOut;
	TextView cancel;
	String parentid;
	String touid;
	public ReplyDialog (Activity activity,String parentid,String touid) {
		this.context = activity;
		this.parentid = parentid;
		this.touid = touid;
		// The screen size is read so that the content view can be sized to the full display width
		// and height in pixels.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		dialog = new Dialog(activity, R.style.mask_dialog);
		popView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_detail, null);
		// This must run after popView is inflated, because initView looks up its children inside
		// popView.
		initView();
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		dialog.setContentView(popView, new LinearLayout.LayoutParams(width,height));
	}
	private void initView(){
		cancel = (TextView) popView.findViewById(R.id.cancel);
		sendOut = (TextView) popView.findViewById(R.id.sendOut);
		comment = (EditText) popView.findViewById(R.id.comment);

		cancel.setOnClickListener(this);
		sendOut.setOnClickListener(this);
		comment.addTextChangedListener(this);
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.cancel:
				dialog.dismiss();
				break;
			case R.id.sendOut:
				// An empty or "null" role_id opens the login screen. A valid role_id with a
				// missing userID shows a toast asking for an ordinary user account.
				if(CurrentUserInfo.role_id != null && !CurrentUserInfo.role_id.equals("")
						&& !CurrentUserInfo.role_id.equals("null")) {
					if(CurrentUserInfo.userID != null && !CurrentUserInfo.userID.equals("")
							&& !CurrentUserInfo.userID.equals("null")) {
						if (!comment.getText().toString().equals("")) {
							submitData();
							// The dialog closes as soon as the task starts, so the result toast
							// appears after the dialog is gone.
							dialog.dismiss();
						} else {
							Toast.makeText(context, "请填写评论内容", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(context, "请使用普通用户账号登陆", Toast.LENGTH_SHORT).show();
					}
				}else{
					Intent intent = new Intent(context,Wo_User_Login.class);
					context.startActivity(intent);
				}
				break;
		}
	}

	//TextWatcher
	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
		//当EditText中有字时发送变为蓝色
		if(!comment.getText().toString().equals("")) {
			sendOut.setTextColor(context.getResources().getColor(R.color.blue));
		}else{
			sendOut.setTextColor(context.getResources().getColor(R.color.gray));
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	/*
	提交数据Task
	 */
	private void submitData(){
		new AsyncTask<String,Void,String>(){

			// These initializers run when the task is created on the UI thread, so edits made to
			// the comment field after sending do not change what is posted.
			String result = "";
			String id = NewsDetail.ID;
			String attribution = NewsDetail.attribution;
			String content = comment.getText().toString();
			String status = "";
			@Override
			protected String doInBackground(String... strings) {
				try {
					// Every value goes into the URL as a path segment. On any exception, result
					// stays "".
					result = HttpHelper.queryStringForPost(
							"http://www.comments.example/index.php/portal/News/appcommentpost/content/"+content+"/attribution/"+attribution+
									"/id/"+id+"/userid/"+CurrentUserInfo.userID+"/parentid/"+parentid+"/touid/"+touid);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				jsonToResult(result);
				// status stays "" when parsing fails, for example with an empty result, so the
				// failure toast is shown.
				if(status.equals("success")){
					Toast.makeText(context,"回复成功",Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(context,"回复失败",Toast.LENGTH_SHORT).show();
				}
			}

			private void jsonToResult(String info){
				try {
					JSONObject object = new JSONObject(info);
					status = object.getString("status");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}.execute();
	}
	public void show(){
		dialog.show();
	}
	/**
	 * This dismisses the dialog rather than only hiding it.
	 */
	public void hide(){
		dialog.dismiss();
	}
}
