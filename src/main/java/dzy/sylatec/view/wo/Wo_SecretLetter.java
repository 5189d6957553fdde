/*
 * Shows the received private letters in a one-tab pager; when started with a userid extra, it
 * instead hands that id to the letter-writing screen as friendid and closes itself.
 */
package dzy.sylatec.view.wo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import dzy.sylatec.adapter.PagesAdapter;
import dzy.sylatec.android.view.pagerindicator.TabPageIndicator;
import dzy.sylatec.main.R;
import dzy.sylatec.view.ta_mainpage.Ta_WriteSecretLetter;

/**
 * 私信：收到的私信；带userid时给这个用户写私信
 */
public class Wo_SecretLetter extends FragmentActivity {
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		String userid = getIntent().getStringExtra("userid");
		if (userid != null) {
			Intent intent = new Intent(this, Ta_WriteSecretLetter.class);
			intent.putExtra("friendid", userid);
			startActivity(intent);
			// finish() before return drops this screen from the back stack and skips the pager
			// setup, so Back from the writing screen goes to whoever opened this one.
			finish();
			return;
		}
		setContentView(R.layout.wo_layout_questionandanswer);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		ViewPager pager = (ViewPager) findViewById(R.id.Wo_QuestionAndAnswer_pager);
		pager.setAdapter(new PagesAdapter(getSupportFragmentManager(), new String[] { "我的私信" }, new Wo_MySecretLetter()));
		((TabPageIndicator) findViewById(R.id.tab_view)).setViewPager(pager);
	}
}
