/*
 * Creates a NewsFragment with its page position stored under the "position" argument, so the value
 * survives fragment re-creation.
 */
package dzy.sylatec.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 栏目页，位置放在参数 position 中
 */
public class NewsFragment extends Fragment {
	public static Fragment newInstance(int position) {
		NewsFragment fragment = new NewsFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		fragment.setArguments(args);
		return fragment;
	}
}
