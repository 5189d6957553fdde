/*
 * Shows the room rows of a quote. The add button opens AskTools_TablesAdd for a result, and each
 * returned extras bundle is appended to the static bundleTotalList and rendered as one row view in
 * the box layout. Tapping a row records it as current and toggles a tinted overlay. The delete
 * button removes the bundle mapped to the current view from bundleTotalList and removes that view
 * from the box. AskTools_ProInfo reads bundleTotalList directly when sending an offer.
 */
package dzy.sylatec.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import dzy.sylatec.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AskTools_Tables extends Fragment {

	/**
	 * Scratch list that holds only the newest bundle during one onActivityResult pass.
	 */
	private static List<Bundle> bundleList = new ArrayList<Bundle>();
	/**
	 * Every added row in insertion order. It is static, so it outlives this fragment and is shared
	 * by reference with AskTools_ProInfo.
	 */
	public static List<Bundle> bundleTotalList = new ArrayList<Bundle>();

	LinearLayout fLinearLayout;
	LinearLayout pLinearLayout;
	TableLayout temptableLayout;
	LinearLayout tempfLinearLayout;
	TableLayout temfLinearLayout;
	RelativeLayout pRelativeLayout;
	Button add;
	Button del;
	TextView floor;
	TextView ask_room_useo;
	TextView ask_room_areao;
	TextView ask_type;
	TextView ask_product_model;
	TextView inside_outside_machine;
	TextView single_equipment_cooling_capacity;
	TextView ask_total_cooling_capacity;
	TextView ask_nit_load;
	TextView ask_single_powero;
	TextView ask_total_power;
	TextView ask_unit_priceo;
	TextView ask_numbero;
	TextView ask_total;
	private LinearLayout mLinearLayout;

	Context context;
	View view;
	/**
	 * The last row view tapped. It stays null until a tap happens, and the delete handler looks it
	 * up in view_bunmap.
	 */
	View currentview;

	/**
	 * Maps each inflated row view to the bundle it displays.
	 */
	HashMap<View, Bundle> view_bunmap = new HashMap<View, Bundle>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		view = inflater.inflate(R.layout.asktools_layout_tables, null);

		add = (Button) view.findViewById(R.id.add);
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent();
					intent.setClassName(context,
							"dzy.sylatec.view.AskTools_TablesAdd");
					// Request code 0. onActivityResult checks neither it nor the result code.
					startActivityForResult(intent, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		del = (Button) view.findViewById(R.id.del);
		del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					// Before the first result arrives, mLinearLayout is still null. In that case
					// the removeView call throws and the exception is only printed.
					bundleTotalList.remove(view_bunmap.get(currentview));
					mLinearLayout.removeView(currentview);
					mLinearLayout.invalidate();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		return view;
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {

			// Looked up on every result. The delete handler relies on this field being set here.
			mLinearLayout = (LinearLayout) view.findViewById(R.id.box);

			// A result with no data throws here, so the whole pass is skipped after the error is
			// printed.
			bundleTotalList.add(data.getExtras());

			if (bundleList != null) {
				bundleList.clear();
			}

			// Only the newest bundle is rendered, so rows already in the layout are not inflated
			// again.
			bundleList.add(bundleTotalList.get(bundleTotalList.size() - 1));

			for (int i = 0; i < bundleList.size(); i++) {
				if (bundleList.get(i) != null) {

					Bundle bundles = bundleList.get(i);

					View subview = LayoutInflater.from(context).inflate(
							R.layout.asktool_item_floor2, null);
					view_bunmap.put(subview, bundles);
					temptableLayout = (TableLayout) subview
							.findViewById(R.id.floortable);
					tempfLinearLayout = (LinearLayout) subview
							.findViewById(R.id.floorouttable);
					fLinearLayout = (LinearLayout) subview
							.findViewById(R.id.fLinearLayout);
					pLinearLayout = (LinearLayout) subview
							.findViewById(R.id.pLinearLayout);
				
					try {

						// The listener copies the current temp fields into its own fields when it
						// is created, because those fragment fields are overwritten for the next
						// row. status records whether this row's overlay is tinted: 0 means clear
						// and 1 means tinted.
						fLinearLayout.setOnClickListener(new View.OnClickListener() {
							LinearLayout myLinearLayout = tempfLinearLayout;
							TableLayout mytableLayout = temptableLayout;
							LinearLayout myfLinearLayout = fLinearLayout;
							int status = 0;

							@Override
							public void onClick(View v) {

								currentview = myfLinearLayout;

								// On each tap the overlay is resized to the table's measured size
								// so the tint covers the row. The cast requires the overlay's
								// parent to be a FrameLayout.
								FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) myLinearLayout
										.getLayoutParams();
								lParams.width = mytableLayout.getWidth();
								lParams.height = mytableLayout.getHeight();
								myLinearLayout.setLayoutParams(lParams);
								switch (status) {
								case 0:
									// The first tap sets a partly transparent tint. The next tap
									// sets alpha 00, which is fully transparent.
									myLinearLayout.setBackgroundColor(Color
											.parseColor("#2fFFA54F"));
									myfLinearLayout.invalidate();
									status = 1;
									break;
								case 1:
									myLinearLayout.setBackgroundColor(Color
											.parseColor("#00ffffff"));
									myfLinearLayout.invalidate();
									status = 0;
									break;
								default:
									break;
								}

							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}

					floor = (TextView) subview.findViewById(R.id.ask_flooro);
					ask_room_useo = (TextView) subview
							.findViewById(R.id.ask_room_useo);
					ask_room_areao = (TextView) subview
							.findViewById(R.id.ask_room_areao);
					ask_type = (TextView) subview.findViewById(R.id.ask_type);
					ask_product_model = (TextView) subview
							.findViewById(R.id.ask_product_model);
					inside_outside_machine = (TextView) subview
							.findViewById(R.id.inside_outside_machine);
					single_equipment_cooling_capacity = (TextView) subview
							.findViewById(R.id.single_equipment_cooling_capacity);
					ask_total_cooling_capacity = (TextView) subview
							.findViewById(R.id.ask_total_cooling_capacity);
					ask_nit_load = (TextView) subview
							.findViewById(R.id.ask_nit_load);
					ask_single_powero = (TextView) subview
							.findViewById(R.id.ask_single_powero);
					ask_total_power = (TextView) subview
							.findViewById(R.id.ask_total_power);
					ask_unit_priceo = (TextView) subview
							.findViewById(R.id.ask_unit_priceo);
					ask_numbero = (TextView) subview
							.findViewById(R.id.ask_numbero);
					ask_total = (TextView) subview.findViewById(R.id.ask_total);
					if (bundles != null) {

						ask_room_useo.setText(bundles.getString("roomName"));
						String areaText = bundles.getString("area") + "";
						// Without areaString, the raw testarea text is shown. Otherwise, an area
						// text ending in .0 shows areaString, and any other area is shown from
						// getDouble("area").
						if (TextUtils.isEmpty(bundles.getString("areaString"))
								|| bundles.getString("areaString") == null) {
							ask_room_areao.setText(bundles
									.getString("testarea") + "");

						} else {
							if (areaText.endsWith(".0")) {
								areaText.substring(0,
										areaText.lastIndexOf(".0"));
								ask_room_areao.setText(bundles
										.getString("areaString") + "");

							} else {
								ask_room_areao.setText(bundles
										.getDouble("area") + "");
							}
						}
						floor.setText(bundles.getString("floor"));
						ask_type.setText(bundles.getString("type"));
						ask_product_model.setText(bundles.getString("model"));
						// A trailing .0 is stripped from the cooling text, so 3.0 shows as 3 and
						// 3.5 shows unchanged. A null or empty value takes the last branch, where
						// null displays as the text null.
						String cD = bundles.getString("cooling");
						if (bundles.getString("cooling") != null
								&& !bundles.getString("cooling").isEmpty()) {
							if (cD.endsWith(".0")) {
								cD = cD.substring(0, cD.lastIndexOf(".0"));
								single_equipment_cooling_capacity
										.setText(cD);
							} else {
								single_equipment_cooling_capacity
										.setText(bundles.getString("cooling"));
							}
						} else {
							single_equipment_cooling_capacity.setText(bundles
									.getString("cooling") + "");
						}
						bundles.getString("power");
						ask_single_powero.setText(bundles.getString("power"));
						ask_total_power.setText(bundles.getString("powers"));
						ask_numbero.setText(bundles.getString("number"));
						ask_unit_priceo.setText(bundles.getString("price"));
						inside_outside_machine.setText(bundles
								.getString("machine"));
						ask_total_cooling_capacity.setText(bundles
								.getString("coolings"));
						// Both branches show the stored unitLoad text. No load is computed here.
						if (!TextUtils.isEmpty(single_equipment_cooling_capacity
								.getText())
								&& bundles.getString("cooling") != null
								&& !TextUtils
										.isEmpty(ask_room_areao.getText())
								&& bundles.getString("testarea") != null) {
							String unitLoadText = bundles.getString("unitLoad");
							ask_nit_load.setText(unitLoadText);
						} else
							ask_nit_load.setText(bundles.getString("unitLoad"));

						ask_total.setText(bundles.getString("prices"));
						// The row is added last, so a failure anywhere above leaves it out of the
						// layout even though its bundle is already in bundleTotalList.
						mLinearLayout.addView(subview);
					}
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}
