/*
 * Shows one question, its accepted answer and a list of other answers, all loaded by the question
 * id passed in the launching intent. onCreate binds the views, wires the clicks and then starts an
 * AsyncTask. That task's reply is parsed into activity fields and an ArrayList of Accept beans,
 * which viewInit pushes into the header views and into an AcceptAdapter. Liking the accepted
 * answer, liking a list row and favouriting the question each post a request and check the reply's
 * "stust" value; the two like tasks share the status field. Row like buttons are routed back to
 * this activity's onClick, with the row position as their tag.
 */
package dzy.sylatec.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.base.QLBaseAdapter;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.customview.CircleImageView;
import dzy.sylatec.main.R;
import dzy.sylatec.view.ta_mainpage.Wo_Friends_TA_MainPage;
import dzy.sylatec.view.wo.Wo_User_Login;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionAccept extends Activity implements View.OnClickListener {
	LinearLayout back;
	TextView collection;// 收藏
	TextView wantAsk;// 去提问
	ImageView head;
	TextView userName;
	TextView questionContent;
	TextView beAccepted;// 被采纳的回答内容
	CircleImageView answerHead;
	TextView answerName;
	TextView answerTime;
	ImageView clickGood;
	TextView praise;// 采纳回答点赞数
	ListView otherAnswer;// 其他回答
	/**
	 * Overwritten in onCreate by the "whereId" extra. A value of "1" hides the ask button, "0"
	 * shows it, and any other value leaves the layout's visibility as it is.
	 */
	String whereId = "";
	TextView questionTitle;
	View view;

	AcceptAdapter adapter;
	/**
	 * Id of the list answer whose like button was tapped last; onClick sets it just before
	 * clickItemGoodData copies it into its task.
	 */
	private String aid;
	private String uName;
	private String uid;
	private String qid;
	private String qTitle;
	private String qContent;
	private String qhead;
	/**
	 * The accept* fields come from the "caina" array and remain null when that array is empty.
	 */
	private String acceptHead;
	private String acceptUserId;
	private String acceptAId;
	private String acceptContent;
	private String acceptUserName;
	private String acceptCreateTime;
	private String acceptPraiseNum;
	/**
	 * Written by both like tasks' jsonToResult and read right after in their clickGood, all on the
	 * main thread.
	 */
	String status = "";
	/**
	 * Holds the other answers; the same list instance backs the adapter, so a row's position is
	 * its index here.
	 */
	private ArrayList<Accept> acceptList = new ArrayList<Accept>();
	/**
	 * ImageLoader
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Allows one like on the accepted answer per activity instance; it is set before the request
	 * and is not reset whatever the server replies.
	 */
	boolean isClick = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_question_accept);
		Intent intent = getIntent();
		// whereId is read before initView because initView decides the ask button's visibility
		// from it.
		qid = intent.getStringExtra("qid");
		whereId = intent.getStringExtra("whereId");
		// initView must run before setOnClickListener, which uses the bound views. An exception in
		// any step is caught here, and the steps after it do not run.
		try {
			initView();
			setOnClickListener();
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		collection = (TextView) findViewById(R.id.collection);
		wantAsk = (TextView) findViewById(R.id.wantAsk);
		head = (ImageView) findViewById(R.id.head);
		userName = (TextView) findViewById(R.id.userName);
		questionTitle = (TextView) findViewById(R.id.questionTitle);
		questionContent = (TextView) findViewById(R.id.questionContent);
		beAccepted = (TextView) findViewById(R.id.beAccepted);
		answerHead = (CircleImageView) findViewById(R.id.answerHead);
		answerName = (TextView) findViewById(R.id.answerName);
		answerTime = (TextView) findViewById(R.id.answerTime);
		clickGood = (ImageView) findViewById(R.id.clickGood);
		praise = (TextView) findViewById(R.id.praise);
		otherAnswer = (ListView) findViewById(R.id.otherAnswer);
		// whereId must be non-null here; a null value throws, and the catch in onCreate then skips
		// listener setup and data loading.
		if (whereId.equals("1")) {
			wantAsk.setVisibility(View.INVISIBLE);
		} else if (whereId.equals("0")) {
			wantAsk.setVisibility(View.VISIBLE);
		}
	}

	private void setOnClickListener() {
		back.setOnClickListener(this);
		wantAsk.setOnClickListener(this);
		clickGood.setOnClickListener(this);
		userName.setOnClickListener(this);
		answerName.setOnClickListener(this);
		collection.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Before finishing, FragmentAsk.where is set to "0" on back and to "1" on wantAsk, so
			// the fragment can see which button closed this screen.
			FragmentAsk.where = "0";
			finish();
			break;
		case R.id.answerName:
			Intent Friendsintent = new Intent(QuestionAccept.this,
					Wo_Friends_TA_MainPage.class);
			Friendsintent.putExtra("fid", acceptUserId);
			Friendsintent.putExtra("fname", acceptUserName);
			startActivity(Friendsintent);
			break;
		// This id only comes from list rows, because getView registers this activity as each row
		// button's listener.
		case R.id.clickGoodItem:
			try {
				view = v;
				// The tag is the row position as a string, e.g. "2" selects acceptList.get(2).
				Accept bean = acceptList.get(Integer.valueOf(""
						+ v.getTag()));
				aid = bean.getaID();
				// A null, empty or literal "null" role_id opens the login screen. A role with no
				// userID gets a toast asking for an ordinary user account. Otherwise each bean can
				// be liked once per load.
				if (CurrentUserInfo.role_id == null
						|| CurrentUserInfo.role_id.equals("")
						|| CurrentUserInfo.role_id.equals("null")) {
					Intent intent = new Intent(this, Wo_User_Login.class);
					startActivity(intent);
				} else if (CurrentUserInfo.userID == null
						|| CurrentUserInfo.userID.equals("")
						|| CurrentUserInfo.userID.equals("null")) {
					Toast.makeText(QuestionAccept.this, "请使用普通用户账号登陆",
							Toast.LENGTH_SHORT).show();
				} else if (bean.isPraise == false) {
					// isPraise is set before the request, so a quick second tap is refused, and it
					// stays true whatever the server answers.
					bean.isPraise = true;
					clickItemGoodData();
				} else {
					Toast.makeText(QuestionAccept.this, "您已经点过赞了",
							Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.collection:
			// Favouriting checks only userID against null and empty before sending the request.
			if (CurrentUserInfo.userID == null
					|| CurrentUserInfo.userID.equals("")) {
				Intent intent = new Intent(QuestionAccept.this,
						Wo_User_Login.class);
				startActivity(intent);
			} else {
				collection();
			}
			break;
		case R.id.wantAsk:
			FragmentAsk.where = "1";
			finish();
			break;
		case R.id.userName:
			Intent intentFriends = new Intent(QuestionAccept.this,
					Wo_Friends_TA_MainPage.class);
			intentFriends.putExtra("fid", uid);
			intentFriends.putExtra("fname", uName);
			startActivity(intentFriends);
			break;
		// Likes the accepted answer, with the same login checks as the row case but guarded by
		// isClick instead of a bean flag.
		case R.id.clickGood:
			if (CurrentUserInfo.role_id == null
					|| CurrentUserInfo.role_id.equals("")
					|| CurrentUserInfo.role_id.equals("null")) {
				Intent intent = new Intent(this, Wo_User_Login.class);
				startActivity(intent);
			} else if (CurrentUserInfo.userID == null
					|| CurrentUserInfo.userID.equals("")
					|| CurrentUserInfo.userID.equals("null")) {
				Toast.makeText(QuestionAccept.this, "请使用普通用户账号登陆",
						Toast.LENGTH_SHORT).show();
			} else if (isClick == false) {
				isClick = true;
				clickGoodData();
			} else {
				Toast.makeText(QuestionAccept.this, "您已经点过赞了",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	private void initData() {
		AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
			String result = "";

			@Override
			protected String doInBackground(String... params) {
				try {
					// Posts to the question-detail endpoint with qid appended to the path; if the
					// call throws, an empty string is returned.
					result = HttpHelper
							.queryStringForPost("http://www.qa-portal.example/index.php/portal/know/appknowd/qid/"
									+ qid);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			// Runs on the main thread, so the parsed fields can be pushed straight into the views
			// by viewInit.
			protected void onPostExecute(String result) {
				jsonToArray(result);
				viewInit();

			}

			// The reply is one object holding three arrays, "wenti", "caina" and "pinglun". A
			// missing key or a malformed reply throws JSONException, which ends parsing; rows
			// already added stay in acceptList.
			private void jsonToArray(String info) {

				try {
					JSONArray jsonQuestion = new JSONObject(info)
							.getJSONArray("wenti");
					JSONArray jsonAccept = new JSONObject(info)
							.getJSONArray("caina");
					JSONArray jsonAnswer = new JSONObject(info)
							.getJSONArray("pinglun");
					int i = 0;
					// Each iteration overwrites the same fields, so with several elements the last
					// one wins.
					for (i = 0; i < jsonQuestion.length(); i++) {
						uid = jsonQuestion.getJSONObject(i).getString("uid");
						uName = jsonQuestion.getJSONObject(i).getString(
								"uname");
						qTitle = jsonQuestion.getJSONObject(i).getString(
								"qtitle");
						qContent = jsonQuestion.getJSONObject(i).getString(
								"qcontent");
						String  user_url= jsonQuestion.getJSONObject(i).getString("user_url");
						// user_url is itself a JSON string whose "thumb" entry is the image path;
						// empty and literal "null" values leave qhead unset.
						if (user_url!=null&&!user_url.equals("")&&!user_url.equals("null")) {
							qhead=new JSONObject(user_url).getString("thumb");
						}
					}
					for (i = 0; i < jsonAccept.length(); i++) {
						acceptAId = jsonAccept.getJSONObject(i).getString("aid");
						acceptContent = jsonAccept.getJSONObject(i).getString(
								"acontent");
						acceptUserName = jsonAccept.getJSONObject(i).getString(
								"aUserName");
						acceptUserId = jsonAccept.getJSONObject(i).getString(
								"aUserId");
						acceptCreateTime = jsonAccept.getJSONObject(i)
								.getString("aCreateTime");
						acceptPraiseNum = jsonAccept.getJSONObject(i)
								.getString("aPraiseNum");
						String  user_url= jsonAccept.getJSONObject(i).getString("user_url");
						if (user_url!=null&&!user_url.equals("")&&!user_url.equals("null")) {
							acceptHead=new JSONObject(user_url).getString("thumb");
						}
					}

					// Each element becomes a new Accept appended to acceptList; ahead and isPraise
					// are not set, so isPraise starts false.
					if (jsonAnswer.length() > 0) {
						for (i = 0; i < jsonAnswer.length(); i++) {
							Accept accept = new Accept();
							String aContent = jsonAnswer.getJSONObject(i)
									.getString("acontent");
							String aUserName = jsonAnswer.getJSONObject(i)
									.getString("aUserName");
							String aUserId = jsonAnswer.getJSONObject(i)
									.getString("aUserId");
							String aCreateTime = jsonAnswer.getJSONObject(i)
									.getString("aCreateTime");
							String aPraiseNum = jsonAnswer.getJSONObject(i)
									.getString("aPraiseNum");
							String aID = jsonAnswer.getJSONObject(i).getString(
									"aid");
							accept.setaContent(aContent);
							accept.setaUserName(aUserName);
							accept.setaCreateTime(aCreateTime);
							accept.setaPraiseNum(aPraiseNum);
							accept.setaUserName(aUserName);
							accept.setaUserId(aUserId);
							accept.setaID(aID);
							acceptList.add(accept);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};

		};
		task.execute();
	}

	/**
	 * One answer row. clickItemGoodData writes aPraiseNum directly and onClick reads and sets
	 * isPraise directly, without the accessors.
	 */
	public class Accept {
		String qTitle;
		String qContent;
		String qhead;
		String ahead;
		String aContent;
		String aCreateTime;
		String aUserName;
		String aPraiseNum;
		String aUserId;// 发表答案人
		String aID;
		boolean isPraise = false;

		public String getaID() {
			return aID;
		}

		public void setaID(String aID) {
			this.aID = aID;
		}

		public String getqTitle() {
			return qTitle;
		}

		public void setqTitle(String qTitle) {
			this.qTitle = qTitle;
		}

		public String getqContent() {
			return qContent;
		}

		public void setqContent(String qContent) {
			this.qContent = qContent;
		}

		public String getQhead() {
			return qhead;
		}

		public void setQhead(String qhead) {
			this.qhead = qhead;
		}

		public String getAhead() {
			return ahead;
		}

		public void setAhead(String ahead) {
			this.ahead = ahead;
		}

		public String getaContent() {
			return aContent;
		}

		public void setaContent(String aContent) {
			this.aContent = aContent;
		}

		public String getaCreateTime() {
			return aCreateTime;
		}

		public void setaCreateTime(String aCreateTime) {
			this.aCreateTime = aCreateTime;
		}

		public String getaUserName() {
			return aUserName;
		}

		public void setaUserName(String aUserName) {
			this.aUserName = aUserName;
		}

		public String getaPraiseNum() {
			return aPraiseNum;
		}

		public void setaPraiseNum(String aPraiseNum) {
			this.aPraiseNum = aPraiseNum;
		}

		public boolean isPraise() {
			return isPraise;
		}

		public void setPraise(boolean isPraise) {
			this.isPraise = isPraise;
		}

		public String getaUserId() {
			return aUserId;
		}

		public void setaUserId(String aUserId) {
			this.aUserId = aUserId;
		}

	}

	public void viewInit() {
		// Image URLs are the upload base path followed by the thumb path parsed in jsonToArray;
		// images are loaded only when a path is present.
		if (qhead!=null&&!qhead.equals("")&&!qhead.equals("null")) {
			imageLoader.displayImage("http://www.qa-portal.example/data/upload/"+qhead, head);
		}
		userName.setText(uName);
		questionTitle.setText(qTitle);
		questionContent.setText(qContent);
		questionContent.setText(qContent);
		beAccepted.setText(acceptContent);
		answerName.setText(acceptUserName);
		answerTime.setText(acceptCreateTime);
		praise.setText(acceptPraiseNum);
		if (acceptHead!=null&&!acceptHead.equals("")&&!acceptHead.equals("null")) {
			imageLoader.displayImage("http://www.qa-portal.example/data/upload/"+acceptHead, answerHead);
		}
		
		if (acceptList != null) {
			// The adapter receives acceptList itself, so later changes to the list show after
			// notifyDataSetChanged.
			adapter = new AcceptAdapter(this, acceptList, 0);
			otherAnswer.setAdapter(adapter);
		}
	}

	private void clickGoodData() {
		AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
			String answer = "";
			String content = "";

			@Override
			protected String doInBackground(String... params) {
				try {
					// Sends qid, the current userID and acceptAId as path segments; if the call
					// throws, answer stays empty and the reply parse below finds no status.
					answer = HttpHelper
							.queryStringForPost("http://www.qa-portal.example/index.php/portal/know/zan/qid/"
									+ qid + "/uid/"
									+ CurrentUserInfo.userID + "/aid/"
									+ acceptAId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return answer;
			}

			protected void onPostExecute(String result) {
				jsonToResult(result);
				clickGood();
			}

			private void jsonToResult(String result) {
				// Reset first so that a reply from an earlier like cannot be read as this one's
				// result.
				status = "";
				try {
					// "stust" is the key the server's reply uses. status is an activity field
					// shared by both like tasks; a reply that fails to parse leaves it empty.
					status = new JSONObject(result).getString("stust");
					content = new JSONObject(result).getString("content");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			private void clickGood() {
				// Any status other than "success", including the empty one left by a parse error,
				// shows the already-liked toast.
				if (status.equals("success")) {
					adapter.notifyDataSetChanged();
					// The new count is derived from the displayed text, e.g. "7" becomes "8", so
					// the text must be an integer string.
					String praiseN = "" + praise.getText();
					int praiseNum = Integer.valueOf(praiseN) + 1;
					praise.setText(praiseNum + "");
					Toast.makeText(QuestionAccept.this, "点赞成功",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(QuestionAccept.this, "您已经点过赞了",
							Toast.LENGTH_SHORT).show();
				}

			}

		};
		task.execute();
	}

	/**
	 * 点击ListView子项点赞
	 */
	private void clickItemGoodData() {
		AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {

			// The tapped view and aid are copied when the task is built, so a later tap that
			// overwrites the activity fields does not change which row this request updates.
			final View itemView = view;
			final String itemAid = aid;
			String answer = "";
			String answerContent = "";
			String content = "";

			@Override
			protected String doInBackground(String... params) {

				try {
					answer = HttpHelper
							.queryStringForPost("http://www.qa-portal.example/index.php/portal/know/zan/qid/"
									+ qid + "/uid/"
									+ CurrentUserInfo.userID + "/aid/" + itemAid);

				} catch (Exception e) {
					e.printStackTrace();
				}

				return answer;
			}

			protected void onPostExecute(String result) {
				jsonToResult(result);
				clickGood();
			}

			private void jsonToResult(String result) {
				status = "";
				try {
					status = new JSONObject(result).getString("stust");
					content = new JSONObject(result).getString("content");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			private void clickGood() {
				if (status.equals("success")) {
					// the praise count is the third child of the item's row
					String praise = ((TextView) ((LinearLayout) itemView
							.getParent()).getChildAt(2)).getText() + "";
					// Reads the row's displayed count and adds one, e.g. "4" becomes "5", in the view
					// and in the row's bean, which the redraw below shows.
					int praiseNum = Integer.valueOf(praise) + 1;
					// The row's tag gives its index in acceptList, so the bean keeps the new count
					// when the row is redrawn or recycled.
					acceptList.get(Integer.valueOf("" + itemView.getTag())).aPraiseNum = praiseNum + "";
					((TextView) ((LinearLayout) itemView.getParent()).getChildAt(2))
							.setText(praiseNum + "");
					adapter.notifyDataSetChanged();
					Toast.makeText(QuestionAccept.this, "点赞成功",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(QuestionAccept.this, "您已经点过赞了",
							Toast.LENGTH_SHORT).show();
				}

			}

		};
		task.execute();
	}

	/**
	 * 收藏问答
	 */
	private void collection() {
		AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
			String result = "";

			@Override
			protected String doInBackground(String... params) {
				try {
					// Sends qid, userID and the question title as path segments, with the title
					// appended unencoded.
					result = HttpHelper
							.queryStringForPost("http://www.qa-portal.example/index.php/portal/know/shoucang/qid/"
									+ qid + "/uid/"
									+ CurrentUserInfo.userID + "/title/"
									+ qTitle);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			protected void onPostExecute(String result) {
				String statue;
				try {
					// On success a fixed toast is shown; otherwise the server's content text is
					// shown. A reply that does not parse shows nothing.
					statue = new JSONObject(result).getString("stust");
					String content = new JSONObject(result)
							.getString("content");
					if (statue.equals("success")) {
						Toast.makeText(QuestionAccept.this, "收藏成功",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(QuestionAccept.this, content,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
		task.execute();
	}

	/**
	 * List adapter for the other answers. Each row shows the text, author, time and like count and
	 * carries a like button.
	 */
	public class AcceptAdapter extends QLBaseAdapter<Accept, ListView> {

		ArrayList<Accept> array = new ArrayList<QuestionAccept.Accept>();
		Context context;
		/**
		 * ImageLoader
		 */
		private ImageLoader imageLoader = ImageLoader.getInstance();

		public AcceptAdapter(Context context, List<Accept> list, int style) {
			super(context, list);
			this.context = context;
			// The cast requires an ArrayList; with acceptList passed in, array and acceptList are
			// one list.
			array = (ArrayList<Accept>) list;
		}

		/**
		 * Swaps in a new backing list and redraws the rows.
		 */
		public void onDateChange(ArrayList<Accept> mData) {
			this.array = mData;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return array.size();
		}

		/**
		 * Null entries are ignored; the caller must call notifyDataSetChanged to show the change.
		 */
		public void addSimpleData(Accept mData) {
			if (null != mData) {
				array.add(mData);
			}
		}

		public void addMultiesData(ArrayList<Accept> mDatas) {
			// Null or empty lists are ignored; nothing is redrawn here.
			if (null != mDatas && mDatas.size() > 0) {
				array.addAll(mDatas);
			}
		}

		/**
		 * Clears the backing list in place, which also empties acceptList while both refer to the
		 * same list.
		 */
		public void cleaar() {
			if (array.size() > 0) {
				array.clear();
			}
		}

		@Override
		public Object getItem(int position) {
			return array.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final Accept bean = array.get(position);
			HolderView holder;
			// New rows are inflated and their child views cached in a HolderView stored as the
			// row's tag; recycled rows reuse that holder.
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(context,
						R.layout.recommend_answer_item, null);
				holder.answer = (TextView) convertView.findViewById(R.id.answer);
				holder.answerName = (TextView) convertView
						.findViewById(R.id.answerName);
				holder.answerTime = (TextView) convertView
						.findViewById(R.id.answerTime);
				holder.clickGoodItem = (ImageView) convertView
						.findViewById(R.id.clickGoodItem);
				holder.praise = (TextView) convertView.findViewById(R.id.praise);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			// Values that are null, empty or the literal "null" clear the TextView.
			if (bean.getaContent() != null && !bean.getaContent().equals("")
					&& !bean.getaContent().equals("null")) {
				holder.answer.setText(bean.getaContent());
			} else {
				holder.answer.setText("");
			}
			if (bean.getaUserName() != null && !bean.getaUserName().equals("")
					&& !bean.getaUserName().equals("null")) {
				holder.answerName.setText(bean.getaUserName());
			} else {
				holder.answerName.setText("");
			}

			if (bean.getaCreateTime() != null
					&& !bean.getaCreateTime().equals("")
					&& !bean.aCreateTime.equals("null")) {
				holder.answerTime.setText(bean.getaCreateTime());
			} else {
				holder.answerTime.setText("");
			}

			if (bean.getaPraiseNum() != null
					&& !bean.getaPraiseNum().equals("")
					&& !bean.getaPraiseNum().equals("null")) {
				holder.praise.setText(bean.getaPraiseNum());
			} else {
				holder.praise.setText("");
			}
			try {
				// A fresh listener is set on every bind so that a recycled row opens the profile
				// of its current bean, not the one it showed before.
				holder.answerName.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intentFriends = new Intent(
								QuestionAccept.this,
								Wo_Friends_TA_MainPage.class);
						intentFriends.putExtra("fid", bean.getaUserId());
						intentFriends.putExtra("fname", bean.getaUserName());
						startActivity(intentFriends);
					}
				});

				// The tag is reset on every bind because rows are recycled, e.g. a row reused at
				// position 5 gets "5" and onClick indexes acceptList with it.
				holder.clickGoodItem.setOnClickListener(QuestionAccept.this);
				holder.clickGoodItem.setTag(position + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		/**
		 * Caches a row's child views so that getView avoids repeated findViewById calls on
		 * recycled rows.
		 */
		final class HolderView {
			TextView answer;
			ImageView head;
			TextView answerName;
			TextView answerTime;
			ImageView clickGoodItem;
			TextView praise;
		}

	}

}
