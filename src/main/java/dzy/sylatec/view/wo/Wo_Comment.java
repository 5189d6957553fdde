/*
 * Shows replies to the user's comments and the user's own comments as two tabbed pages, for the
 * signed-in user or for the user named by the "userid" extra. The id is parsed into an int field
 * that keeps -1 on failure. The titles use 我 or 他 depending on whether the extra was present.
 */
package dzy.sylatec.view.wo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import dzy.sylatec.adapter.PagesAdapter;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.android.view.pagerindicator.TabPageIndicator;
import dzy.sylatec.main.R;

/**
 * 评论：回复我的评论和我发出的评论两页（带userid时是他的）
 */
public class Wo_Comment extends FragmentActivity {
	int userid = -1;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.wo_layout_questionandanswer);
		String ta = getIntent().getStringExtra("userid");
		try {
			// A null or non-numeric id makes parseInt throw NumberFormatException, which is
			// swallowed, so userid stays -1.
			userid = Integer.parseInt(ta == null ? CurrentUserInfo.userID : ta);
		} catch (NumberFormatException e) {
		}
		String[] title = ta == null ? new String[] { "回复我的", "我的评论" } : new String[] { "回复他的", "他的评论" };
		Fragment[] pages = { new Wo_CommentRepiy(), new Wo_MyComment() };
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		ViewPager pager = (ViewPager) findViewById(R.id.Wo_QuestionAndAnswer_pager);
		pager.setAdapter(new PagesAdapter(getSupportFragmentManager(), title, pages));
		((TabPageIndicator) findViewById(R.id.tab_view)).setViewPager(pager);
	}
}
