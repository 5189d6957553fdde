/*
 * Builds a five-tab screen in which each tab hosts its own activity, started from one of five
 * intents, with a row of five clickable layouts standing in for the tab buttons. onCreate finds
 * the views and routes the layouts' clicks to onClick, then setupIntent registers the tabs A_TAB
 * to E_TAB and shows the first one. onClick and setupIntent keep CurrentTab and the highlighted
 * icon in step through setImage. onCheckedChanged switches tabs by tag but leaves the icons and
 * CurrentTab unchanged. setupIntent must run after the image views are found, because it calls
 * setImage.
 */
package dzy.sylatec.main;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import dzy.airhome.main.DealerActivity;

/**
 * 软件主界面，采用继承自TabActivity类的方式
 * 该类主要创建5个标签页，而每个标签页以不同的Activity方向启动，
 * 和主Activity相对独立。
 */
public class MainActivity extends TabActivity implements CompoundButton.OnCheckedChangeListener,
		View.OnClickListener {
	/** 声明tabhost引用 */
	private TabHost mTabHost;
	/** 创建五个Intent对应五个tab标签页 */
	private Intent mAIntent;
	private Intent mBIntent;
	private Intent mCIntent;
	private Intent mDIntent;
	private Intent mEIntent;
	
	/**
	 * img0 to img4 hold the icons for tabs A_TAB to E_TAB in that order, and setImage picks among
	 * them by tag.
	 */
	ImageView img0,img1,img2,img3,img4;
	
	LinearLayout tab_Recommend;
	LinearLayout tab_Search;
	LinearLayout tab_Tools;
	LinearLayout tab_Dealer;
	LinearLayout tab_User;
	
	/**
	 * Holds the tag of the highlighted tab. It stays empty until setupIntent sets it to A_TAB, and
	 * setImage treats an empty tag as a previous tab with nothing to reset.
	 */
	String CurrentTab="";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, or Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.maintabs);
		
		// A~E页面仅仅是MainActivity的子窗口，因此Intent方向是从MainActivity到各页面
		mAIntent = new Intent(this, RecommendActivity.class);
		mBIntent = new Intent(this, SearchActivity.class);
		mCIntent = new Intent(this, ToolsActivity.class);
		mDIntent = new Intent(this, DealerActivity.class);
		mEIntent = new Intent(this, UserActivity.class);
		
		tab_Recommend=(LinearLayout) findViewById(R.id.tab_Recommend);
		tab_Search=(LinearLayout) findViewById(R.id.tab_Search);
		tab_Tools=(LinearLayout) findViewById(R.id.tab_Tools);
		tab_Dealer=(LinearLayout) findViewById(R.id.tab_Dealer);
		tab_User=(LinearLayout) findViewById(R.id.tab_User);
		
		img0 = (ImageView) findViewById(R.id.tab_recommend_img);
		img1 = (ImageView) findViewById(R.id.tab_search_img);
		img2 = (ImageView) findViewById(R.id.tab_tools_img);
		img3 = (ImageView) findViewById(R.id.tab_dealer_img);
		img4 = (ImageView) findViewById(R.id.tab_user_img);
		
		// All five layouts share one listener, and onClick tells them apart by view id.
		tab_Recommend.setOnClickListener(this);
		tab_Search.setOnClickListener(this);
		tab_Tools.setOnClickListener(this);
		tab_Dealer.setOnClickListener(this);
		tab_User.setOnClickListener(this);
		// 在MainActivity中关联五个Activity，并建立五个Tab标签对象
		setupIntent();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tab_Recommend:
			// setImage is passed the old CurrentTab before it is overwritten, so the previous icon
			// can be reset. For example, a tap on Search while A_TAB is showing sets img0 to
			// recommend_tab_1 and img1 to searchair_tab2.
			setImage("A_TAB", CurrentTab);
			CurrentTab="A_TAB";
			mTabHost.setCurrentTabByTag("A_TAB");
			break;
		case R.id.tab_Search:
			setImage("B_TAB", CurrentTab);
			CurrentTab="B_TAB";
			mTabHost.setCurrentTabByTag("B_TAB");
			break;
		case R.id.tab_Tools:
			setImage("C_TAB", CurrentTab);
			CurrentTab="C_TAB";
			mTabHost.setCurrentTabByTag("C_TAB");
			break;
		case R.id.tab_Dealer:
			setImage("D_TAB", CurrentTab);
			CurrentTab="D_TAB";
			mTabHost.setCurrentTabByTag("D_TAB");
			break;
		case R.id.tab_User:
			setImage("E_TAB", CurrentTab);
			CurrentTab="E_TAB";
			mTabHost.setCurrentTabByTag("E_TAB");
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Both the button being unchecked and the one being checked fire this callback, so only
		// the newly checked button's event switches the tab.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.radio_button0:
				mTabHost.setCurrentTabByTag("A_TAB");
				break;
			case R.id.radio_button1:
				mTabHost.setCurrentTabByTag("B_TAB");
				break;
			case R.id.radio_button2:
				mTabHost.setCurrentTabByTag("C_TAB");
				break;
			case R.id.radio_button3:
				mTabHost.setCurrentTabByTag("D_TAB");
				break;
			case R.id.radio_button4:
				mTabHost.setCurrentTabByTag("E_TAB");
				break;
			}
		}
	}
	/**
	 * Set up intent.
	 */
	private void setupIntent() {
		// TabActivity.getTabHost needs the layout to contain a TabHost with the id
		// android.R.id.tabhost, and it throws a RuntimeException if there is none.
		mTabHost = getTabHost();
		TabHost localTabHost = this.mTabHost;

		// Tabs are indexed in the order they are added, so index 0 passed to setCurrentTab below
		// means A_TAB.
		localTabHost.addTab(buildTabSpec("A_TAB", R.string.main_home,
				R.drawable.icon_1_n, mAIntent));

		localTabHost.addTab(buildTabSpec("B_TAB", R.string.main_news,
				R.drawable.icon_2_n, mBIntent));
				
		localTabHost.addTab(buildTabSpec("C_TAB", R.string.main_manage_date,
				R.drawable.icon_3_n, mCIntent));
				
		localTabHost.addTab(buildTabSpec("D_TAB", R.string.main_friends,
				R.drawable.icon_4_n, mDIntent));
				
		localTabHost.addTab(buildTabSpec("E_TAB", R.string.more,
				R.drawable.icon_5_n, mEIntent));
		localTabHost.setCurrentTab(0);
		CurrentTab="A_TAB";
		// Passing an empty previous tag resets no icon and only highlights img0.
		setImage("A_TAB", "");//默认设置第一个图片变色
	}
	
	//这个方法传进去2个Tag，一个当前TAG，一个上次的
	private void setImage(String currenttab,String lasttab){
		
		//先把上一次的图片置为正常
		if(lasttab.equals("A_TAB")){
			img0.setImageDrawable(getResources().getDrawable(R.drawable.recommend_tab_1));
		}else if(lasttab.equals("B_TAB")){
			img1.setImageDrawable(getResources().getDrawable(R.drawable.searchair_tab1));
		}else if(lasttab.equals("C_TAB")){
			img2.setImageDrawable(getResources().getDrawable(R.drawable.tools_tab1));
		}else if(lasttab.equals("D_TAB")){
			img3.setImageDrawable(getResources().getDrawable(R.drawable.dealer_tab1));
		}else if(lasttab.equals("E_TAB")){
			img4.setImageDrawable(getResources().getDrawable(R.drawable.wo_tab1));
		}
		
		//把当前的图片变色
		if(currenttab.equals("A_TAB")){
			img0.setImageDrawable(getResources().getDrawable(R.drawable.recommend_tab_2));
		}else if(currenttab.equals("B_TAB")){
			img1.setImageDrawable(getResources().getDrawable(R.drawable.searchair_tab2));
		}else if(currenttab.equals("C_TAB")){
			img2.setImageDrawable(getResources().getDrawable(R.drawable.tools_tab2));
		}else if(currenttab.equals("D_TAB")){
			img3.setImageDrawable(getResources().getDrawable(R.drawable.dealer_tab2));
		}else if(currenttab.equals("E_TAB")){
			img4.setImageDrawable(getResources().getDrawable(R.drawable.wo_tab2));
		}
	}

	/**
	 * Build the tab spec.
	 * 
	 * @param tag
	 *            the tag
	 * @param resLabel
	 *            the res label
	 * @param resIcon
	 *            the res icon
	 * @param content
	 *            the content
	 * 
	 * @return the tab spec
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		// Every known tag gets a spec with an empty indicator string, so the visible tab buttons
		// are the custom layouts. An unknown tag falls through to null.
		if (tag.equals("A_TAB"))
			return this.mTabHost.newTabSpec(tag).setIndicator("")
					.setContent(content);

		if (tag.equals("B_TAB"))
			return this.mTabHost.newTabSpec(tag).setIndicator("")
					.setContent(content);

		if (tag.equals("C_TAB"))
			return this.mTabHost.newTabSpec(tag).setIndicator("")
					.setContent(content);

		if (tag.equals("D_TAB"))
			return this.mTabHost.newTabSpec(tag).setIndicator("")
					.setContent(content);

		if (tag.equals("E_TAB"))
			return this.mTabHost.newTabSpec(tag).setIndicator("")
					.setContent(content);

		return null;
	}

}
