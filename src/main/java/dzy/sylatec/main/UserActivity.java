/*
 * Shows the "me" centre and picks an ordinary-user layout or a dealer layout from the static
 * CurrentUserInfo.role_id. onCreate always starts with the user layout. onRestart rebuilds the
 * screen each time the activity returns to the foreground, so a role set by the login screens
 * takes effect there. Each rebuild empties rootview, inflates a layout into it and wires up its
 * entries: dealer entries share the activity's own onClick, while user entries get anonymous
 * listeners. Most entries send a user with no role to Wo_User_Login instead of their target
 * screen, and user_name must be looked up again after every rebuild.
 */
package dzy.sylatec.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.view.wo.WO_QuestionAndAnswer;
import dzy.airhome.view.wo.Wo_AirCompare;
import dzy.sylatec.view.wo.Wo_AskPrice;
import dzy.sylatec.view.wo.Wo_Collection;
import dzy.sylatec.view.wo.Wo_Comment;
import dzy.airhome.view.wo.Wo_Friends;
import dzy.sylatec.view.wo.Wo_SecretLetter;
import dzy.sylatec.view.wo.Wo_Settings;
import dzy.sylatec.view.wo.Wo_Sys_Notice;
import dzy.sylatec.view.wo.Wo_UserInfo_User;
import dzy.sylatec.view.wo.Wo_User_Login;
import dzy.sylatec.view.wo.dealer.Dealer_Manager;
import dzy.sylatec.view.wo.dealer.Wo_UserInfo_Dealer;

/**
 * 我的界面
 */
