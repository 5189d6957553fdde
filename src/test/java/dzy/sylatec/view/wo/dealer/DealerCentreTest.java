/*
 * Tests the dealer centre. Dealer_Manager is a tabbed screen whose first tab comes from an index
 * extra: 0 quotes, 1 inquiries, 2 refresh counts, 3 bindings, 4 password. The tests also cover the
 * screens it starts, plus DealerXJ and the dealer profile Wo_UserInfo_Dealer. Every test begins
 * with a dealer session written straight into CurrentUserInfo. Results are checked both on screen
 * and in the server's offer, refresh, binding and dealer records. The controller is kept in mc so
 * comeBack can put the same manager through stop and restart. Added quotes and new bindings are
 * then expected to show.
 */
package dzy.sylatec.view.wo.dealer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static dzy.sylatec.view.wo.SecretLetterTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import dzy.airhome.bean.CurrentUserInfo;
import dzy.airhome.view.wo.dealer.AddAirPrice;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.dealer.DealerXJ;
import dzy.sylatec.main.R;
import dzy.sylatec.testing.AppTest;
import dzy.sylatec.view.wo.Wo_Settings;
import dzy.sylatec.view.wo.Wo_User_LoginTest;

public class DealerCentreTest extends AppTest {
	/**
	 * Held between open and comeBack so the lifecycle replay acts on the manager the test already
	 * holds.
	 */
	ActivityController<Dealer_Manager> mc;
	Dealer_Manager m;

	@Before
	public void dealerLogsIn() {
		// as Wo_Login leaves a role-3 login
		CurrentUserInfo.role_id = "3";
		// Dealer 1 owns the offers, refresh counters and bindings that the tests read from the
		// server.
		CurrentUserInfo.dealerID = "1";
		CurrentUserInfo.userName = "hualeng";
	}

	/** Dealer_Manager as the user centre's rows open it; the view of the tab shown. */
	View open(String index) {
		// The index extra chooses the first tab, and the returned view belongs to that tab.
		mc = Robolectric.buildActivity(Dealer_Manager.class, new Intent().putExtra("index", index)).setup();
		m = mc.get();
		return tab(Integer.parseInt(index));
	}

	View tab(int i) {
		// A tab's fragment view may not exist yet right after setup, so it is awaited rather than
		// read once.
		waitFor(() -> m.adapter.getItem(i).getView() != null);
		return m.adapter.getItem(i).getView();
	}

	void comeBack() {
		// Pause through resume on the same controller, as when returning from a child screen.
		// settle then lets work queued by the resume run.
		mc.pause().stop().restart().start().resume();
		settle();
	}

	static ListView list(View tab) {
		// The pull-to-refresh wrapper holds the real ListView, which carries the adapter and
		// listeners.
		return ((PullToRefreshListView) tab.findViewById(R.id.lv_Refresh)).getRefreshableView();
	}

