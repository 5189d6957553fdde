/*
 * Loads the current dealer's profile from the server into the text views and into the shared
 * CurrentUserInfo fields, then shows the logo. Tapping the logo opens the gallery; the picked
 * image is copied to a cache file and uploaded, and on success the profile is fetched again so the
 * new logo shows. Exit login clears CurrentUserInfo and closes the screen.
 */
package dzy.sylatec.view.wo.dealer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.main.R;
import dzy.sylatec.utils.HMApi;
import dzy.sylatec.utils.StringUtil;
import dzy.sylatec.view.wo.Wo_Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 经销商资料：当前登录经销商的信息，点击logo更换，设置，退出登录
 */
public class Wo_UserInfo_Dealer extends Activity implements View.OnClickListener {
	/**
	 * Kept as a field because the image loader in initData fills it only after the async fetch
	 * returns.
	 */
	ImageView logo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wo_layout_userinfo_dealer);
		logo = (ImageView) findViewById(R.id.logo);
		for (int id : new int[] { R.id.back, R.id.logo, R.id.settings, R.id.exit_login })
			findViewById(id).setOnClickListener(this);
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.logo:// 从相册选择新logo
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			// Request code 1 is what onActivityResult checks before uploading, so changing one
			// means changing the other.
			startActivityForResult(intent, 1);
			break;
		case R.id.settings:
			startActivity(new Intent(this, Wo_Settings.class));
			break;
		case R.id.exit_login:// 退出登陆
			CurrentUserInfo.clear();
			finish();
			break;
		}
	}

	private void initData() {
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				try {
					// The dealer id is appended as a path segment, for example .../dealerid/42;
					// any failure yields an empty string, which the JSON parse below turns into
					// the failure toast.
					return HttpHelper.queryStringForPost(HMApi.Dealer_Info + "/dealerid/" + CurrentUserInfo.dealerID);
				} catch (Exception e) {
					return "";
				}
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					// Each show call sets a label and returns the same value, so the view and
					// CurrentUserInfo hold the same string; a missing key throws and leaves every
					// field after it unset.
					JSONObject d = new JSONObject(result).getJSONObject("list");
					CurrentUserInfo.companyNmae = show(R.id.company, d, "companyNmae");
					CurrentUserInfo.province = show(R.id.province, d, "province");
					CurrentUserInfo.city = show(R.id.city, d, "city");
					CurrentUserInfo.address = show(R.id.address, d, "address");
					CurrentUserInfo.teltPhone = show(R.id.telephone, d, "teltPhone");
					CurrentUserInfo.zuoji = show(R.id.zuoji, d, "zuoji");
					CurrentUserInfo.cellPhone = show(R.id.cellphone, d, "cellPhone");
					CurrentUserInfo.startDate = show(R.id.startdate, d, "startDate");
					CurrentUserInfo.endDate = show(R.id.enddate, d, "endDate");
					CurrentUserInfo.isAuthorization = show(R.id.authorization, d, "isAuthorization");
					CurrentUserInfo.companyDescription = show(R.id.description, d, "companyDescription");
					CurrentUserInfo.createDate = show(R.id.createdate, d, "createDate");
					// The logo name skips StringUtil.getString and is appended to the image base
					// URL as is.
					CurrentUserInfo.logo = d.getString("logo");
					ImageLoader.getInstance().displayImage(HMApi.NEWS_IMG_URL + CurrentUserInfo.logo, logo);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(Wo_UserInfo_Dealer.this, "获取资料失败", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	/**
	 * Reads key from d, passes it through StringUtil.getString, puts the result in the TextView
	 * with the given id and returns it.
	 */
	private String show(int id, JSONObject d, String key) throws JSONException {
		String s = StringUtil.getString(d.getString(key));
		((TextView) findViewById(id)).setText(s);
		return s;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick returns a result code other than RESULT_OK, so nothing is uploaded.
		if (requestCode == 1 && resultCode == RESULT_OK)
			submitLogo(data.getData());
	}

	/** 上传选中的图片作为logo，成功后重新读取资料 */
	private void submitLogo(final Uri uri) {
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				try {
					// The same cache file name is reused, so each upload overwrites the previous
					// copy.
					File file = new File(getCacheDir(), "logo.jpg");
					InputStream in = getContentResolver().openInputStream(uri);
					FileOutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					// read returns -1 at the end of the stream, which ends the copy.
					for (int n; (n = in.read(buf)) > 0;)
						out.write(buf, 0, n);
					in.close();
					out.close();
					Map<String, String> fields = new HashMap<String, String>();
					fields.put("dealerid", CurrentUserInfo.dealerID);
					Map<String, File> files = new HashMap<String, File>();
					files.put("picture", file);
					// The image goes as the picture part and the dealer id as a form field.
					return HttpHelper.post(HMApi.changeDealerLogo, fields, files);
				} catch (Exception e) {
					return "";
				}
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					JSONObject json = new JSONObject(result);
					Toast.makeText(Wo_UserInfo_Dealer.this, json.getString("content"), Toast.LENGTH_SHORT).show();
					// Reloading the whole profile is how the new logo reaches the screen.
					if (json.getString("status").equals("success"))
						initData();
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(Wo_UserInfo_Dealer.this, "上传失败", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
}
