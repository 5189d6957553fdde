/*
 * Tests the user profile screen Wo_UserInfo_User after a real login through
 * Wo_User_LoginTest.logIn. open waits for the name because the fields load after the screen is
 * built. Each field is edited through a dialog holding an input and a confirm button. edit fills
 * that dialog and waits for the expected toast, and the final values are then checked on screen
 * and in user 1's server record. The avatar runs camera, crop and upload, with each activity
 * result fed back through the Robolectric shadow.
 */
package dzy.sylatec.view.wo;

import static dzy.sylatec.view.wo.Wo_User_LoginTest.logIn;
import static dzy.sylatec.view.wo.Wo_User_LoginTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import dzy.sylatec.main.R;
import dzy.sylatec.testing.AppTest;

public class Wo_UserInfo_UserTest extends AppTest {
	Wo_UserInfo_User open() {
		logIn("zhangwei", "123456", "普通用户登录了！");
		Wo_UserInfo_User a = Robolectric.buildActivity(Wo_UserInfo_User.class).setup().get();
		// The loaded name is taken as the sign that the profile has arrived.
		waitFor(() -> text(a.findViewById(R.id.name)).equals("张伟\n"));
		return a;
	}

	@Test
	public void profileShowsTheServersFieldsAndAvatar() {
		Wo_UserInfo_User a = open();
		assertEquals("男\n13800138001\nzhangwei@mail.example\n", text(a.findViewById(R.id.sex)) + text(a.findViewById(R.id.phone))
				+ text(a.findViewById(R.id.user_email)));
		// The avatar arrives separately from the text fields, so it is awaited on its own.
		waitFor(() -> ((ImageView) a.findViewById(R.id.touxiang)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void eachFieldIsCheckedThenKeptByTheServer() throws Exception {
		Wo_UserInfo_User a = open();
		// Each field is tried first with a value the screen must refuse, then with a valid one
		// that it must accept.
		edit(a, R.id.name, "", "用户名不能为空！");
		edit(a, R.id.name, "小张 Z", "用户名修改成功");
		edit(a, R.id.sex, "中", "请重新填写性别！");
		edit(a, R.id.sex, "女", "性别修改成功");
		edit(a, R.id.phone, "12345", "手机号不正确！");
		edit(a, R.id.phone, "13900000001", "联系电话修改成功");
		edit(a, R.id.user_email, "zw@", "邮箱不正确！");
		edit(a, R.id.user_email, "zw@mail.example", "邮箱修改成功");
		// The screen shows the accepted values after the edits, not the loaded ones.
		assertEquals("小张 Z|女|13900000001|zw@mail.example", String.join("|", text(a.findViewById(R.id.name)).trim(),
				text(a.findViewById(R.id.sex)).trim(), text(a.findViewById(R.id.phone)).trim(), text(a.findViewById(R.id.user_email)).trim()));
		// Only the four edited columns are copied from user 1's record. The string comparison
		// relies on the keys keeping that insertion order.
		assertEquals("{\"nicename\":\"小张 Z\",\"sex\":\"女\",\"phone\":\"13900000001\",\"email\":\"zw@mail.example\"}",
				new org.json.JSONObject(server.one("user", "id", "1"), new String[] { "nicename", "sex", "phone", "email" }).toString());
	}

	static void edit(Activity a, int field, String input, String toast) {
		a.findViewById(field).performClick();
		// The latest dialog is the one the field click just opened.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.inputtext)).setText(input);
		d.findViewById(R.id.shezhi).performClick();
		toast(toast);
	}

	@Test
	public void photoTakenIsCroppedUploadedAndShown() throws Exception {
		Wo_UserInfo_User a = open();
		a.findViewById(R.id.touxiang).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
		// The camera result carries no data intent. The screen must go on to start the crop.
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap head = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		// The crop returns a 150 by 150 bitmap in the data extra.
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", head));
		toast("头像更换成功");
		// The uploaded avatar's stored name starts with the user id, 1.
		assertTrue(server.one("user", "id", "1").getString("avatar").startsWith("avatar/1_"));
		// The very bitmap returned by the crop is shown.
		assertEquals(head, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.touxiang)).getDrawable()).getBitmap());
	}
}
