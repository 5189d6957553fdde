package dzy.sylatec.view.wo;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.main.R;
import dzy.sylatec.testing.AppTest;
import dzy.sylatec.view.ta_mainpage.Ta_WriteSecretLetter;

public class SecretLetterTest extends AppTest {
	static void login(String id, String name) {
		CurrentUserInfo.userID = id;
		CurrentUserInfo.userName = name;
		CurrentUserInfo.role_id = "6";
	}

	/** The next screen the activity started, itself started. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void readALetterAndReplyToItsSender() {
		login("1", "张伟");
		Activity letters = Robolectric.buildActivity(Wo_SecretLetter.class).setup().get();
		waitFor(() -> text(letters.getWindow().getDecorView()).contains("李娜给你发来私信快去看看吧！"));
		ListView lv = (ListView) letters.findViewById(R.id.lv);
		assertEquals(3, lv.getCount());
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		Wo_MySecretLetterContent content = next(letters, Wo_MySecretLetterContent.class);
		waitFor(() -> text(content.findViewById(R.id.content)).contains("效果不错"));
		content.findViewById(R.id.reply).performClick();
		SetterContentReply reply = next(content, SetterContentReply.class);
		assertTrue(text(reply.findViewById(R.id.to_name)).contains("李娜"));
		((EditText) reply.findViewById(R.id.secretLettercontent)).setText("收到，谢谢");
		reply.findViewById(R.id.send).performClick();
		waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.where("letter", "uid", "1", "to_uid", "2", "msg_content", "收到，谢谢").size());
	}

	@Test
	public void aLetterWrittenToAFriendReachesTheirLetters() {
		login("1", "张伟");
		Intent intent = new Intent().putExtra("friendid", "2");
		Ta_WriteSecretLetter write = Robolectric.buildActivity(Ta_WriteSecretLetter.class, intent).setup().get();
		waitFor(() -> text(write.findViewById(R.id.spinner_text)).contains("李娜"));
		((EditText) write.findViewById(R.id.SecretLettercontent)).setText("明天见");
		write.findViewById(R.id.send).performClick();
		waitFor(() -> !server.where("letter", "to_uid", "2", "msg_content", "明天见").isEmpty());
		login("2", "李娜");
		Activity letters = Robolectric.buildActivity(Wo_SecretLetter.class).setup().get();
		waitFor(() -> text(letters.getWindow().getDecorView()).startsWith("返回\n我的私信\n张伟给你发来私信快去看看吧！"));
	}

	@Test
	public void aUsersPageLetterOpensTheWriterForThatUser() {
		login("1", "张伟");
		Activity host = Robolectric.buildActivity(Wo_SecretLetter.class, new Intent().putExtra("userid", "3")).setup().get();
		Ta_WriteSecretLetter write = next(host, Ta_WriteSecretLetter.class);
		assertTrue(host.isFinishing());
		waitFor(() -> text(write.findViewById(R.id.spinner_text)).contains("华冷空调"));
	}

	@Test
	public void lettersNeedALogin() {
		Robolectric.buildActivity(Wo_SecretLetter.class).setup();
		waitFor(() -> "请先登录！".equals(ShadowToast.getTextOfLatestToast()));
	}
}
