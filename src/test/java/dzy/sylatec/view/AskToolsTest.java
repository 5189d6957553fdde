/*
 * Tests the quote table tool. The add form is started for result and fills its pickers from the
 * server, and the test hands the form's result back to the table through receiveResult. Table rows
 * are kept in the static AskTools_Tables.bundleTotalList, which is cleared before each test.
 * Sending posts the project to the server, and tests read it back from the server's "project"
 * table. Login is simulated by setting CurrentUserInfo fields directly.
 */
package dzy.sylatec.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.main.R;
import dzy.sylatec.main.ToolsActivity;
import dzy.sylatec.testing.AppTest;

public class AskToolsTest extends AppTest {
	ToolsActivity tools;

	@Before
	public void open() {
		// The row list is static, so rows from an earlier test would otherwise show up in the new
		// table.
		AskTools_Tables.bundleTotalList.clear();
		tools = Robolectric.buildActivity(ToolsActivity.class).setup().get();
	}

	static String t(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps add on the table and waits for the form to fill from the server. */
	AskTools_TablesAdd form() {
		tools.findViewById(R.id.add).performClick();
		// The form is built from the exact intent the table started for result. receiveResult
		// later matches the result to that request through this intent.
		AskTools_TablesAdd add = Robolectric.buildActivity(AskTools_TablesAdd.class,
				shadowOf(tools).getNextStartedActivityForResult().intent).setup().get();
		// The model text stays empty until the server's data has filled the form.
		waitFor(() -> t(add, R.id.modelText).length() > 0);
		return add;
	}

	/** Taps 确定 (once the machine list is in) and hands the form's result back to the table. */
	void sure(AskTools_TablesAdd add) {
		// The sure tap is retried inside waitFor until the form finishes, after settle() lets
		// pending requests complete first.
		settle();
		waitFor(() -> {
			add.findViewById(R.id.sure).performClick();
			return add.isFinishing();
		});
		// Passes the form's result code and result intent to the table, as if the form had
		// returned to it.
		shadowOf(tools).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
	}

	void addRow(String area, String price) {
		AskTools_TablesAdd add = form();
		((TextView) add.findViewById(R.id.area)).setText(area);
		((TextView) add.findViewById(R.id.price)).setText(price);
		sure(add);
	}

	static ListView popupList(int id) {
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	ViewGroup box() {
		return (ViewGroup) tools.findViewById(R.id.box);
	}

	static void login() {
		// Sets the user fields that make the send button go ahead instead of opening login.
		CurrentUserInfo.role_id = "6";
		CurrentUserInfo.userName = "张伟";
	}

	JSONObject send() {
		tools.findViewById(R.id.ask_offer).performClick();
		// Sending is asynchronous, so this waits for the server to store a project and then
		// returns the first one.
		waitFor(() -> !server.table("project").isEmpty());
		return server.table("project").get(0);
	}

	@Test
	public void addFormFillsFromServerPickersReloadBelowAndSureAddsTheRow() throws Exception {
		AskTools_TablesAdd add = form();
		int[] ids = { R.id.roomuseText, R.id.floorsText, R.id.brandText, R.id.seriesText, R.id.typeText, R.id.modelText,
				R.id.cooling, R.id.power, R.id.numbers };
		StringBuilder shown = new StringBuilder();
		for (int id : ids)
			shown.append(t(add, id)).append(' ');
		// Every picker starts on a value supplied by the server.
		assertEquals("客厅 一层 格力 品悦 挂机 KFR-26GW/11 2.6 0.78 1 ", shown.toString());

		add.findViewById(R.id.brand).performClick();
		// Picking row 1 in the brand popup reloads the series, type, model and cooling values
		// below it.
		popupList(R.id.select_brand).performItemClick(null, 1, 1);
		waitFor(() -> t(add, R.id.modelText).equals("KFR-120TW/31"));
		assertEquals("美的 冷静星 多联机 12.0", t(add, R.id.brandText) + " " + t(add, R.id.seriesText) + " "
				+ t(add, R.id.typeText) + " " + t(add, R.id.cooling));
		((TextView) add.findViewById(R.id.area)).setText("20");
		((TextView) add.findViewById(R.id.numbers)).setText("2");
		((TextView) add.findViewById(R.id.price)).setText("3000");
		sure(add);
		// Worked row: cooling 12 times 2 units gives 24.0, power 3.8 times 2 gives 7.6, and price
		// 3000 times 2 gives 6000.
		assertEquals("一层\n客厅\n20\n多联机\nKFR-120TW/31\n外机\n12\n24.0\n600.0\n3.8\n7.6\n3000\n2\n6000\n", text(box()));

		AskTools_TablesAdd back = form();
		// Backing out of the form adds nothing, so the table still has one row.
		back.findViewById(R.id.back).performClick();
		shadowOf(tools).receiveResult(back.getIntent(), shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
		assertEquals(1, box().getChildCount());
	}

	@Test
	public void deleteRemovesTheMarkedRowFromTableAndFromWhatIsSent() throws Exception {
		addRow("", "1000");
		addRow("", "2000");
		View first = box().getChildAt(0);
		// Tapping a row marks it, shown by the tinted background; del removes the marked row.
		first.performClick();
		assertEquals(0x2fFFA54F, ((ColorDrawable) first.findViewById(R.id.floorouttable).getBackground()).getColor());
		tools.findViewById(R.id.del).performClick();
		assertEquals(1, box().getChildCount());
		// The total now covers only the row that remains, 2000.
		assertEquals("2000", ((TextView) box().findViewById(R.id.ask_total)).getText().toString());
		login();
		JSONArray rows = send().getJSONArray("rows");
		assertEquals(1, rows.length());
		assertEquals("2000", rows.getJSONObject(0).getString("totalprice"));
	}

	@Test
	public void projectInfoIsSentWithItsRowsForTheUser() throws Exception {
		addRow("20", "3000");
		int[] ids = { R.id.ask_proInfo_projectName, R.id.ask_proInfo_company, R.id.ask_proInfo_address,
				R.id.ask_proInfo_phone, R.id.ask_proInfo_install, R.id.ask_proInfo_engineering, R.id.ask_proInfo_equipment };
		String[] values = { "华府大厦", "华冷空调", "建国路88号", "13800138001", "500", "800", "9000" };
		for (int i = 0; i < ids.length; i++)
			((TextView) tools.findViewById(ids[i])).setText(values[i]);
		tools.findViewById(R.id.tax).performClick();
		// Closes the first popup and opens the tax list again, checking it still has 11 entries
		// the second time.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		tools.findViewById(R.id.tax).performClick();
		assertEquals(11, popupList(R.id.select_tax).getCount());
		// Tax row 2 is sent as 10 and profit row 3 as 3.35. brandName comes from the added row's
		// brand, 格力.
		popupList(R.id.select_tax).performItemClick(null, 2, 2);
		tools.findViewById(R.id.profit).performClick();
		popupList(R.id.select_profit).performItemClick(null, 3, 3);
		login();
		JSONObject p = send();
		assertEquals("张伟 华府大厦 华冷空调 建国路88号 13800138001 500 800 9000 10 3.35 格力",
				String.join(" ", p.getString("user"), p.getString("projectName"), p.getString("companyName"),
						p.getString("address"), p.getString("contacts"), p.getString("installPrice"),
						p.getString("projectPriceTotal"), p.getString("equPriceTotal"), p.getString("tax"),
						p.getString("profit"), p.getString("brandName")));
		JSONObject row = p.getJSONArray("rows").getJSONObject(0);
		// The default model KFR-26GW/11 is sent with 内外机 in its neiwai field.
		assertEquals("一层 客厅 20 KFR-26GW/11 内外机 2.6 3000", String.join(" ", row.getString("floor"),
				row.getString("roomtype"), row.getString("roomArea"), row.getString("model"), row.getString("neiwai"),
				row.getString("coldQuantity"), row.getString("totalprice")));
	}

	@Test
	public void aClearedCoolingStillAddsTheRow() {
		AskTools_TablesAdd add = form();
		((TextView) add.findViewById(R.id.cooling)).setText("");
		((TextView) add.findViewById(R.id.area)).setText("20");
		((TextView) add.findViewById(R.id.price)).setText("3000");
		sure(add);
		assertEquals(1, box().getChildCount());
	}

	@Test
	public void taxAndContactTypeAreSentAsPicked() throws Exception {
		addRow("20", "3000");
		((TextView) tools.findViewById(R.id.ask_proInfo_phone)).setText("13800138001");
		tools.findViewById(R.id.tax).performClick();
		// Tax row 9 is sent as 45, and the phone field is sent as contactType.
		popupList(R.id.select_tax).performItemClick(null, 9, 9);
		login();
		JSONObject p = send();
		assertEquals("45 13800138001", p.getString("tax") + " " + p.getString("contactType"));
	}

	@Test
	public void sendingLoggedOutOpensLoginAndAnEmptyTableShowsTheError() {
		// When logged out, send opens login. When logged in with an empty table, it shows an error
		// toast and stores nothing.
		tools.findViewById(R.id.ask_offer).performClick();
		assertEquals("dzy.sylatec.view.wo.Wo_User_Login", shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
		login();
		tools.findViewById(R.id.ask_offer).performClick();
		assertEquals("出错了⊙▂⊙!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.table("project").size());
	}
}