	/** A finger drags the list up and lets go. */
	static void scrollUp(ListView lv) {
		// Five events at x 100, spaced 500 ms apart, moving y from 300 up to 20: DOWN, three
		// MOVEs, then UP. The tests expect this drag to load the next page, growing the list from
		// 5 rows to 7.
		long t = SystemClock.uptimeMillis();
		int[] ys = { 300, 280, 200, 100, 20 };
		for (int i = 0; i < ys.length; i++)
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 500, i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, ys[i], 0));
		settle();
	}

	static void waitRows(ListView lv, int n) {
		// Counts adapter rows, including rows that are not laid out.
		waitFor(() -> lv.getAdapter().getCount() == n);
	}

	static String show(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String show(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void click(View v, int id) {
		v.findViewById(id).performClick();
		settle();
	}

	static void click(Activity a, int id) {
		click(a.getWindow().getDecorView(), id);
	}

	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	static View popup() {
		// Pickers and long-press menus are popup windows, found as the latest one the application
		// shadow recorded.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Opens a picker of AddAirPrice and taps the row with that name. */
	static void pick(AddAirPrice a, int row, String name) {
		click(a, row);
		ListView lv = (ListView) popup().findViewById(R.id.lv_2);
		waitFor(() -> lv.getAdapter().getCount() > 0);
		// Each row is rendered fresh and matched by the text it ends with. Every matching row is
		// tapped; the loop does not stop at the first.
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (text(lv.getAdapter().getView(i, null, lv)).endsWith(name + "\n"))
				lv.performItemClick(null, i, i);
	}

	static void setPrice(AddAirPrice a, String price) {
		// The price is entered through an input dialog rather than typed into the screen.
		click(a, R.id.price_layout);
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.inputtext)).setText(price);
		d.findViewById(R.id.shezhi).performClick();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	JSONObject offer(String id) {
		// The delete and failed-add tests expect null when no such offer record exists.
		return server.one("offer", "OfferID", id);
	}

	@Test
	public void managerOpensOnItsTabSwitchesAndCloses() {
		waitRows(list(open("0")), 5);
		((ViewGroup) m.indicator.getChildAt(0)).getChildAt(2).performClick();
		View refresh = tab(2);
		waitFor(() -> show(refresh, R.id.dealer_btn).equals("3"));
		((ViewGroup) m.indicator.getChildAt(0)).getChildAt(1).performClick();
		waitRows(list(tab(1)), 5);
		click(m, R.id.back);
		assertTrue(m.isFinishing());
	}

	@Test
	public void quotesPageAndAnAddedQuoteShowsOnReturn() {
		View quotes = open("0");
		ListView lv = list(quotes);
		waitRows(lv, 5);
		assertTrue(text(lv).startsWith("大金\nSky Air\nKFR-50TW/81\n7199\n"));
		scrollUp(lv);
		waitRows(lv, 7);

		click(quotes, R.id.add);
		// next builds AddAirPrice from the intent the add button started, extras included.
		AddAirPrice a = next(m, AddAirPrice.class);
		click(a, R.id.brand_layout);
		// The brand picker is opened once just to check its contents. pick opens it again to
		// choose.
		ListView brands = (ListView) popup().findViewById(R.id.lv_2);
		waitFor(() -> text(brands).equals("G\n格力\nD\n大金\n"));
		pick(a, R.id.brand_layout, "大金");
		pick(a, R.id.leibie_layout, "中央空调");
		pick(a, R.id.xilie_layout, "Sky Air");
		pick(a, R.id.xinghao_layout, "KFR-72TW/82");
		setPrice(a, "7999");
		type(a, R.id.beizhu, "送货上门");
		// The summary shows each pick in order and the price with its currency sign.
		assertTrue(text(a.getWindow().getDecorView()).contains("大金\n类别\n中央空调\n系列\nSky Air\n型号\nKFR-72TW/82\n价格\n7999 ￥"));
		click(a, R.id.submit);
		waitFor(a::isFinishing);
		assertEquals("添加成功！", toast());
		// The new quote is stored as offer 16, with the price and the remark as typed.
		assertEquals("7999", offer("16").optString("MinimumPrice"));
		assertEquals("送货上门", offer("16").optString("Remark"));

		// After the manager comes back to the front, the new quote is expected first in the list.
		comeBack();
		waitFor(() -> text(lv).startsWith("大金\nSky Air\nKFR-72TW/82\n7999\n"));
	}

	@Test
	public void aNewCategoryDropsTheSeriesAndModelPickedBefore() {
		click(open("0"), R.id.add);
		AddAirPrice a = next(m, AddAirPrice.class);
		pick(a, R.id.brand_layout, "大金");
		pick(a, R.id.leibie_layout, "中央空调");
		pick(a, R.id.xilie_layout, "Sky Air");
		pick(a, R.id.xinghao_layout, "KFR-72TW/82");
		// Choosing another category after series and model must clear both. The submit then fails
		// and no offer 16 exists.
		pick(a, R.id.leibie_layout, "家用空调");
		setPrice(a, "7999");
		click(a, R.id.submit);
		waitFor(() -> "添加失败！".equals(toast()));
		assertNull(offer("16"));
	}

	@Test
	public void longPressModifiesThePriceOrDeletesTheQuote() {
		ListView lv = list(open("0"));
		AddAirPrice a = editFirst(lv);
		assertEquals("中央空调", show(a, R.id.leibie_name));
		click(a, R.id.brand_layout);
		// When editing an existing quote the brand stays fixed, so its row opens no picker list.
		assertNull(popup().findViewById(R.id.lv_2));
		setPrice(a, "6999");
		click(a, R.id.submit);
		waitFor(a::isFinishing);
		assertEquals("修改成功！", toast());
		// The first row is offer 7, whose price is now 6999.
		assertEquals("6999", offer("7").optString("MinimumPrice"));

		// The second row, offer 6, is deleted from the long-press menu, leaving four rows.
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(1), 1, 1);
		click(popup(), R.id.del);
		waitFor(() -> "删除成功！".equals(toast()));
		assertEquals(4, lv.getAdapter().getCount());
		assertNull(offer("6"));
	}

	@Test
	public void aDeleteRemovesItsQuoteThoughAnotherRowIsPressedMeanwhile() {
		ListView lv = list(open("0"));
		waitRows(lv, 5);
		String second = text(lv.getAdapter().getView(1, null, lv));
		// The delete starts on row 0, and row 1 is long-pressed before the reply arrives. The
		// removal must still hit offer 7, the row pressed first. The former second row then moves
		// to the top.
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
		popup().findViewById(R.id.del).performClick();
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(1), 1, 1);
		waitFor(() -> "删除成功！".equals(toast()));
		assertNull(offer("7"));
		assertEquals(second, text(lv.getAdapter().getView(0, null, lv)));
	}

	/** Long-press on the first quote, 修改: its edit screen once the quote has loaded. */
	AddAirPrice editFirst(ListView lv) {
		waitRows(lv, 5);
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
		click(popup(), R.id.modify);
		AddAirPrice a = next(m, AddAirPrice.class);
		// The edit screen fetches the quote, so its price of 7199 is awaited before any field is
		// changed.
		waitFor(() -> show(a, R.id.price).equals("7199￥"));
		return a;
	}

	@Test
	public void editingOnlyTheRemarkKeepsThePrice() {
		ListView lv = list(open("0"));
		AddAirPrice a = editFirst(lv);
		type(a, R.id.beizhu, "含安装");
		click(a, R.id.submit);
		waitFor(a::isFinishing);
		// Submitting without touching the price keeps 7199 and stores only the new remark.
		assertEquals("7199 含安装", offer("7").optString("MinimumPrice") + " " + offer("7").optString("Remark"));
	}

	@Test
	public void inquiriesPageAndARowShowsItsDetail() {
		// An inquiry is first sent to dealer 1 through DealerXJ, so it is expected at the top of
		// the inquiries tab.
		Intent i = new Intent().putExtra("from", "dealerMian").putExtra("dealerID", "1").putExtra("dealername", "华冷");
		DealerXJ xj = Robolectric.buildActivity(DealerXJ.class, i).setup().get();
		type(xj, R.id.xj_name, "吴敏");
		type(xj, R.id.xj_tel, "13900007777");
		type(xj, R.id.xj_hometype, "别墅");
		click(xj, R.id.xj_submit);
		waitFor(xj::isFinishing);

		ListView lv = list(open("1"));
		waitRows(lv, 5);
		assertTrue(text(lv).startsWith("别墅\n未完成\n格力\n三室两厅\n2015-07-01\n未完成\n"));
		assertTrue(text(lv).contains("大金\n复式\n已完成\n"));
		scrollUp(lv);
		waitRows(lv, 7);
		// Row 3, reached after the drag loads more, opens its detail. Fields the inquirer left
		// empty show a placeholder text.
		lv.performItemClick(null, 3, 3);
		AskPriceEmailDetail d = next(m, AskPriceEmailDetail.class);
		waitFor(() -> show(d, R.id.name).equals("赵磊"));
		assertEquals("大金 Sky Air 未填写 13900004444 未填写 未填写 210 复式 未填写", String.join(" ", show(d, R.id.brand),
				show(d, R.id.series), show(d, R.id.model), show(d, R.id.phone), show(d, R.id.address), show(d, R.id.email),
				show(d, R.id.area), show(d, R.id.room), show(d, R.id.installation)));
	}

	@Test
	public void refreshCountsGoDownToUsedUp() {
		View v = open("2");
		// At the start, 3 dealer refreshes and 2 series refreshes remain. The model row is already
		// in the used-up state: its button is hidden and its count view is shown.
		waitFor(() -> show(v, R.id.dealer_btn).equals("3"));
		assertEquals("2", show(v, R.id.xilie_btn));
		assertEquals(View.GONE, v.findViewById(R.id.xinghao_btn_layout).getVisibility());
		assertEquals(View.VISIBLE, v.findViewById(R.id.xinghaorefresh_num).getVisibility());
		click(v, R.id.dealer_btn);
		waitFor(() -> show(v, R.id.dealer_btn).equals("2"));
		assertEquals("刷新成功", toast());
		click(v, R.id.xilie_btn);
		waitFor(() -> show(v, R.id.xilie_btn).equals("1"));
		click(v, R.id.xilie_btn);
		// Once the series count runs out its button row hides and the count view shows, matching
		// the model row above.
		waitFor(() -> v.findViewById(R.id.xilie_btn_layout).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, v.findViewById(R.id.xilierefresh_num).getVisibility());
		// The server's used2 counter for dealer 1 reads 3 after the two series refreshes.
		assertEquals("3", server.one("refresh", "dealer", "1").optString("used2"));
	}

	@Test
	public void quickTapsUseOneRefreshEachAndCountOnTheirOwnRow() {
		View v = open("2");
		waitFor(() -> show(v, R.id.dealer_btn).equals("3"));
		// Two quick dealer taps use only one dealer refresh (3 to 2, used1 at 1). The series tap
		// counts only on the series row.
		v.findViewById(R.id.dealer_btn).performClick();
		v.findViewById(R.id.dealer_btn).performClick();
		v.findViewById(R.id.xilie_btn).performClick();
		waitFor(() -> show(v, R.id.xilie_btn).equals("1"));
		settle();
		assertEquals("2", show(v, R.id.dealer_btn));
		assertEquals("1", server.one("refresh", "dealer", "1").optString("used1"));
	}

	@Test
	public void bindingsShowTheirStateAndNewOnesShowOnReturn() {
		View v = open("3");
		waitFor(() -> show(v, R.id.phone).equals("13800138003"));
		assertEquals("已绑定 未绑定", show(v, R.id.phone_status) + " " + show(v, R.id.email_status));

		click(v, R.id.email_btn);
		BingdingEmail e = next(m, BingdingEmail.class);
		assertEquals("hualeng@mail.example", show(e, R.id.email));
		// An invalid address is refused with a toast before anything is sent.
		type(e, R.id.email, "hualeng");
		click(e, R.id.submit);
		assertEquals("邮箱不正确！", toast());
		type(e, R.id.email, "hl@mail.example");
		click(e, R.id.submit);
		waitFor(() -> "邮箱绑定成功".equals(toast()));

		click(v, R.id.phone_btn);
		BingdingPhone p = next(m, BingdingPhone.class);
		type(p, R.id.phone, "13911112222");
		click(p, R.id.getcheckcode);
		waitFor(() -> "验证码已发送！".equals(toast()));
		// The code is read back from dealer 1's binding record on the server.
		type(p, R.id.checkcode, server.one("binding", "dealer", "1").optString("code"));
		click(p, R.id.submit);
		// The bind has landed once the server's phone for dealer 1 holds the new number.
		waitFor(() -> server.one("binding", "dealer", "1").optString("phone").equals("13911112222"));

		// After returning, the bindings tab shows the new number and both items bound.
		comeBack();
		waitFor(() -> show(v, R.id.email).equals("hl@mail.example"));
		assertEquals("13911112222 已绑定 已绑定", show(v, R.id.phone) + " " + show(v, R.id.phone_status) + " " + show(v, R.id.email_status));
	}

	/** Opens the phone binding of dealer 1 and has a code sent to a new number. */
	BingdingPhone phoneCodeSent() {
		// Shared setup for the bad-code tests: it leaves a code sent for a new number on dealer
		// 1's binding.
		click(open("3"), R.id.phone_btn);
		BingdingPhone p = next(m, BingdingPhone.class);
		type(p, R.id.phone, "13911112222");
		click(p, R.id.getcheckcode);
		waitFor(() -> "验证码已发送！".equals(toast()));
		return p;
	}

	@Test
	public void aWrongCodeDoesNotBindThePhone() {
		BingdingPhone p = phoneCodeSent();
		// A leading 0 makes a code that cannot equal the sent one.
		type(p, R.id.checkcode, "0" + server.one("binding", "dealer", "1").optString("code"));
		click(p, R.id.submit);
		assertEquals("验证码不正确！", toast());
		// A refused code leaves the bound phone unchanged on the server.
		assertEquals("13800138003", server.one("binding", "dealer", "1").optString("phone"));
	}

	@Test
	public void anEmptyCodeDoesNotBindThePhone() {
		BingdingPhone p = phoneCodeSent();
		click(p, R.id.submit);
		assertEquals("验证码不正确！", toast());
		assertEquals("13800138003", server.one("binding", "dealer", "1").optString("phone"));
	}

	@Test
	public void passwordChangesOnceRepeatedAndTheNewOneLogsIn() {
		View v = open("4");
		((EditText) v.findViewById(R.id.oldPassword)).setText("123456");
		((EditText) v.findViewById(R.id.newPassword)).setText("654321");
		((EditText) v.findViewById(R.id.resetPassword)).setText("654320");
		click(v, R.id.submit);
		// A repeat that differs from the new password is refused before the old password is
		// checked.
		assertEquals("两次输入的密码不一致！", toast());
		((EditText) v.findViewById(R.id.resetPassword)).setText("654321");
		click(v, R.id.submit);
		waitFor(() -> "修改成功！".equals(toast()));
		// Clears the session so the login below proves the new password on its own.
		CurrentUserInfo.clear();
		Wo_User_LoginTest.logIn("hualeng", "654321", "经销商登录了！");
		assertEquals("1", CurrentUserInfo.dealerID);
	}

	@Test
	public void profileShowsTheDealerChangesTheLogoAndLogsOut() throws Exception {
		Wo_UserInfo_Dealer a = Robolectric.buildActivity(Wo_UserInfo_Dealer.class).setup().get();
		waitFor(() -> show(a, R.id.company).equals("北京华冷空调工程有限公司"));
		assertEquals("北京 朝阳区 010-65001235 2015-12-31 已认证", String.join(" ", show(a, R.id.province), show(a, R.id.city),
				show(a, R.id.zuoji), show(a, R.id.enddate), show(a, R.id.authorization)));
		// Loading the profile also fills CurrentUserInfo.address.
		assertEquals("建国路88号", CurrentUserInfo.address);

		click(a, R.id.logo);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A three-byte temp file is returned as the picked image's URI.
		File png = File.createTempFile("logo", ".png");
		Files.write(png.toPath(), new byte[] { 1, 2, 3 });
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		waitFor(() -> "logo更换成功".equals(toast()));
		String logo = server.one("dealer", "id", "1").optString("logo");
		// The uploaded logo's stored name starts with the dealer id, 1.
		assertTrue(logo.startsWith("logo/1_"));
		// The session's logo must match the server's value after the upload.
		waitFor(() -> logo.equals(CurrentUserInfo.logo));

		click(a, R.id.settings);
		assertEquals(Wo_Settings.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Logging out finishes the profile and clears dealerID.
		click(a, R.id.exit_login);
		assertTrue(a.isFinishing());
		assertNull(CurrentUserInfo.dealerID);
	}
}
