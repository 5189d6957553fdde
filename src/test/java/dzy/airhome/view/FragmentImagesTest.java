/*
 * Exercises the image page of the recommend screen. A series tile opens a brand and series view
 * split into picture sections. The brand popup has a letter index and a spelling filter, and the
 * series popup needs a brand first. Tapping a picture opens ImageWatcher on that picture. Each
 * test starts on that page once its series tiles have loaded.
 */
package dzy.airhome.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import dzy.airhome.main.R;
import dzy.airhome.sortlistview.ClearEditText;
import dzy.sylatec.main.RecommendActivity;
import dzy.sylatec.testing.AppTest;
import dzy.sylatec.view.ImageWatcher;

public class FragmentImagesTest extends AppTest {
	RecommendActivity activity;
	View page;

	/** The Recommend tab, on its 图片 page. */
	@Before
	public void open() {
		activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		// The indicator's first child holds the tab views; index 4 is asserted to be 图片 before it
		// is tapped.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator_tab)).getChildAt(0);
		assertEquals("图片", text(tabs.getChildAt(4)).trim());
		tabs.getChildAt(4).performClick();
		// page is assigned inside the wait because the frame only exists after the tab switch.
		waitFor(() -> (page = activity.findViewById(R.id.images_frame1)) != null && text(page).contains("冷静星"));
	}

	View frame(int id) {
		return page.findViewById(id);
	}

	/**
	 * Uses getChildAt, so position must be a cell that is already laid out.
	 */
	void click(int gridId, int position) {
		AdapterView<?> grid = (AdapterView<?>) page.findViewById(gridId);
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	ListView popupList() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// Both the brand and the series popups are read through the select_lv_brand id.
		return (ListView) popup.getContentView().findViewById(R.id.select_lv_brand);
	}

	@Test
	public void seriesTileShowsItsFiveSections() {
		assertEquals("品悦\n冷静星\nVRV-X\n", text(frame(R.id.GridView1)));
		click(R.id.GridView1, 0);
		waitFor(() -> text(page).contains("KFR-26GW/11(3)"));
		assertEquals("格力", text(activity.findViewById(R.id.image_brand)).trim());
		TextView series = (TextView) activity.findViewById(R.id.image_series);
		assertEquals("品悦", series.getText().toString());
		// The selected series label turns red.
		assertEquals(activity.getResources().getColor(R.color.red), series.getCurrentTextColor());
		assertEquals("KFR-26GW/11(1)\nKFR-35GW/12(1)\n", text(frame(R.id.cgv_peijian)));
		assertEquals("KFR-26GW/11(1)\n", text(frame(R.id.cgv_shipai)));
	}

	@Test
	public void brandPopupFiltersAndOpensTheBrandsSeries() {
		activity.findViewById(R.id.image_brand).performClick();
		ListView list = popupList();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
		// Rows carry a letter header, so the first brand row reads D and then 大金.
		assertEquals("D\n大金\n", text(list.getAdapter().getView(0, null, list)));
		((ClearEditText) ((View) list.getParent().getParent()).findViewById(R.id.filter_edit)).setText("mei");
		// Typing mei into the filter leaves only 美的.
		assertEquals(1, list.getAdapter().getCount());
		// Tapping position 0 of the filtered list picks 美的, which sets the label and loads its
		// series with their picture counts.
		list.performItemClick(null, 0, 0);
		assertEquals("美的", ((TextView) activity.findViewById(R.id.image_brand)).getText().toString());
		waitFor(() -> text(page).contains("冷静星(2)"));
		assertTrue(text(page).contains("MDV多联(0)"));
		click(R.id.gv_brand_series, 0);
		waitFor(() -> text(page).contains("KFR-120TW/31(1)"));

		// the series popup lists that brand's series
		activity.findViewById(R.id.image_series).performClick();
		ListView series = popupList();
		waitFor(() -> series.getAdapter() != null && series.getAdapter().getCount() == 2);
		// Position 1 of the brand's two series is MDV多联.
		series.performItemClick(null, 1, 1);
		assertEquals("MDV多联", ((TextView) activity.findViewById(R.id.image_series)).getText().toString());
	}

	@Test
	public void brandLabelAfterTheSeriesPopupWasClosedByBackListsBrands() {
		click(R.id.GridView1, 0);
		activity.findViewById(R.id.image_series).performClick();
		ListView series = popupList();
		waitFor(() -> series.getAdapter() != null && series.getAdapter().getCount() > 0);
		// Dismissing the popup directly stands for closing it with Back; the brand label must then
		// open the brand list with all six brands.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		activity.findViewById(R.id.image_brand).performClick();
		ListView list = popupList();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
	}

	@Test
	public void touchingTheBrandLettersBeforeTheyLoadDoesNotCrash() {
		activity.findViewById(R.id.image_brand).performClick();
		touchInLatestPopup(R.id.sidrbar_brand);
	}

	@Test
	public void seriesBeforeBrandAsksForABrand() {
		activity.findViewById(R.id.image_series).performClick();
		// With no brand chosen, tapping series shows a dialog; its confirm closes the dialog and
		// opens the brand popup instead.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ListView list = popupList();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
	}

	@Test
	public void pictureOpensTheViewerOnItAndMoreShowsTheWholeSection() {
		click(R.id.GridView1, 0);
		waitFor(() -> text(page).contains("KFR-26GW/11(3)"));
		click(R.id.cgv_xijie, 1);
		// The intent for the second picture is replayed into a real ImageWatcher to check that it
		// opens on that picture.
		Intent sent = shadowOf(activity).getNextStartedActivity();
		ImageWatcher watcher = Robolectric.buildActivity(ImageWatcher.class, sent).setup().get();
		View pager = watcher.findViewById(R.id.imagePager);
		waitFor(() -> "2".equals(text(watcher.findViewById(R.id.totalPage)).trim()));
		assertEquals("2", text(watcher.findViewById(R.id.pageNumber)).trim());
		assertEquals("KFR-35GW/12", text(watcher.findViewById(R.id.imageDescription)).trim());
		// The counter and caption are one-based in the text while the pager index is zero-based,
		// so picture 2 is item 1.
		assertEquals(1, ((android.support.v4.view.ViewPager) pager).getCurrentItem());

		// More swaps the page for a grid of the whole section, four pictures here, and its back
		// button restores the sections.
		frame(R.id.more_waiguan).performClick();
		waitFor(() -> frame(R.id.gv_model_index) != null && ((AdapterView<?>) frame(R.id.gv_model_index)).getCount() == 4);
		assertEquals("KFR-26GW/11(3)\nKFR-26GW/11(3)\nKFR-26GW/11(3)\nKFR-35GW/12(1)\n", text(frame(R.id.gv_model_index)));
		frame(R.id.model_more_back).performClick();
		waitFor(() -> frame(R.id.gv_model_index) == null && text(page).contains("KFR-26GW/11(3)"));
	}

	@Test
	public void firstPictureOpensWithItsCounterAndCaption() {
		click(R.id.GridView1, 0);
		waitFor(() -> text(page).contains("KFR-26GW/11(3)"));
		click(R.id.cgv_xijie, 0);
		ImageWatcher watcher = Robolectric.buildActivity(ImageWatcher.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		waitFor(() -> "2".equals(text(watcher.findViewById(R.id.totalPage)).trim()));
		assertEquals("1", text(watcher.findViewById(R.id.pageNumber)).trim());
		assertEquals("KFR-26GW/11", text(watcher.findViewById(R.id.imageDescription)).trim());
	}
}
