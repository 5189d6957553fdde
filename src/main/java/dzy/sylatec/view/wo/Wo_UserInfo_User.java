/*
 * Shows and edits the signed-in user's profile. On creation it fetches the profile on a background
 * task, parses the JSON into a PersonUserInfo, and fills the name, sex, phone and email views and
 * the avatar. Tapping a field sets currentClick and opens MyDialog, which checks the input, posts
 * a per-field update and writes the new value into the view when the reply's status is "success".
 * Tapping the avatar opens MyTXDialog, which starts the camera or the gallery. onActivityResult
 * then passes the image through a square crop, saves the cropped bitmap to head.jpg and uploads
 * it.
 */
package dzy.sylatec.view.wo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.customview.CircleImageView;
import dzy.sylatec.main.R;
import dzy.sylatec.utils.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户个人资料修改界面
 */
public class Wo_UserInfo_User extends Activity implements View.OnClickListener {
	
	TextView name;// 用户名
	TextView sex;// 用户性别
	TextView phone;// 用户联系电话
	TextView user_email;// 用户邮箱
	CircleImageView touxiang;// 头像
	LinearLayout back;// 返回
	ImageView tubiao;// 未使用
	TextView exit_login;
	TextView change;
	/**
	 * Cropped avatar from request code 3; kept so the upload's success handler can put it into
	 * touxiang.
	 */
	private Bitmap head;
	/**
	 * Replaced by praseJSON on each parse; initData's result handler reads it only after checking
	 * praseJSONerror.
	 */
	PersonUserInfo personInfo;//用户基本信息
	// 图片加载显示
	DisplayImageOptions options = null;// 定义显示图片的一些选项
	/**
	 * options is never assigned in this class, so displayImage is called with null options.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();
	// 当前点击的控件
	String currentClick = "";
	
	/**
	 * Set by praseJSON: true when the response could not be parsed, including the empty string
	 * left by a failed request.
	 */
	public boolean praseJSONerror = false;// 解析是否出现异常
	/**
	 * Image to be cropped: either the picked gallery file or the camera's head.jpg.
	 */
	File temp = null;
	/**
	 * setPicToView sets this to the external storage directory itself, not to the image file.
	 */
	File file = null;
	/**
	 * The written head.jpg. setPicToView sets it only when the output stream was opened, and the
	 * upload task sends this file.
	 */
	File pFile = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wo_layout_userinfo_user);
		
		back = (LinearLayout) this.findViewById(R.id.back);
		tubiao = (ImageView) this.findViewById(R.id.tubiao);
		touxiang = (CircleImageView) this.findViewById(R.id.touxiang);
		name = (TextView) this.findViewById(R.id.name);
		sex = (TextView) this.findViewById(R.id.sex);
		phone = (TextView) this.findViewById(R.id.phone);
		user_email = (TextView) this.findViewById(R.id.user_email);
		exit_login = (TextView) this.findViewById(R.id.exit_login);
		change = (TextView) this.findViewById(R.id.change);
		
		// The activity itself handles clicks for all eight views in onClick.
		back.setOnClickListener(this);
		touxiang.setOnClickListener(this);
		name.setOnClickListener(this);
		sex.setOnClickListener(this);
		phone.setOnClickListener(this);
		user_email.setOnClickListener(this);
		exit_login.setOnClickListener(this);
		change.setOnClickListener(this);
		// Starts the profile fetch; the views keep their layout text until the reply arrives.
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.touxiang:// 当点击头像的时候
		{
			// Bottom-styled chooser; whichever picker it starts reports back to the activity's
			// onActivityResult.
			MyTXDialog mtxdialog = new MyTXDialog(this,
					R.style.MyDialogStyleBottom);
			mtxdialog.show();
		}
			break;
		case R.id.name:
			// currentClick must be set before MyDialog is built. Its constructor picks the title
			// from it, and its validation, update URL and reply handling read it too.
			currentClick = "userName";// 设置用户名
			new MyDialog(Wo_UserInfo_User.this, R.style.CustomDialog_lc).show();
			break;
		case R.id.sex:
			currentClick = "userSex";// 设置用户性别
			new MyDialog(Wo_UserInfo_User.this, R.style.CustomDialog_lc).show();
			break;
		case R.id.phone:
			currentClick = "userPhone";// 设置联系方式
			new MyDialog(Wo_UserInfo_User.this, R.style.CustomDialog_lc).show();
			break;
		case R.id.user_email:
			currentClick = "userEmail";// 设置邮箱
			new MyDialog(Wo_UserInfo_User.this, R.style.CustomDialog_lc).show();
			break;
		case R.id.back:// 关闭activity
			Wo_UserInfo_User.this.finish();
			break;
		case R.id.exit_login:// 退出登陆
			// Clears the session data held in CurrentUserInfo, then closes the screen.
			CurrentUserInfo.clear();
			Wo_UserInfo_User.this.finish();
			break;
		case R.id.change:// 修改密码
			Intent intent = new Intent(Wo_UserInfo_User.this,Wo_ChangePassword.class);
			this.startActivity(intent);
			break;
		}

	}
	
	/**
	 * 初始化数据
	 * 
	 */
	private void initData() {
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String result = "";
				// The user id and role id from CurrentUserInfo go into the URL as path segments.
				String url = "http://www.backend.example/index.php/user_index/appxinxi/userid/"
						+ CurrentUserInfo.userID
						+ "/roid/"
						+ CurrentUserInfo.role_id;
				try {
					// A failed request leaves result as "". Parsing "" throws a JSONException, so
					// praseJSON sets the error flag and the toast below is shown.
					result = HttpHelper.queryStringForPost(url);
				} catch (Exception e) {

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
				try {
					praseJSON(result);
					// The flag must be checked before personInfo is read, because a failed parse
					// leaves its fields partly or wholly unset.
					if (praseJSONerror) {
						Toast.makeText(Wo_UserInfo_User.this, "获取用户信息失败",
								Toast.LENGTH_SHORT).show();
						return;
					}
					// The avatar address is the upload base plus the thumb path parsed from
					// user_url. AnimateFirstDisplayListener fades the image in only the first time
					// that address is shown.
					imageLoader.displayImage(
							"http://www.backend.example/data/upload/"
									+ personInfo.user_url, touxiang, options,
							animateFirstListener);
					name.setText(personInfo.userNiceName);
					sex.setText(personInfo.sex);
					phone.setText(personInfo.user_telephone);
					user_email.setText(personInfo.userEmail);
					 
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}
	
	
	/**
	 * Edit dialog for the single field named by currentClick. shezhi checks the input and submits
	 * it; quxiao closes the dialog.
	 */
	class MyDialog extends Dialog implements View.OnClickListener {
		TextView title;
		TextView shezhi;
		TextView quxiao;
		EditText inputtext;
		String state;
		String content;
		String inputString = "";

		/**
		 * Leaves the view fields unset; only the (Context, int) constructor builds the layout.
		 */
		public MyDialog(Context context) {
			super(context);
		}

		public MyDialog(Context context, int theme) {
			super(context, theme);
			this.setContentView(R.layout.dialog_layout_userinfo);
			title = (TextView) this.findViewById(R.id.title);
			shezhi = (TextView) this.findViewById(R.id.shezhi);
			quxiao = (TextView) this.findViewById(R.id.quxiao);
			inputtext = (EditText) this.findViewById(R.id.inputtext);
			shezhi.setOnClickListener(this);
			quxiao.setOnClickListener(this);
			// Runs after the views are found, because it writes into title. Any currentClick value
			// not listed leaves the layout's own title.
			initData();

		}

		protected MyDialog(Context context, boolean cancelable,
				DialogInterface.OnCancelListener cancelListener) {
			super(context, cancelable, cancelListener);
		}

		/**
		 * 初始化数据
		 */
		private void initData() {
			if (currentClick.equals("userName")) {// 设置用户名
				title.setText("设置用户名");
			} else if (currentClick.equals("userSex")) {// 设置性别
				title.setText("设置性别");
			} else if (currentClick.equals("userPhone")) {
				title.setText("设置手机号码");// 设置联系电话
			} else if (currentClick.equals("userEmail")) {
				title.setText("设置邮箱");// 设置邮箱
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.shezhi:
				// Appending "" turns the Editable into a String.
				inputString = inputtext.getText() + "";
				if (currentClick.equals("userName")) {
					if (!inputString.equals("")) {
						// changeData only starts the request. The dialog closes at once, and the
						// outcome is reported later by a toast.
						changeData();
						this.dismiss();
					} else {
						Toast.makeText(Wo_UserInfo_User.this, "用户名不能为空！",
								Toast.LENGTH_SHORT).show();
					}
				} else if (currentClick.equals("userSex")) {
					// Only the exact strings 男 or 女 pass. Anything else, including these with
					// surrounding spaces, is rejected and the dialog stays open.
					if (inputString.equals("男") || inputString.equals("女")) {
						changeData();
						this.dismiss();
					} else {
						Toast.makeText(Wo_UserInfo_User.this, "请重新填写性别！",
								Toast.LENGTH_SHORT).show();
					}

				} else if (currentClick.equals("userPhone")) {// 设置联系电话
					// The phone and email rules are StringUtil's. On failure the dialog stays open
					// so the user can correct the text.
					if (!StringUtil.isMobileNO(inputString + "")) {
						Toast.makeText(Wo_UserInfo_User.this, "手机号不正确！",
								Toast.LENGTH_SHORT).show();
					} else {
						changeData();
						this.dismiss();
					}
				} else if (currentClick.equals("userEmail")) {// 设置电子邮箱
					if (!StringUtil.isEmail(inputString + "")) {
						Toast.makeText(Wo_UserInfo_User.this, "邮箱不正确！",
								Toast.LENGTH_SHORT).show();
					} else {
						changeData();
						this.dismiss();
					}
				}

				break;
			case R.id.quxiao:
				this.dismiss();
				break;
			}

		}

		/**
		 * 修改用户基本资料信息
		 */
		public void changeData() {
			new AsyncTask<String, Void, String>() {
				// Per-task fields. onPreExecute fills url on the UI thread before doInBackground
				// reads it.
				String result = "";
				String url = "";

				@Override
				protected String doInBackground(String... params) {
					try {
						result = HttpHelper.queryStringForPost(url);
					} catch (Exception e) {

						e.printStackTrace();
					}
					return result;
				}

				@Override
				protected void onPreExecute() {
					if (currentClick.equals("userName")) {
						// Each update URL appends the user id and then the input as typed, as path
						// segments.
						url = "http://www.backend.example/index.php/portal/user_index/updateusernickname/userid/"
								+ CurrentUserInfo.userID
								+ "/user_nickname/"
								+ inputString;
					} else if (currentClick.equals("userSex")) {
						url = "http://www.backend.example/index.php/portal/user_index/updatemembersex/userid/"
								+ CurrentUserInfo.userID
								+ "/usersex/"
								+ inputString;
					} else if (currentClick.equals("userPhone")) {
						url = "http://www.backend.example/index.php/portal/user_index/updatemembertel/userid/"
								+ CurrentUserInfo.userID
								+ "/usertel/"
								+ inputString;
					} else if (currentClick.equals("userEmail")) {
						url = "http://www.backend.example/index.php/portal/user_index/updatememberemail/userid/"
								+ CurrentUserInfo.userID
								+ "/useremail/"
								+ inputString;
					}
				}

				@Override
				protected void onPostExecute(String result) {

					try {
						// The reply must carry both status and content. A missing key or an
						// unparsable body, such as the empty result of a failed request, throws a
						// JSONException and shows the generic failure toast.
						state = new JSONObject(result).getString("status");
						content = new JSONObject(result).getString("content");
						// currentClick is read again when the reply arrives to choose which view
						// gets the new value.
						if (currentClick.equals("userName")) {
							if (state.equals("success")) {
								Toast.makeText(Wo_UserInfo_User.this, "用户名修改成功",
										Toast.LENGTH_SHORT).show();
								name.setText(inputString);
							} else {
								// For any status other than success, the server's content text is
								// shown and the view is left unchanged.
								Toast.makeText(Wo_UserInfo_User.this, content,
										Toast.LENGTH_SHORT).show();
							}

						} else if (currentClick.equals("userSex")) {
							if (state.equals("success")) {
								Toast.makeText(Wo_UserInfo_User.this, "性别修改成功",
										Toast.LENGTH_SHORT).show();
								sex.setText(inputString);
							} else {
								Toast.makeText(Wo_UserInfo_User.this, content,
										Toast.LENGTH_SHORT).show();
							}
						} else if (currentClick.equals("userPhone")) {
							if (state.equals("success")) {
								Toast.makeText(Wo_UserInfo_User.this, "联系电话修改成功",
										Toast.LENGTH_SHORT).show();
								phone.setText(inputString);
							} else {
								Toast.makeText(Wo_UserInfo_User.this, content,
										Toast.LENGTH_SHORT).show();
							}
						} else if (currentClick.equals("userEmail")) {
							if (state.equals("success")) {
								Toast.makeText(Wo_UserInfo_User.this, "邮箱修改成功",
										Toast.LENGTH_SHORT).show();
								user_email.setText(inputString);
							} else {
								Toast.makeText(Wo_UserInfo_User.this, content,
										Toast.LENGTH_SHORT).show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(Wo_UserInfo_User.this, "修改失败",
								Toast.LENGTH_SHORT).show();
					}
				}
			}.execute();
		}

	}

	/**
	 * 更换头像弹窗类
	 * 
	 */
	class MyTXDialog extends Dialog implements View.OnClickListener {
		Button btn_take_photo;// 拍照
		Button btn_pick_photo;// 相册
		Button btn_cancel;// 取消
		LinearLayout layout;

		public MyTXDialog(Context context, int theme) {
			super(context, theme);
			this.setContentView(R.layout.usehead_dialog);
			this.setCancelable(true);
			btn_take_photo = (Button) this.findViewById(R.id.btn_take_photo);// 拍照
			btn_pick_photo = (Button) this.findViewById(R.id.btn_pick_photo);// 相册
			btn_cancel = (Button) this.findViewById(R.id.btn_cancel);// 取消
			layout = (LinearLayout)this.findViewById(R.id.pop_layout);
			btn_take_photo.setOnClickListener(this);
			btn_pick_photo.setOnClickListener(this);
			btn_cancel.setOnClickListener(this);
			// A click on pop_layout falls to the default case and dismisses the dialog.
			layout.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_take_photo:// 拍照设置头像，利用意图传递
			{
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full image to head.jpg in the external storage root;
				// request code 2 in onActivityResult reads the same path.
				intent.putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(), "head.jpg")));
				// Started on the activity, so the result goes to the activity's onActivityResult,
				// not to this dialog.
				startActivityForResult(intent, 2);// 采用ForResult打开
				this.dismiss();
			}
				break;
			case R.id.btn_pick_photo:// 从相册中选择头像
			{
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				// Request code 1: gallery pick. It returns a content Uri, which is resolved to a
				// file path later.
				startActivityForResult(intent, 1);
				this.dismiss();
			}
				break;
			case R.id.btn_cancel:
				this.dismiss();
				break;
			default:
				this.dismiss();
				break;
			}
		}
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			this.dismiss();
			return true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The codes chain: 1 (gallery) or 2 (camera) leads to cropPhoto, which starts code 3, and
		// code 3 saves and uploads the result.
		switch (requestCode) {
		case 1: // 如果是直接从相册获取
			if (resultCode == RESULT_OK) {
				// Resolves the picked content Uri to a file path through the DATA column, so the
				// crop can be given a file Uri.
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				cursor.moveToFirst();

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				cursor.close();
				// 将得到的照片进行裁剪
				temp = new File(picturePath);
				cropPhoto(Uri.fromFile(temp));
			}
			break;
		case 2: // 如果是调用相机拍照时
			if (resultCode == RESULT_OK) {
				temp = new File(Environment.getExternalStorageDirectory()
						.getPath() + "/head.jpg");
				// 将得到的照片进行裁剪
				cropPhoto(Uri.fromFile(temp));
			}
			break;
		case 3: // 取得裁剪后的图片
			// Code 3 is handled whenever data is present, whatever resultCode is.
			if (data != null) {
				Bundle bd = data.getExtras();
				// The bitmap comes from the extras because cropPhoto asked for return-data; it is
				// the 150x150 crop.
				head = (Bitmap) bd.getParcelable("data");
				if (head != null) {
					// Must run before the upload, because it writes head.jpg and sets pFile, which
					// the upload task sends.
					setPicToView(head);// 保存在SD卡中
					submitHeadImg("head.jpg", file);
				}
			}
			break;
		default:
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Starts the crop activity on the given image with a 1:1 aspect ratio and 150x150 output. It
	 * asks for the bitmap in the result extras, and the result comes back under request code 3.
	 */
	public void cropPhoto(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);

	}

	/**
	 * Writes the bitmap as a quality-100 JPEG to head.jpg in the external storage root, replacing
	 * a camera photo of the same name.
	 */
	private void setPicToView(Bitmap mBitmap) {
		String name = "head.jpg";
		FileOutputStream b = null;
		String path = Environment.getExternalStorageDirectory().getPath();
		String fileName = path + "/" + name;// 图片名字
		file = new File(path);
		if (!file.exists()) {
			file.mkdirs();// 创建文件夹
		}

		try {
			b = new FileOutputStream(fileName);
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				// 关闭流
				if (b != null) {
					b.flush();
					b.close();
					// pFile is updated only when the stream was opened; if opening failed, it
					// keeps its earlier value, which is null on the first attempt.
					pFile = new File(fileName);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}
	/**
	 * 将用户更换的头像上传服务器
	 */
	public void submitHeadImg(String filePartName, File file) {// 上传头像到服务器
		// onPostExecute closes this progress dialog when the reply arrives.
		RequestDailog.showDialog(Wo_UserInfo_User.this, "正在保存...请稍后");
		new AsyncTask<String, Void, String>() {
			String result = "";
			// Task fields. doInBackground reaches them as this.params and this.file because its
			// own params argument shadows the map.
			Map<String, File> file = new HashMap<String, File>();
			Map<String, String> params = new HashMap<String, String>();

			@Override
			protected String doInBackground(String... params) {
				try {
					result = HttpHelper.post(
							"http://www.backend.example/index.php/portal/user_index/uploadpic/",
							this.params, this.file);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPreExecute() {
				// The multipart request sends pFile under "picture" and the current user id under
				// "userid". Both are filled on the UI thread before the request runs.
				this.file.put("picture", pFile);
				params.put("userid", CurrentUserInfo.userID);
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					// Closed first, so the progress dialog goes away even if the reply then fails
					// to parse.
					RequestDailog.closeDialog();
					String state = "";
					String content = "";					
					state = new JSONObject(result).getString("status");
					content = new JSONObject(result).getString("content");
					if (state.equals("success")) {
						// The avatar view changes only on success, using the bitmap kept from the
						// crop.
						touxiang.setImageBitmap(head);
						Toast.makeText(Wo_UserInfo_User.this, "头像更换成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(Wo_UserInfo_User.this, content, Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}

	/**
	 * 用户基本信息内部类
	 * 
	 */
	class PersonUserInfo {
		public String userName;// 用户名
		public String userNiceName;// 用户昵称
		public String userID;// 用户ID
		public String sex;// 用户性别
		public String user_telephone;// 用户电话
		public String user_url;// 用户头像
		public String userEmail;// 用户邮箱

	}
	/**
	 * Fades an image in over 500 ms the first time its URI finishes loading. displayedImages is
	 * static and synchronized, so every listener in the process shares the record, and it lasts
	 * beyond this screen.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	/**
	 * 将null、空串或"null"统一转为空串
	 */
	private String isStringNull(String string){
		// org.json's getString returns a JSON null as the text "null". This maps that text, "" and
		// null all to "", so callers only need to test for emptiness.
		if (string==null||string.equals("")||string.equals("null")) {
			return "";
		}
		return string;
	}
	
	/**
	 * 解析字符串，转为用户基本信息
	 * @param result
	 */
	private void praseJSON(String result) {
		// A new object on each call, so a failed parse keeps only the fields set before the error.
		personInfo = new PersonUserInfo();
		try {
			JSONObject myList = new JSONObject(result);
			// "list" holds the profile object as a string. getString throws on any absent key,
			// which ends the parse with the error flag set.
			JSONObject personinfo = new JSONObject(myList.getString("list"));
			personInfo.userID = personinfo.getString("ID");
			// The display name falls back to the phone when the nickname is empty. For example,
			// nickname "null" with phone 123 shows 123.
			if (isStringNull(personinfo.getString("user_nickname")).equals("")) {
				personInfo.userNiceName = isStringNull(personinfo.getString("user_telephone"));
			} else {
				personInfo.userNiceName = isStringNull(personinfo.getString("user_nickname"));
			}
			personInfo.sex = isStringNull(personinfo.getString("user_sex"));
			personInfo.userEmail = isStringNull(personinfo.getString("user_email"));
			personInfo.user_telephone = isStringNull(personinfo.getString("user_telephone"));
			// user_url holds a JSON object in string form, and only its thumb field is kept as the
			// avatar path. When it is empty, personInfo.user_url stays null.
			String head = isStringNull(personinfo.getString("user_url"));
			if (head != null && !head.equals("") && !head.equals("null")) {
				JSONObject headObject = new JSONObject(head);
				personInfo.user_url = headObject.getString("thumb");
			}
			praseJSONerror = false;// 没有出现异常
		} catch (JSONException e) {
			praseJSONerror=true;// 解析有异常
			e.printStackTrace();
		}
	}
}