public class UserActivity extends Activity implements OnClickListener {
	/**
	 * Container for the layout being shown; resetUserView_User and initDealer both empty it before
	 * adding their layout, so the new screen replaces the old one instead of stacking under it.
	 */
	LinearLayout rootview;
	/**
	 * Label in the layout shown now. It is reassigned by each rebuild because removeAllViews
	 * detaches the previous label, so its text is only set after a rebuild.
	 */
	TextView user_name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// wo_layout_mian must hold a LinearLayout with id rootview; findViewById gives null
		// otherwise, and every later rebuild would throw on it.
		setContentView(R.layout.wo_layout_mian);
		rootview = (LinearLayout) findViewById(R.id.rootview);
		resetUserView_User();
		
	}

	// 经销商界面
	private void initDealer() {
		// Clears whichever layout was shown, so the dealer centre takes its place.
		rootview.removeAllViews();
		View view = LayoutInflater.from(this).inflate(
				R.layout.wo_layout_dealercenter, null);
		rootview.addView(view);
		// These lookups go through the activity, not the inflated view. They work because the view
		// was added to rootview just above, so its ids are already in the window's hierarchy.
		LinearLayout dealer_login = (LinearLayout) findViewById(R.id.dealer_login);
		LinearLayout air_baojia = (LinearLayout) findViewById(R.id.air_baojia);
		LinearLayout ask_email = (LinearLayout) findViewById(R.id.ask_email);
		LinearLayout dealer_refresh = (LinearLayout) findViewById(R.id.dealer_refresh);
		LinearLayout bing_info = (LinearLayout) findViewById(R.id.bing_info);
		LinearLayout modify_password = (LinearLayout) findViewById(R.id.modify_password);
		user_name = (TextView) findViewById(R.id.user_name); 

		 
		// All six entries share the activity's onClick, which tells them apart by view id.
		dealer_login.setOnClickListener(this);
		air_baojia.setOnClickListener(this);
		ask_email.setOnClickListener(this);
		dealer_refresh.setOnClickListener(this);
		bing_info.setOnClickListener(this);
		modify_password.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Only dealer-layout ids are handled here; any other id falls through the switch and
		// nothing starts.
		switch (v.getId()) {
		case R.id.dealer_login: // 登录注册
			// Routing: a null role opens login, role "3" opens the dealer profile, and any other
			// non-null value, even an empty string, opens the user profile.
			if (CurrentUserInfo.role_id == null) {
				intent = new Intent(UserActivity.this, Wo_User_Login.class);
			} else {
				if (CurrentUserInfo.role_id.equals("3")) {
					intent = new Intent(UserActivity.this,
							Wo_UserInfo_Dealer.class);
				} else {
					intent = new Intent(UserActivity.this, Wo_UserInfo_User.class);
				}
			}
			startActivity(intent);
			break;
		// The five manager entries all open Dealer_Manager and differ only in the string extra
		// "index", from "0" for air_baojia up to "4" for modify_password.
		case R.id.air_baojia:
			intent = new Intent(UserActivity.this, Dealer_Manager.class);
			intent.putExtra("index", "0");
			startActivity(intent);
			break;
		case R.id.ask_email:
			intent = new Intent(UserActivity.this, Dealer_Manager.class);
			intent.putExtra("index", "1");
			startActivity(intent);
			break;
		case R.id.dealer_refresh:
			intent = new Intent(UserActivity.this, Dealer_Manager.class);
			intent.putExtra("index", "2");
			startActivity(intent);
			break;
		case R.id.bing_info:
			intent = new Intent(UserActivity.this, Dealer_Manager.class);
			intent.putExtra("index", "3");
			startActivity(intent);
			break;
		case R.id.modify_password:
			intent = new Intent(UserActivity.this, Dealer_Manager.class);
			intent.putExtra("index", "4");
			startActivity(intent);
			break;
		}
	}

	// 一般用户的界面
	private void initUser() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.wo_layout_usercenter, null);
		rootview.addView(view);
		LinearLayout wo_str_userlogin = (LinearLayout) view
				.findViewById(R.id.wo_str_userlogin);
		wo_str_userlogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CurrentUserInfo.role_id == null
						|| CurrentUserInfo.role_id.equals("")) {
					Intent intent = new Intent(UserActivity.this,
							Wo_User_Login.class);
					startActivity(intent);
				}
			}
		});
		TextView iv_settings = (TextView) view.findViewById(R.id.settings);
		iv_settings.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserActivity.this, Wo_Settings.class);
				startActivity(intent);
			}
		});

		LinearLayout iv_sys_notice = (LinearLayout) view
				.findViewById(R.id.Wo_sys_notice);
		iv_sys_notice.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserActivity.this,
						Wo_Sys_Notice.class);
				startActivity(intent);
			}
		});

		LinearLayout wo_aircompare = (LinearLayout) view
				.findViewById(R.id.Wo_aircompare);
		wo_aircompare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserActivity.this,
						Wo_AirCompare.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Rebuilds the ordinary user centre from scratch; used at start and when onRestart finds role
	 * "6" or no role.
	 */
	private void resetUserView_User() {
		rootview.removeAllViews();
		View view = LayoutInflater.from(this).inflate(
				R.layout.wo_layout_usercenter, null);
		rootview.addView(view);

		// Fetched again because the label from any earlier layout was detached by removeAllViews
		// above.
		user_name = (TextView) findViewById(R.id.user_name);
		LinearLayout wo_str_userlogin = (LinearLayout) findViewById(R.id.wo_str_userlogin);
		// Uses the same role routing as the dealer layout's login entry in onClick.
		wo_str_userlogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;
				if (CurrentUserInfo.role_id == null) {
					intent = new Intent(UserActivity.this, Wo_User_Login.class);
				} else {
					if (CurrentUserInfo.role_id.equals("3")) {
						intent = new Intent(UserActivity.this,
								Wo_UserInfo_Dealer.class);
					} else {
						intent = new Intent(UserActivity.this,Wo_UserInfo_User.class);
					}
				}
				startActivity(intent);
			}
		});

		TextView iv_settings = (TextView) findViewById(R.id.settings);
		// INVISIBLE, not GONE, so the settings label keeps its space in the layout but cannot be
		// seen or tapped.
		iv_settings.setVisibility(View.INVISIBLE);
		LinearLayout iv_sixin = (LinearLayout) findViewById(R.id.Wo_secretletter);
		iv_sixin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any exception thrown while starting either screen is printed, and the tap then
				// does nothing more.
				try {
					if (CurrentUserInfo.role_id == null) {
						Intent intent = new Intent(UserActivity.this,Wo_User_Login.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(UserActivity.this,Wo_SecretLetter.class);
						startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// The comment, question-and-answer, collection, price-inquiry and friends entries follow
		// the same gate as the secret-letter entry: a null role opens login instead of the target
		// screen.
		LinearLayout iv_comment = (LinearLayout) findViewById(R.id.Wo_comment);
		iv_comment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CurrentUserInfo.role_id == null) {
					Intent intent = new Intent(UserActivity.this,Wo_User_Login.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(UserActivity.this,Wo_Comment.class);
					startActivity(intent);
				}
			}
		});

		// The system notice opens without any role check, as does the air comparison entry below.
		LinearLayout iv_sys_notice = (LinearLayout) findViewById(R.id.Wo_sys_notice);
		iv_sys_notice.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserActivity.this,Wo_Sys_Notice.class);
				startActivity(intent);
			}
		});

		LinearLayout wo_questionandanswer = (LinearLayout)findViewById(R.id.Wo_questionandanswer);
		wo_questionandanswer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CurrentUserInfo.role_id == null) {
					Intent intent = new Intent(UserActivity.this,Wo_User_Login.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(UserActivity.this,WO_QuestionAndAnswer.class);
					startActivity(intent);
				}
			}
		});

		LinearLayout wo_collection = (LinearLayout) findViewById(R.id.Wo_collection);
		wo_collection.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CurrentUserInfo.role_id == null) {
					Intent intent = new Intent(UserActivity.this,Wo_User_Login.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(UserActivity.this,Wo_Collection.class);
					startActivity(intent);
				}
			}
		});

		LinearLayout wo_aircompare = (LinearLayout) findViewById(R.id.Wo_aircompare);
		wo_aircompare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserActivity.this,Wo_AirCompare.class);
				startActivity(intent);
			}
		});

		LinearLayout wo_xunjia = (LinearLayout) findViewById(R.id.Wo_xunjia);
		wo_xunjia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CurrentUserInfo.role_id == null) {
					Intent intent = new Intent(UserActivity.this,Wo_User_Login.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(UserActivity.this,Wo_AskPrice.class);
					startActivity(intent);
				}
			}
		});

		LinearLayout wo_friends = (LinearLayout) findViewById(R.id.Wo_friends);
		wo_friends.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CurrentUserInfo.role_id == null) {
					Intent intent = new Intent(UserActivity.this,Wo_User_Login.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(UserActivity.this,Wo_Friends.class);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void onRestart() {
		// Runs on each return to this screen, since a login or logout elsewhere may have changed
		// CurrentUserInfo. Role "3" swaps in the dealer layout and "6" the user layout; other
		// roles keep the current layout and name. With no role the user layout is swapped in and
		// its label shows the login prompt.
		super.onRestart();
		// Any exception during a rebuild is printed, which can leave the new layout half-wired on
		// screen.
		try {
				if (CurrentUserInfo.role_id == null) {
					resetUserView_User();
					user_name.setText("用户登录");
				} else {
					// equals is only reached when role_id is non-null, so this comparison cannot
					// throw.
					if (CurrentUserInfo.role_id.equals("3")) {
						initDealer();
						user_name.setText(CurrentUserInfo.userName);
					} else if(CurrentUserInfo.role_id.equals("6")){
						resetUserView_User();
						user_name.setText(CurrentUserInfo.userName);
					}
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
