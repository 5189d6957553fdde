/*
 * Tests the inquiry form DealerXJ, opened with extras that name where it came from and which
 * dealer or brand it is for. open() turns alternating key and value strings into Intent extras.
 * send() fills the name and phone with a fixed area of 90 and submits. After a submit, the tests
 * read the stored inquiry records back from the server by field values.
 */
package dzy.sylatec.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.main.R;
import dzy.sylatec.testing.AppTest;

public class DealerXJTest extends AppTest {
	static DealerXJ open(String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DealerXJ.class);
		// Extras are read as key, value pairs, so callers pass an even number of strings.
		for (int k = 0; k < extras.length; k += 2)
			i.putExtra(extras[k], extras[k + 1]);
		return Robolectric.buildActivity(DealerXJ.class, i).setup().get();
	}

	static void send(DealerXJ a, String name, String tel) {
		((EditText) a.findViewById(R.id.xj_name)).setText(name);
		((EditText) a.findViewById(R.id.xj_tel)).setText(tel);
		((EditText) a.findViewById(R.id.xj_square)).setText("90");
		a.findViewById(R.id.xj_submit).performClick();
	}

	@Test
	public void inquiryReachesTheDealer() throws Exception {
		// CurrentUserInfo.userID is static, and the stored inquiry's AskUid is expected to equal
		// it.
		CurrentUserInfo.userID = "2";
		DealerXJ a = open("from", "dealerMian", "dealerID", "2", "dealername", "北京清风暖通设备有限公司");
		assertTrue(text(a.getWindow().getDecorView()).contains("北京清风暖通设备有限公司"));
		// An empty name is refused with a toast, and the activity stays open for the second send.
		send(a, "", "13800138002");
		assertEquals("请填写姓名和电话", ShadowToast.getTextOfLatestToast());
		send(a, "李娜", "13800138002");
		waitFor(a::isFinishing);
		List<JSONObject> l = server.where("inquiry", "DealerID", "2");
		// Takes the newest matching record, since more than one inquiry for dealer 2 may be
		// stored.
		JSONObject q = l.get(l.size() - 1);
		assertEquals("李娜 13800138002 90 2 0", q.getString("AskerName") + " " + q.getString("AskerTelNo") + " "
				+ q.getString("Square") + " " + q.getString("AskUid") + " " + q.getString("flag"));
	}

	@Test
	public void seriesInquiryGoesToTheDealersOfItsBrand() throws Exception {
		DealerXJ a = open("from", "xilieMain", "barndID", "7", "barndname", "大金");
		send(a, "王磊", "13900000000");
		waitFor(a::isFinishing);
		// A series inquiry is stored once for each dealer of the brand. The dealer ids are
		// compared in the order server.where returns the records.
		List<JSONObject> q = server.where("inquiry", "AskerName", "王磊", "AirconBrand", "大金", "AirconSeries", "VRV-X");
		assertEquals("[1, 4, 11, 8]", q.stream().map(o -> o.optString("DealerID")).toList().toString());
	}
}
