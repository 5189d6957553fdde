/*
 * Covers Wo_AskPrice. Pager page 0 lists my inquiries and pages through them. Page 1 lists
 * received quotes, where reply downloads a spreadsheet into kongtiaozhijia under external storage,
 * fills the row's progress bar and opens the file, and find opens the downloaded file again.
 * replies() logs in, waits until both quote rows are laid out and keeps the activity in field a
 * for intent checks.
 */
package dzy.sylatec.view.wo;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.main.R;
import dzy.sylatec.testing.AppTest;

public class AskPriceTest extends AppTest {
	/** The list of the pager's page i. */
	static ListView list(android.app.Activity a, int i) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.Wo_QuestionAndAnswer_pager);
		// Takes child i of the pager as page i, so both pages must already be attached.
		// CollectionTest reuses this for its own pager of the same id.
		return ((PullToRefreshListView) pager.getChildAt(i).findViewById(R.id.lv)).getRefreshableView();
	}

	@Test
	public void myInquiriesShowTheirStateAndDateAndLoadTheNextPage() {
		SecretLetterTest.login("1", "张伟");
		Wo_AskPrice a = Robolectric.buildActivity(Wo_AskPrice.class).setup().get();
		ListView lv = list(a, 0);
		waitFor(() -> text(lv).startsWith("客厅卧室空调询价6\n2015-06-06\n暂无回复\n"));
		assertEquals(5, lv.getCount());
		// Selecting the last of 5 rows loads the next page, giving 6. Selecting the sixth then
		// shows the oldest inquiry at the end.
		lv.setSelection(4);
		waitFor(() -> lv.getCount() == 6);
		lv.setSelection(5);
		waitFor(() -> text(lv).endsWith("客厅卧室空调询价1\n2015-06-01\n已回复\n"));
	}

	Wo_AskPrice a;

	/** Logs in and opens the received quotes, once both rows show. */
	ListView replies() {
		SecretLetterTest.login("1", "张伟");
		a = Robolectric.buildActivity(Wo_AskPrice.class).setup().get();
		ListView lv = list(a, 1);
		// The adapter count and the child count are both needed, because the tests click inside
		// laid-out row views.
		waitFor(() -> lv.getCount() == 2 && lv.getChildCount() == 2);
		return lv;
	}

	@Test
	public void aReceivedQuoteDownloadsWithProgressAndOpens() throws Exception {
		ListView lv = replies();
		lv.getChildAt(0).findViewById(R.id.reply).performClick();
		waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
		ProgressBar bar = (ProgressBar) lv.getChildAt(0).findViewById(R.id.progressbar);
		// A finished download leaves the bar full, with a positive max.
		assertTrue(bar.getMax() > 0 && bar.getProgress() == bar.getMax());
		Intent open = shadowOf(a).getNextStartedActivity();
		// The file opens with the Excel MIME type, and its tab-separated content includes the
		// row's remark.
		assertEquals("application/vnd.ms-excel", open.getType());
		File file = new File(open.getData().getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "kongtiaozhijia"), file.getParentFile());
		assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("Remark\t客厅卧室空调询价2"));
	}

	@Test
	public void viewOpensTheTappedRowsOwnQuote() throws Exception {
		ListView lv = replies();
		// Each row's quote is downloaded in turn and its open intent is consumed. find on row 0
		// must then open row 0's own file, even though row 1 downloaded last.
		for (int i = 0; i < 2; i++) {
			lv.getChildAt(i).findViewById(R.id.reply).performClick();
			waitFor(() -> shadowOf(a).getNextStartedActivity() != null);
		}
		lv.getChildAt(0).findViewById(R.id.find).performClick();
		File file = new File(shadowOf(a).getNextStartedActivity().getData().getPath());
		assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("Remark\t客厅卧室空调询价2"));
	}

	@Test
	public void twoQuotesDownloadedAtOnceFillTheirOwnRowsAndFiles() throws Exception {
		ListView lv = replies();
		lv.getChildAt(0).findViewById(R.id.reply).performClick();
		lv.getChildAt(1).findViewById(R.id.reply).performClick();
		Set<String> opened = new HashSet<String>();
		// n is a one-element array so the lambda can change it. Each poll drains every started
		// intent until two have been counted.
		int[] n = { 0 };
		waitFor(() -> {
			for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; n[0]++)
				opened.add(i.getData().getPath());
			return n[0] == 2;
		});
		// Two distinct paths show that each download wrote its own file.
		assertEquals(2, opened.size());
		for (int i = 0; i < 2; i++) {
			ProgressBar bar = (ProgressBar) lv.getChildAt(i).findViewById(R.id.progressbar);
			assertTrue(bar.getMax() > 0 && bar.getProgress() == bar.getMax());
		}
	}

	@Test
	public void viewWithNoSpreadsheetAppInstalledDoesNotCrash() {
		ListView lv = replies();
		lv.getChildAt(0).findViewById(R.id.reply).performClick();
		waitFor(() -> shadowOf(a).getNextStartedActivity() != null);
		// checkActivities(true) makes starting an intent with no matching handler throw, as on a
		// device without a spreadsheet app. The find click must survive that.
		shadowOf(a.getApplication()).checkActivities(true);
		lv.getChildAt(0).findViewById(R.id.find).performClick();
	}
}
