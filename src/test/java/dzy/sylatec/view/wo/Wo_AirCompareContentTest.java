/*
 * Builds the comparison screen Wo_AirCompareContent for two models and checks its headers, its
 * grouped parameter rows and the hide toggle. row renders an adapter row straight from getView
 * with no convert view, so any position can be read without scrolling it into view.
 */
package dzy.sylatec.view.wo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import dzy.sylatec.main.R;
import dzy.sylatec.testing.AppTest;

public class Wo_AirCompareContentTest extends AppTest {
	@Test
	public void twoModelsSideBySideInGroupsAndSameRowsHide() {
		// ids holds both model ids comma-separated. The model names come in separate extras and
		// are shown in the two headers.
		Intent i = new Intent().putExtra("ids", "1,3").putExtra("xinghao", "KFR-26GW/11").putExtra("xinghao2", "KFR-50GW/21");
		Wo_AirCompareContent cc = Robolectric.buildActivity(Wo_AirCompareContent.class, i).setup().get();
		ListView lv = (ListView) cc.findViewById(R.id.lv);
		// 110 rows are expected once both models' parameters have loaded.
		waitFor(() -> lv.getCount() == 110);
		assertEquals("格力  品悦\nKFR-26GW/11\n", text((View) cc.findViewById(R.id.JBCS_XiLie).getParent()));
		assertEquals("格力  云佳\nKFR-50GW/21\n", text((View) cc.findViewById(R.id.JBCS_XiLie2).getParent()));
		assertEquals("类型\n挂机\n柜机\n", text(row(lv, 2)));
		assertEquals("制冷量(kw)H/M/L\n2.6\n5.0\n", text(row(lv, 4)));
		// Row 15 opens a new group, so its text starts with the group title before the parameter.
		assertEquals("机组特点\n宽(mm)\n845\n1790\n", text(row(lv, 15)));
		// The hide button toggles rows whose two values match. Row 0 hides, while row 4 (2.6
		// against 5.0) stays visible. A second press shows every row again.
		cc.findViewById(R.id.hide).performClick();
		assertEquals(View.GONE, row(lv, 0).findViewById(R.id.param_layout).getVisibility());
		assertEquals(View.VISIBLE, row(lv, 4).findViewById(R.id.param_layout).getVisibility());
		cc.findViewById(R.id.hide).performClick();
		assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.param_layout).getVisibility());
	}

	static View row(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv);
	}
}
