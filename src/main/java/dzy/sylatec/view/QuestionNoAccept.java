/*
 * Shows one question with its answers and lets the user post an answer, praise an answer, collect
 * the question or accept an answer. onCreate reads qid, whereId and isMine from the intent, binds
 * the views and click handlers, then initData fetches the question and its answers in the
 * background, and viewInit fills the header and builds NoAcceptAdapter over noAcceptList. Each
 * row's praise and accept buttons are routed back to this activity's onClick, with the row
 * position stored as a string tag. Every network action runs in its own AsyncTask that parses a
 * JSON reply in onPostExecute on the UI thread and reports the outcome with a Toast.
 */
package dzy.sylatec.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.base.QLBaseAdapter;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.main.R;
import dzy.sylatec.view.ta_mainpage.Wo_Friends_TA_MainPage;
import dzy.sylatec.view.wo.Wo_User_Login;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionNoAccept extends Activity implements View.OnClickListener {

	LinearLayout back;
	TextView collection, wantAsk;

	ImageView head;
	TextView userName, questionTitle, questionContent, submitAnswer;
	EditText myAnswer;
	ListView otherAnswer;

	NoAcceptAdapter adapter;
	/**
	 * Written by the jsonToResult of both the answer task and the praise task, each resetting it
	 * to "" first, so a reply that fails to parse never equals "success".
	 */
	String status = "";
	/**
	 * Filled from the "wenti" array in initData; qid starts as the intent extra and is then
	 * overwritten by the server's value, which later requests use.
	 */
	String uName, uid, qTitle, qContent, qhead, qid;
	/**
	 * Compared with "1" and "0" in initView; any other value leaves wantAsk at its layout default.
	 */
	String whereId = "";
	/**
	 * Compared with "1" and "0" when each row view is inflated, to show or hide that row's accept
	 * button.
	 */
	String isMine = "";
	/**
	 * Handed to NoAcceptAdapter, whose array field then refers to this same list, so index lookups
	 * here match adapter rows until onDateChange swaps the adapter's list.
	 */
	private ArrayList<NoAccept> noAcceptList = new ArrayList<NoAccept>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	boolean isClick = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_question_noaccept);
		// Any exception during setup is only printed. initView must run before setOnClickListener,
		// because it assigns the views that receive the listeners.
		try {
			// 接收传来的值
			Intent intent = getIntent();
			qid = intent.getStringExtra("qid");
			whereId = intent.getStringExtra("whereId");
			isMine = intent.getStringExtra("isMine");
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
		myAnswer = (EditText) findViewById(R.id.myAnswer);
		submitAnswer = (TextView) findViewById(R.id.submitAnswer);
		otherAnswer = (ListView) findViewById(R.id.otherAnswer);
		if (whereId.equals("1")) {
			wantAsk.setVisibility(View.INVISIBLE);
		} else if (whereId.equals("0")) {
			wantAsk.setVisibility(View.VISIBLE);
		}

	}

	private void setOnClickListener() {
		back.setOnClickListener(this);
		wantAsk.setOnClickListener(this);
		submitAnswer.setOnClickListener(this);
		collection.setOnClickListener(this);
		userName.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Back writes "0" and wantAsk writes "1" to the same static field before finishing, so
			// its value records which button closed this screen.
			FragmentAsk.where = "0"; // 改变“我想咨询”时的状态(恢复到之前的状态)
			this.finish();
			break;
		// The tag is the row position as text, set in getView, so a tag of "3" selects
		// noAcceptList.get(3). The result of accepting is handled in accept's onPostExecute.
		case R.id.accept: {
			view = v;
			int position = Integer.valueOf(v.getTag() + "");
			NoAccept bean = noAcceptList.get(position);
			// 采纳结果在请求完成后处理
			accept(bean);
			break;
		}
		// Both the view and the row's aid are stored in fields because clickGoodData reads them
		// when it builds its task.
		case R.id.clickGoodItem:
			try {
				view = v;
				int position = Integer.valueOf(v.getTag() + "");
				NoAccept bean = noAcceptList.get(position);
				aid = bean.getaID();
				// A role_id of null, "" or the literal "null" counts as not logged in. An empty or
				// "null" userID with a role set gets a Toast instead.
				if (CurrentUserInfo.role_id == null
						|| CurrentUserInfo.role_id.equals("")
						|| CurrentUserInfo.role_id.equals("null")) {
					// 没有登录
					Intent intent = new Intent(QuestionNoAccept.this,
							Wo_User_Login.class);
					startActivity(intent);
				} else if (CurrentUserInfo.userID == null
						|| CurrentUserInfo.userID.equals("")
						|| CurrentUserInfo.userID.equals("null")) {
					Toast.makeText(QuestionNoAccept.this, "请使用普通用户账号登陆", Toast.LENGTH_SHORT)
							.show();
				} else {
					// isPraise is set before the request, so a second tap during the request shows
					// the already-praised Toast. clickGood clears the flag again when the server
					// does not return success.
					if (!bean.isPraise) {
						bean.isPraise = true;
						clickGoodData();
					} else {
						Toast.makeText(QuestionNoAccept.this, "您已经点过赞了", Toast.LENGTH_SHORT)
								.show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.collection:
			// Here login is judged by userID alone, checking only null and "".
			if (CurrentUserInfo.userID == null
					|| CurrentUserInfo.userID.equals("")) {
				// 没有登录
				Intent intent = new Intent(QuestionNoAccept.this,
						Wo_User_Login.class);
				startActivity(intent);
			} else {
				collection();
			}

			break;
		case R.id.wantAsk:
			// 设定状态(是之前的状态)
			FragmentAsk.where = "1";
			this.finish();

			break;
		case R.id.userName:
			Intent intentFriends = new Intent(QuestionNoAccept.this,
					Wo_Friends_TA_MainPage.class);
			intentFriends.putExtra("fid", uid);
			intentFriends.putExtra("fname", uName);
			startActivity(intentFriends);
			break;
		// Only role_id "6" may submit. The activity finishes right after the task starts, so the
		// task's result Toast appears after this screen has closed.
		case R.id.submitAnswer:
			// 如果没有登录
			if (CurrentUserInfo.role_id == null
					|| CurrentUserInfo.role_id.equals("")
					|| CurrentUserInfo.role_id.equals("null")) {
				Intent intent = new Intent(QuestionNoAccept.this,
						Wo_User_Login.class);
				startActivity(intent);
			} else {
				// 普通用户角色
				if (CurrentUserInfo.role_id != null
						&& CurrentUserInfo.role_id.equals("6")) {
					// 提交答案
					if (myAnswer.getText().toString().equals("")) {
						Toast.makeText(QuestionNoAccept.this, "答案不能为空", Toast.LENGTH_SHORT)
								.show();
					} else {
						postAnswerData();
						this.finish();
					}
				} else {
					Toast.makeText(QuestionNoAccept.this, "请先用普通用户登录", Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		default:
			break;
		}
	}

	private void initData() {
		// The request runs on a worker thread. If it throws, result stays "", the JSON parse in
		// jsonToArray fails and shows the load-failure Toast, and viewInit still runs with an
		// empty answer list.
		new AsyncTask<String, Void, String>() {
			private String result = "";

			@Override
			protected String doInBackground(String... params) {
				try {
					result = HttpHelper
							.queryStringForPost("http://www.app-server.example/index.php/portal/know/appknowd/qid/"
									+ qid);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				jsonToArray(result);
				viewInit();
			}

			// The reply must be an object holding a "wenti" array and a "pinglun" array. If
			// "wenti" has several entries, the last one's fields win.
			private void jsonToArray(String info) {
				try {

					JSONArray jsonQuestion = new JSONObject(info)
							.getJSONArray("wenti");
					JSONArray jsonAnswer = new JSONObject(info)
							.getJSONArray("pinglun");
					// 问题
					for (int i = 0; i < jsonQuestion.length(); i++) {
						uid = jsonQuestion.getJSONObject(i).getString("uid");
						uName = jsonQuestion.getJSONObject(i).getString("uname");
						qid = jsonQuestion.getJSONObject(i).getString("qid");
						qTitle = jsonQuestion.getJSONObject(i).getString(
								"qtitle");
						qContent = jsonQuestion.getJSONObject(i).getString(
								"qcontent");
						// 图片地址
						String user_url = jsonQuestion.getJSONObject(i)
								.getString("user_url");
						// user_url is itself a JSON text, and its "thumb" value becomes qhead,
						// which viewInit appends to the upload base URL. An empty or "null"
						// user_url leaves qhead unset, so no image is loaded.
						if (user_url != null && !user_url.equals("")
								&& !user_url.equals("null")) {
							qhead = new JSONObject(user_url).getString("thumb");
						}
					}

					// 回答
					if (jsonAnswer.length() > 0) {
						for (int i = 0; i < jsonAnswer.length(); i++) {
							NoAccept noAccept = new NoAccept();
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
							// This local qid shadows the field. It is stored on each answer so
							// that accept can send the answer's own question id.
							String qid = jsonAnswer.getJSONObject(i).getString(
									"qid");
							noAccept.setaContent(aContent);
							noAccept.setaUserName(aUserName);
							noAccept.setaCreateTime(aCreateTime);
							noAccept.setaPraiseNum(aPraiseNum);
							noAccept.setaUserId(aUserId);
							noAccept.setQid(qid);
							noAccept.setaID(aID);
							noAcceptList.add(noAccept);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(QuestionNoAccept.this, "加载失败", Toast.LENGTH_SHORT).show();
				}
			}

		}.execute();
	}

	/**
	 * Runs on the UI thread after parsing. noAcceptList is created with the activity, so the null
	 * check always passes and an adapter is always set, even with zero answers.
	 */
	public void viewInit() {
		// 图片设置
		if (qhead != null && !qhead.equals("")) {
			imageLoader.displayImage(
					"http://www.app-server.example/data/upload/" + qhead, head);
		}
		userName.setText(uName);
		questionTitle.setText(qTitle);
		questionContent.setText(qContent);

		if (noAcceptList != null) {
			adapter = new NoAcceptAdapter(this, noAcceptList, 0);
			otherAnswer.setAdapter(adapter);
		}
	}

	/**
	 * The reply's status key is "stust". When it is not success, the server's "content" text is
	 * shown. A reply that does not parse, including the "" left by a failed request, is only
	 * printed and shows no Toast.
	 */
	private void collection() {
		new AsyncTask<String, Void, String>() {

			private String result = "";

			@Override
			protected String doInBackground(String... params) {
				try {
					result = HttpHelper
							.queryStringForPost("http://www.app-server.example/index.php/portal/know/shoucang/qid/"
									+ qid
									+ "/uid/"
									+ CurrentUserInfo.userID
									+ "/title/" + qTitle);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					String statue = new JSONObject(result).getString("stust");
					String content = new JSONObject(result)
							.getString("content");
					if (statue.equals("success")) {
						Toast.makeText(QuestionNoAccept.this, "收藏成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(QuestionNoAccept.this, content, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}.execute();
	}

	// 提交答案
	private void postAnswerData() {
		new AsyncTask<String, Void, String>() {

			private String answer = "";
			// This field initializer runs when the anonymous task is created on the UI thread, so
			// the text is read before onClick finishes the activity.
			private String answerContent = myAnswer.getText().toString();
			private String content = "";

			@Override
			protected String doInBackground(String... params) {
				try {
					answer = HttpHelper
							.queryStringForPost("http://www.app-server.example/index.php/portal/know/appanswer/qid/"
									+ qid
									+ "/acontent/"
									+ answerContent
									+ "/aUserId/"
									+ CurrentUserInfo.userID
									+ "/aUserName/"
									+ CurrentUserInfo.userName);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return answer;
			}

			@Override
			protected void onPostExecute(String result) {
				jsonToResult(result);
				submitResult();
			}

			private void jsonToResult(String result) {
				status = "";
				try {
					status = new JSONObject(result).getString("status");
					content = new JSONObject(result).getString("content");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// A failed parse leaves status "", which falls through to the failure Toast.
			private void submitResult() {
				if (status.equals("success")) {
					Toast.makeText(QuestionNoAccept.this, "答案提交成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(QuestionNoAccept.this, "答案提交失败", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	/**
	 * Holds one answer row. jsonToArray fills only aID, aContent, aUserName, aCreateTime,
	 * aPraiseNum, aUserId and qid. isPraise is a local flag that marks a praise as sent or
	 * pending.
	 */
	public class NoAccept {
		String aID;
		String qTitle, qContent, qhead, ahead;
		String aContent, aCreateTime, aUserName, aPraiseNum, aUserId;
		String qid, isAccep;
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

		public String getQid() {
			return qid;
		}

		public void setQid(String qid) {
			this.qid = qid;
		}
	}

	/**
	 * Hold the praise or accept button that was last tapped and the aid of its row. clickGoodData
	 * copies both into its task when the task is created.
	 */
	String aid; // 点赞的条目的Id
	View view;

	/**
	 * The type argument passed to the constructor is not stored.
	 */
	public class NoAcceptAdapter extends QLBaseAdapter<NoAccept, ListView> {
		ArrayList<NoAccept> array = new ArrayList<QuestionNoAccept.NoAccept>();
		Context context;

		public NoAcceptAdapter(Context context, List<NoAccept> list, int type) {
			super(context, list);
			this.context = context;
			// The cast requires an ArrayList. After this line, array and the caller's list are the
			// same object, so rows added through this adapter also appear in noAcceptList.
			array = (ArrayList<NoAccept>) list;
		}

		// 数据更新
		public void onDateChange(ArrayList<NoAccept> arrayList) {
			this.array = arrayList;
			this.notifyDataSetChanged();// 调用父类方法
		}

		@Override
		public int getCount() {
			return array.size();
		}

		// 添加单条数据
		public void addSimpleData(NoAccept info) {
			if (info != null) {
				array.add(info);
			}
		}

		// 添加多条数据
		public void addMultiesData(ArrayList<NoAccept> auctionArray) {
			if (auctionArray != null && auctionArray.size() > 0) {
				array.addAll(auctionArray);
			}
		}

		// 清除所有的数据
		public void cleaar() {
			if (array.size() > 0) {
				array.clear();
			}
		}

		@Override
		public Object getItem(int arg0) {
			return array.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Uses the holder pattern. Child views are looked up only when a row is inflated; recycled
		 * rows get their holder back from the view's tag.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			HolderView holder;
			final NoAccept bean = array.get(position);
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

				holder.accept = (TextView) convertView.findViewById(R.id.accept);
				// Visibility is set only at inflation. Recycled rows keep it, which works because
				// isMine does not change while this screen is open.
				if (isMine.equals("1")) {
					holder.accept.setVisibility(View.VISIBLE);
				} else if (isMine.equals("0")) {
					holder.accept.setVisibility(View.INVISIBLE);
				}
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			// 答案
			if (bean.getaContent() != null && !bean.getaContent().equals("")
					&& !bean.getaContent().equals("null")) {
				holder.answer.setText(bean.getaContent());
			}
			// 答者名字
			if (bean.getaUserName() != null && !bean.getaUserName().equals("")
					&& !bean.getaUserName().equals("null")) {
				holder.answerName.setText(bean.getaUserName());
			}
			// 答案时间
			if (bean.getaCreateTime() != null
					&& !bean.getaCreateTime().equals("")
					&& !bean.aCreateTime.equals("null")) {
				holder.answerTime.setText(bean.getaCreateTime());
			}
			// 点赞数
			if (bean.getaPraiseNum() != null
					&& !bean.getaPraiseNum().equals("")
					&& !bean.getaPraiseNum().equals("null")) {
				holder.praise.setText(bean.getaPraiseNum());
			}
			try {

				// 点击答复者
				holder.answerName.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intentFriends = new Intent(
								QuestionNoAccept.this,
								Wo_Friends_TA_MainPage.class);
						intentFriends.putExtra("fid", bean.getaUserId());
						intentFriends.putExtra("fname", bean.getaUserName());
						startActivity(intentFriends);
					}
				});

				// Both buttons share the activity's onClick. The position tags are rewritten on
				// every bind so that a recycled row reports its current index.
				holder.clickGoodItem.setOnClickListener(QuestionNoAccept.this);

				holder.accept.setOnClickListener(QuestionNoAccept.this);

				holder.clickGoodItem.setTag(position + "");
				holder.accept.setTag(position + "");
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

		final class HolderView {
			TextView answer, answerName, answerTime, praise;
			ImageView head, clickGoodItem;
			TextView accept;
		}

	}

	private void clickGoodData() {
		new AsyncTask<String, Void, String>() {
			final View itemView = view;
			// These are captured when the task is created, so a later tap on another row cannot
			// change which answer this request and its reply refer to.
			final String itemAid = aid;
			private String result = "";

			@Override
			protected String doInBackground(String... params) {
				try {
					result = HttpHelper
							.queryStringForPost("http://www.app-server.example/index.php/portal/know/zan/qid/"
									+ qid
									+ "/uid/"
									+ CurrentUserInfo.userID
									+ "/aid/" + itemAid);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				jsonToResult(result);
				clickGood();
			}

			private void jsonToResult(String result) {
				status = "";
				try {
					// This task reads the key "stust", while the answer task reads "status".
					status = new JSONObject(result).getString("stust");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// On success, the praise count is read from child index 2 of the praise button's
			// parent LinearLayout, so it depends on that layout order. For example, "4" parses to
			// 5, and 5 is written back to both the bean and that TextView. The bean's aPraiseNum
			// is what getView will show for this row.
			private void clickGood() {
				if (status.equals("success")) {
					// 刷新
					adapter.notifyDataSetChanged();
					String praise = ""
							+ ((TextView) ((LinearLayout) itemView.getParent())
									.getChildAt(2)).getText();
					int pra = Integer.valueOf(praise) + 1;
					noAcceptList.get(Integer.valueOf(itemView.getTag() + "")).aPraiseNum = pra + "";
					((TextView) ((LinearLayout) itemView.getParent())
							.getChildAt(2)).setText(pra + "");
					Toast.makeText(QuestionNoAccept.this, "点赞成功", Toast.LENGTH_SHORT).show();
				} else {
					// Clears the pending flag on the row found by the captured button's tag, so
					// the user can try again.
					noAcceptList.get(Integer.valueOf(itemView.getTag() + "")).isPraise = false;
					Toast.makeText(QuestionNoAccept.this, "您已经点过赞了", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}.execute();
	}

	/**
	 * Set only by accept's task. It starts as "", so a reply that fails to parse leads to the
	 * failure Toast.
	 */
	String isAccept = "";

	/**
	 * Sends the answer's own qid and aID with adopt 1. On success it sets result code 1 with an
	 * empty intent and finishes the activity.
	 */
	private void accept(final NoAccept bean) {
		new AsyncTask<String, Void, String>() {
			private String result = "";

			@Override
			protected String doInBackground(String... params) {
				try {
					result = HttpHelper
							.queryStringForPost("http://www.app-server.example/index.php/member/centerapp/answer/qid/"
									+ bean.qid + "/adopt/1/aid/" + bean.aID);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					isAccept = new JSONObject(result).getString("status");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (isAccept.equals("success")) {
					Intent intent = new Intent();
					setResult(1, intent);
					finish();
					Toast.makeText(QuestionNoAccept.this, "采纳成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(QuestionNoAccept.this, "采纳失败", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
}
