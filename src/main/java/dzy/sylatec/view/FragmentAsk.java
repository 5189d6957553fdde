/*
 * Switches among four question tabs by replacing the fragment in ask_frame. show records the tab,
 * marks only its button selected and commits a fresh fragment each time. onResume opens the ask
 * tab when the static flag is "1"; otherwise it rebuilds the last tab only if the frame is empty.
 */
package dzy.sylatec.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dzy.airhome.view.FragmentQuestion;
import dzy.airhome.view.FragmentScreening;
import dzy.sylatec.main.R;

/**
 * 首页问答：热门、筛选、提问、我的四栏。栏目页由Activity的FragmentManager放进本页的ask_frame
 */
public class FragmentAsk extends Fragment implements View.OnClickListener {
	/** "1"：在问题详情点了"我要提问"，本页再显示时打开提问栏 */
	public static String where = "0";
	private static final int[] TABS = { R.id.ask_hot, R.id.ask_screening, R.id.ask_question, R.id.ask_mine };
	private View view;
	/**
	 * This is the tab onResume restores when the frame has no child; it starts at the hot tab.
	 */
	private int current = R.id.ask_hot;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.recommend_ask, container, false);
		for (int id : TABS)
			view.findViewById(id).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (where.equals("1")) {
			where = "0";
			show(R.id.ask_question);
		} else if (((ViewGroup) view.findViewById(R.id.ask_frame)).getChildCount() == 0) {
			show(current);
		}
	}

	@Override
	public void onClick(View v) {
		show(v.getId());
	}

	private void show(int tab) {
		current = tab;
		for (int id : TABS)
			view.findViewById(id).setSelected(id == tab);
		// Any id other than the first three falls through to FragmentMyAnswer.
		Fragment f = tab == R.id.ask_hot ? new FragmentHot() : tab == R.id.ask_screening ? new FragmentScreening()
				: tab == R.id.ask_question ? new FragmentQuestion() : new FragmentMyAnswer();
		getFragmentManager().beginTransaction().replace(R.id.ask_frame, f).commit();
	}
}
