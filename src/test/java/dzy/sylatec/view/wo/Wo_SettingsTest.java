/*
 * Checks the settings screen Wo_Settings, its feedback screen and its about screen. open clicks a
 * row, asserts which screen the click started and builds that screen from the intent. closes
 * presses back and expects a finish. The push switch is stored in the shared preferences file
 * idOpen under the key idOpen, so a settings screen built later shows the last saved choice.
 */
package dzy.sylatec.view.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import dzy.sylatec.main.R;
import dzy.sylatec.testing.AppTest;

public class Wo_SettingsTest extends AppTest {
	/** Clicks the row and starts the screen it asks for; returns that screen. */
	static Activity open(Activity a, int row, Class<? extends Activity> screen) {
		a.findViewById(row).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(screen, i).setup().get();
	}

	static void closes(Activity a) {
		a.findViewById(R.id.back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void pushSwitchIsSavedAndTheRowsOpenTheirScreens() {
		Activity a = Robolectric.buildActivity(Wo_Settings.class).setup().get();
		Switch push = (Switch) a.findViewById(R.id.isMessagePush);
		// The switch starts checked.
		assertTrue(push.isChecked());
		push.performClick();
		assertEquals("屏蔽推送消息", ShadowToast.getTextOfLatestToast());
		// A second, newly built settings screen reads the stored state, which proves the toggle
		// was saved and not merely shown.
		assertTrue(!((Switch) Robolectric.buildActivity(Wo_Settings.class).setup().get().findViewById(R.id.isMessagePush)).isChecked());
		push.performClick();
		assertEquals("接收推送消息", ShadowToast.getTextOfLatestToast());
		// After toggling back the preference reads true. The false passed to getBoolean is only
		// the fallback for a missing key.
		assertTrue(a.getSharedPreferences("idOpen", 0).getBoolean("idOpen", false));
		// The feedback screen closes with its own back button, while the settings screen stays
		// open for the next row.
		closes(open(a, R.id.feedback, Wo_Settings_FeedBack.class));
		open(a, R.id.about_me, Wo_Settings_AbuotMe.class);
		closes(a);
	}

	@Test
	public void feedbackRefusesAnEmptyTextThenIsSentAndCloses() {
		Activity f = open(Robolectric.buildActivity(Wo_Settings.class).setup().get(), R.id.feedback, Wo_Settings_FeedBack.class);
		// An empty submit is refused before anything is sent.
		f.findViewById(R.id.submit).performClick();
		assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
		((EditText) f.findViewById(R.id.content)).setText("希望增加空调对比");
		f.findViewById(R.id.submit).performClick();
		waitFor(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
		// A sent feedback finishes the screen and leaves exactly one feedback record with the
		// typed text.
		assertTrue(f.isFinishing());
		assertEquals(1, server.where("feedback", "content", "希望增加空调对比").size());
	}

	@Test
	public void aboutOpensTheFunctionIntroductionAndEachCloses() {
		// The about screen is built directly here, not reached through settings.
		Activity about = Robolectric.buildActivity(Wo_Settings_AbuotMe.class).setup().get();
		closes(open(about, R.id.function_introduce, AbuotMe_FunctionIntroduce.class));
		closes(about);
	}
}
