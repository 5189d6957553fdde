/*
 * Lets a user compose and submit a question: when its view is created it downloads brand, type and
 * first-level category lists in the background, and each condition row opens a right-side popup
 * listing the matching list sorted by letter. Picking an item stores its id in brandId, typeId,
 * fid or sid and updates the row's label. Choosing a first-level category unlocks the second-level
 * row, whose list is fetched for that fid. Submit checks the login role and required fields, has
 * getUrl write the request into the shared URL field, then posts it from initSubmiQuestion. Only
 * one popup exists at a time, and each popup reassigns the shared lv, sideBar and
 * selectListAdapter.
 */
package dzy.airhome.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.airhome.main.R;
import dzy.airhome.sortlistview.CharacterParser;
import dzy.airhome.sortlistview.PinyinComparator;
import dzy.airhome.sortlistview.SideBar;
import dzy.airhome.sortlistview.SortModel;
import dzy.sylatec.view.wo.Wo_User_Login;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentQuestion extends Fragment implements View.OnClickListener {

	View view;
	SelectListAdapter selectListAdapter;
	LinearLayout brand;// 条件的布局
	LinearLayout type;
	LinearLayout classA;
	LinearLayout classB;
	TextView brandText;
	TextView typeText;
	TextView classAText;
	TextView classBText;
	EditText question;// 问题描述
	EditText questionDetail;// 问题详情
	TextView submit;// 提交问题按钮
	/**
	 * An empty string means "not chosen". Submit requires brandId and fid, while typeId and sid
	 * are optional and only decide which URL shape getUrl builds.
	 */
	String brandId = "";
	String typeId = "";
	String fid = "";
	String sid = "";
	/**
	 * Written by getUrl on the UI thread and read by the submit task's background thread, so
	 * getUrl must run before initSubmiQuestion.
	 */
	String URL;
	Context ct;
	/**
	 * List inside whichever popup is currently open; each initPopu* method rebinds it, and the
	 * init*Data methods and side-bar listeners act on it.
	 */
	ListView lv;
	/**
	 * Screen width in pixels; the popup takes four fifths of it.
	 */
	int w;// 弹出PopuWindow的宽度

	private TextView dialog;
	private SideBar sideBar;

	/**
	 * Non-null while a popup is shown. initPopuWindow will not open a second one, so every close
	 * path (item pick, close, select-all, onDismiss) sets this back to null.
	 */
	private PopupWindow popupWindow;
	/**
	 * Filled by the network tasks and sorted in place when shown, so a row position always indexes
	 * the same sorted list the adapter displays.
	 */
	private List<Bean> brandList = new ArrayList<Bean>();
	private List<Bean> typeList = new ArrayList<Bean>();
	private List<Bean> classAList = new ArrayList<Bean>();
	private List<Bean> classBList = new ArrayList<Bean>();
	private CharacterParser characterParser = CharacterParser.getInstance();
	private PinyinComparator letterComparator = new PinyinComparator();

	@Override
	public View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		ct = getActivity();// 获取通讯上下文
		view = inflater.inflate(R.layout.recommend_ask_question, container, false);

		// onCreateView can run again on the same fragment instance, and fields outlive the old
		// view, so earlier selections are cleared here to match the freshly inflated default
		// labels.
		brandId = "";
		typeId = "";
		fid = "";
		sid = "";
		initView();
		setOnClickListener();
		// The lists arrive asynchronously and can still be empty if a popup is opened before the
		// response comes back.
		initAskingData();

		return view;
	}

	private void initView() {

		brand = (LinearLayout) view.findViewById(R.id.brand);
		brandText = (TextView) view.findViewById(R.id.brandText);

		type = (LinearLayout) view.findViewById(R.id.type);
		typeText = (TextView) view.findViewById(R.id.typeText);

		classA = (LinearLayout) view.findViewById(R.id.classA);
		classAText = (TextView) view.findViewById(R.id.classAText);

		classB = (LinearLayout) view.findViewById(R.id.classB);
		classBText = (TextView) view.findViewById(R.id.classBText);

		question = (EditText) view.findViewById(R.id.question);
		questionDetail = (EditText) view.findViewById(R.id.questionDetail);

		submit = (TextView) view.findViewById(R.id.submit);

	}

	private void setOnClickListener() {

		brand.setOnClickListener(this);
		type.setOnClickListener(this);
		classA.setOnClickListener(this);
		classB.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.brand:
			// initPopuWindow returns the inflated popup content, and the matching initPopu* method
			// wires its list, side bar and buttons.
			initPopuBrand(initPopuWindow(R.layout.recommend_asking_brand));
			break;
		case R.id.type:
			initPopuType(initPopuWindow(R.layout.recommend_asking_type));
			break;
		case R.id.submit:
			// A missing or empty role_id, or the text "null", counts as not logged in and opens
			// the login screen. Only role "6" may submit; any other logged-in role gets a toast.
			if (CurrentUserInfo.role_id != null && !CurrentUserInfo.role_id.equals("")
					&& !CurrentUserInfo.role_id.equals("null")) {
				if (CurrentUserInfo.role_id != null && CurrentUserInfo.role_id.equals("6")) {
					// Checks run in order (title, content, brand, first-level category), and the
					// first failure shows its toast and stops the submission.
					if (question.getText().toString().equals("")) {
						Toast.makeText(ct, "请填写问题标题", Toast.LENGTH_SHORT).show();
						return;
					}
					if (questionDetail.getText().toString().equals("")) {
						Toast.makeText(ct, "请填写问题内容", Toast.LENGTH_SHORT).show();
						return;
					}
					if (brandId.equals("")) {
						Toast.makeText(ct, "请选择品牌", Toast.LENGTH_SHORT).show();
						return;
					}
					if (fid.equals("")) {
						Toast.makeText(ct, "请选择一级分类", Toast.LENGTH_SHORT).show();
						return;
					}
					// getUrl fills URL, and the task started next reads that field.
					getUrl();
					initSubmiQuestion();

				} else {
					Toast.makeText(ct, "请先用普通用户账号登陆!", Toast.LENGTH_SHORT).show();
				}
			} else {
				Intent intent = new Intent(ct, Wo_User_Login.class);
				ct.startActivity(intent);

			}
			break;
		case R.id.classA:
			initPopuClassA(initPopuWindow(R.layout.recommend_asking_classa));
			break;
		case R.id.classB:
			// Second-level categories depend on fid. The fetch starts and the popup opens at once;
			// when the response arrives, initClassBData rebinds the popup's list.
			if (!fid.equals("")) {
				initAskingBData();
				initPopuClassB(initPopuWindow(R.layout.recommend_asking_classb));
			} else {
				Toast.makeText(ct, "请先选择一级分类", Toast.LENGTH_SHORT).show();

			}

			break;
		default:
			break;
		}
	}

	/* 访问网络获取品牌信息、类别信息 */
	public void initAskingData() {

		// doInBackground runs on a worker thread and onPostExecute on the UI thread, so the lists
		// that adapters display are only changed on the UI thread.
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params1) {
				// On a network exception the result stays "". Parsing "" throws a JSONException
				// inside jsonToArrayList after the lists were cleared, so all three lists end up
				// empty.
				String result = "";
				try {

					result = HttpHelper.queryStringForPost("http://www.sylatec-api.example/index.php/portal/know/appknowtiwen");

				} catch (Exception e1) {
					e1.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					jsonToArrayList(result);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			private void jsonToArrayList(String info) {

				try {
					brandList.clear();
					typeList.clear();
					classAList.clear();

					// One response object carries all three arrays, under the keys "pinpaiList",
					// "airTypeList" and "firstCategory".
					JSONArray brandArray = new JSONObject(info).getJSONArray("pinpaiList");
					JSONArray typeArray = new JSONObject(info).getJSONArray("airTypeList");
					JSONArray classAArray = new JSONObject(info).getJSONArray("firstCategory");
					for (int i = 0; i < brandArray.length(); i++) {
						Bean brand = new Bean();

						brand.setId(brandArray.getJSONObject(i).getString("id"));
						brand.setName(brandArray.getJSONObject(i).getString("name"));

						// The sort letter is the first character of the name's pinyin, uppercased:
						// a pinyin starting with "g" gives "G", and one starting with a digit
						// gives "#". An empty pinyin would make substring throw, which escapes the
						// JSONException catch and ends the parse at that item.
						String pinyin = characterParser.getSelling(brand.name);
						String sortString = pinyin.substring(0, 1).toUpperCase();

						if (sortString.matches("[A-Z]")) {
							brand.setSortLetters(sortString.toUpperCase());
						} else {
							brand.setSortLetters("#");
						}

						brandList.add(brand);
					}

					for (int i = 0; i < typeArray.length(); i++) {
						Bean type = new Bean();

						type.setId(typeArray.getJSONObject(i).getString("id"));
						type.setName(typeArray.getJSONObject(i).getString("name"));
						String pinyin = characterParser.getSelling(type.name);
						String sortString = pinyin.substring(0, 1).toUpperCase();

						if (sortString.matches("[A-Z]")) {
							type.setSortLetters(sortString.toUpperCase());
						} else {
							type.setSortLetters("#");
						}

						typeList.add(type);
					}
					for (int i = 0; i < classAArray.length(); i++) {
						Bean classA = new Bean();

						classA.setId(classAArray.getJSONObject(i).getString("id"));
						classA.setName(classAArray.getJSONObject(i).getString("name"));
						String pinyin = characterParser.getSelling(classA.name);
						String sortString = pinyin.substring(0, 1).toUpperCase();

						if (sortString.matches("[A-Z]")) {
							classA.setSortLetters(sortString.toUpperCase());
						} else {
							classA.setSortLetters("#");
						}

						classAList.add(classA);
					}

				} catch (JSONException e) {

					e.printStackTrace();

				}

			}

		}.execute();
	}

	/* 访问网络获取二级分类信息 */
	public void initAskingBData() {

		// Clears the previous category's items right away so the popup does not show second-level
		// entries from an earlier fid.
		classBList.clear();
		// Captures the fid this request was made for, so a late response can be compared with the
		// current selection.
		final String requestFid = fid;
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params1) {
				String result = "";
				try {

					result = HttpHelper.queryStringForPost("http://www.sylatec-api.example/index.php/portal/know/erji/firstCategory/" + requestFid);

				} catch (Exception e1) {
					e1.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// Drops responses that no longer match: if the request was for fid "3" and the
				// user picked "5" before it returned, the "3" result is ignored.
				if (!requestFid.equals(fid)) {
					return;
				}
				try {
					jsonToArrayList(result);
					// Re-sorts classBList and binds it to lv, which by now is the list in the
					// second-level popup opened in onClick.
					initClassBData();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			private void jsonToArrayList(String info) {

				try {

					classBList.clear();
					String classBStr = "";
					// "secondCategory" is read as text so that an empty value or the text "null"
					// can be treated as "no subcategories", leaving classBList empty.
					classBStr = new JSONObject(info).getString("secondCategory");
					if (classBStr != null && !classBStr.equals("") && !classBStr.equals("null")) {
						JSONArray classBArray = new JSONArray(classBStr);
						for (int i = 0; i < classBArray.length(); i++) {

							Bean classB = new Bean();

							classB.setId(classBArray.getJSONObject(i).getString("id"));
							classB.setName(classBArray.getJSONObject(i).getString("name"));
							String pinyin = characterParser.getSelling(classB.name);
							String sortString = pinyin.substring(0, 1).toUpperCase();

							if (sortString.matches("[A-Z]")) {
								classB.setSortLetters(sortString.toUpperCase());
							} else {
								classB.setSortLetters("#");
							}

							classBList.add(classB);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}.execute();
	}

	/* 初始化品牌和类别 */
	private void initBrandData() {
		// Sorts the shared list in place with the pinyin comparator and binds a new adapter over
		// that same list object to the current popup's lv. Item-click positions therefore index
		// the sorted list directly.
		Collections.sort(brandList, letterComparator);
		selectListAdapter = new SelectListAdapter(getActivity(), brandList);
		lv.setAdapter(selectListAdapter);
		selectListAdapter.notifyDataSetChanged();

	}

	private void initTypeData() {
		Collections.sort(typeList, letterComparator);
		selectListAdapter = new SelectListAdapter(getActivity(), typeList);
		lv.setAdapter(selectListAdapter);
		selectListAdapter.notifyDataSetChanged();

	}

	private void initClassAData() {
		Collections.sort(classAList, letterComparator);
		selectListAdapter = new SelectListAdapter(getActivity(), classAList);
		lv.setAdapter(selectListAdapter);
		selectListAdapter.notifyDataSetChanged();

	}

	private void initClassBData() {
		Collections.sort(classBList, letterComparator);
		selectListAdapter = new SelectListAdapter(getActivity(), classBList);
		lv.setAdapter(selectListAdapter);
		selectListAdapter.notifyDataSetChanged();

	}

	/* 根据条件拼接url */
	private void getUrl() {
		// Every parameter goes into the path as a key/value pair. For example, brandId "2" and fid
		// "7" with no type and no sid give
		// ".../postcontent/brandId/2/fid/7/title/<title>/content/<content>/uid/<id>/uname/<name>".
		// The title and content are appended as typed.
		String url = "http://www.sylatec-api.example/index.php/portal/know/postcontent";

		String title = question.getText().toString();
		String content = questionDetail.getText().toString();

		// Four shapes in total: the typeId and sid segments are each left out when their value is
		// empty.
		if (!typeId.equals("")) {

			if (sid.equals("")) {
				URL = new StringBuilder(String.valueOf(url)).append("/brandId/").append(brandId).append("/typeId/")
						.append(typeId).append("/fid/").append(fid).append("/title/").append(title)
						.append("/content/").append(content).append("/uid/").append(CurrentUserInfo.userID)
						.append("/uname/").append(CurrentUserInfo.userName).toString();
			} else {
				URL = new StringBuilder(String.valueOf(url)).append("/brandId/").append(brandId).append("/typeId/")
						.append(typeId).append("/fid/").append(fid).append("/sid/").append(sid).append("/title/")
						.append(title).append("/content/").append(content).append("/uid/").append(CurrentUserInfo.userID)
						.append("/uname/").append(CurrentUserInfo.userName).toString();
			}

		} else {
			if (sid.equals("")) {
				URL = new StringBuilder(String.valueOf(url)).append("/brandId/").append(brandId).append("/fid/")
						.append(fid).append("/title/").append(title).append("/content/").append(content).append("/uid/")
						.append(CurrentUserInfo.userID).append("/uname/").append(CurrentUserInfo.userName).toString();
			} else {
				URL = new StringBuilder(String.valueOf(url)).append("/brandId/").append(brandId).append("/fid/")
						.append(fid).append("/sid/").append(sid).append("/title/").append(title).append("/content/")
						.append(content).append("/uid/").append(CurrentUserInfo.userID).append("/uname/")
						.append(CurrentUserInfo.userName).toString();
			}
		}

	}

	/* 提交问题 */
	public void initSubmiQuestion() {

		new AsyncTask<String, Void, String>() {
			// result holds the raw response. jsonResult holds its "status" value and stays "" when
			// parsing fails, which leads to the failure toast.
			String result = "";// 返回的结果
			String jsonResult = "";// 解析后的状态结果

			@Override
			protected String doInBackground(String... params1) {

				try {

					result = HttpHelper.queryStringForPost(URL);

				} catch (Exception e1) {
					e1.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					jsonToArrayList(result);
					// Only the exact status "success" counts as success; any other status, an
					// empty reply or a parse failure shows the failure toast.
					if (jsonResult != null && jsonResult.equals("success")) {
						Toast.makeText(ct, "问题提交成功", Toast.LENGTH_SHORT).show();

					} else {
						Toast.makeText(ct, "问题提交失败", Toast.LENGTH_SHORT).show();

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			private void jsonToArrayList(String info) {

				try {

					jsonResult = new JSONObject(info).getString("status");

				} catch (JSONException e) {

					e.printStackTrace();

				}

			}

		}.execute();
	}

	/* 初始化弹框性和事件 */
	protected View initPopuWindow(int i) {

		// Refreshes ct from the current activity before inflating the popup layout.
		ct = getActivity();
		View popuView = null;

		// Returns null instead of opening a second popup while one is still shown.
		if (popupWindow != null) {
			return null;
		}

		try {

			WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
			// The popup is four fifths of the screen width and full height, so a 1080-pixel-wide
			// display gives 864 pixels. Passing focusable true lets it take touches and the back
			// key.
			w = wm.getDefaultDisplay().getWidth();

			popuView = LayoutInflater.from(ct).inflate(i, null);
			popupWindow = new PopupWindow(popuView, w * 4 / 5, ViewGroup.LayoutParams.MATCH_PARENT, true);
			popupWindow.setAnimationStyle(R.style.AnimationFade);
			// A background drawable is set; older platform versions need one before a touch
			// outside the popup or the back key can dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// classB serves only as the anchor that supplies the window token, and Gravity.RIGHT
			// places the popup against the right edge.
			popupWindow.showAtLocation(classB, Gravity.RIGHT, 0, 0);
			// Dismissal by an outside touch or the back key comes through here, so clearing the
			// field lets the next row tap open a popup.
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					popupWindow.dismiss();
					popupWindow = null;
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
			popuView = null;
		}

		return popuView;
	}

	/* 初始化弹出的PopuWindow的品牌选择界面 */
	private void initPopuBrand(View view) {

		// Touching letter s on the side bar asks the adapter for the first row whose sort letter
		// is that character and scrolls there; -1 means no such row, so the list stays put.
		sideBar = (SideBar) view.findViewById(R.id.sideBar);
		dialog = (TextView) view.findViewById(R.id.dialog_sideBar);
		sideBar.setTextView(dialog);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			public void onTouchingLetterChanged(String s) {
				int position = selectListAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					lv.setSelection(position);
				}
			}

		});
		lv = (ListView) view.findViewById(R.id.brand);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list was sorted in place before binding, so position indexes brandList
				// exactly as it is displayed.
				brandText.setText(brandList.get(position).getName().toString());
				brandId = brandList.get(position).getId().toString();
				popupWindow.dismiss();
				popupWindow = null;
			}

		});
		TextView brand_close = (TextView) view.findViewById(R.id.brand_close);
		brand_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				popupWindow.dismiss();
				popupWindow = null;

			}
		});
		// "Select all" clears the choice: it restores the default label and sets the id back to
		// "".
		TextView selectAll = (TextView) view.findViewById(R.id.selectAll);
		selectAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				brandText.setText("品牌");
				brandId = "";
				popupWindow.dismiss();
				popupWindow = null;

			}
		});
		// Binding comes last because it needs the lv assigned above.
		initBrandData();
	}

	private void initPopuType(View view) {

		sideBar = (SideBar) view.findViewById(R.id.sideBar);
		dialog = (TextView) view.findViewById(R.id.dialog_sideBar);
		sideBar.setTextView(dialog);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			public void onTouchingLetterChanged(String s) {
				int position = selectListAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					lv.setSelection(position);
				}
			}

		});
		lv = (ListView) view.findViewById(R.id.type);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				typeText.setText(typeList.get(position).getName().toString());
				typeId = typeList.get(position).getId().toString();
				popupWindow.dismiss();
				popupWindow = null;
			}

		});
		TextView type_close = (TextView) view.findViewById(R.id.type_close);
		type_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				popupWindow = null;

			}
		});

		TextView selectAll = (TextView) view.findViewById(R.id.selectAll);
		selectAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				typeText.setText("类别");
				typeId = "";
				popupWindow.dismiss();
				popupWindow = null;

			}
		});

		initTypeData();

	}

	private void initPopuClassA(View view) {

		sideBar = (SideBar) view.findViewById(R.id.sideBar);
		dialog = (TextView) view.findViewById(R.id.dialog_sideBar);
		sideBar.setTextView(dialog);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			public void onTouchingLetterChanged(String s) {
				int position = selectListAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					lv.setSelection(position);
				}
			}

		});
		lv = (ListView) view.findViewById(R.id.classA);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				classAText.setText(classAList.get(position).getName().toString());
				classBText.setText("二级筛选");
				// A new first-level choice resets sid and the second-level label, since
				// second-level items belong to the previous fid.
				fid = classAList.get(position).getId().toString();
				sid = "";
				popupWindow.dismiss();
				popupWindow = null;
			}

		});
		TextView classA_close = (TextView) view.findViewById(R.id.classA_close);
		classA_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				popupWindow = null;

			}
		});
		TextView selectAll = (TextView) view.findViewById(R.id.selectAll);
		selectAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				classAText.setText("一级筛选");
				// With fid cleared, the second-level row refuses to open until a first-level
				// category is chosen again.
				fid = "";
				popupWindow.dismiss();
				popupWindow = null;

			}
		});

		initClassAData();

	}

	private void initPopuClassB(View view) {

		sideBar = (SideBar) view.findViewById(R.id.sideBar);
		dialog = (TextView) view.findViewById(R.id.dialog_sideBar);
		sideBar.setTextView(dialog);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			public void onTouchingLetterChanged(String s) {
				int position = selectListAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					lv.setSelection(position);
				}
			}

		});
		lv = (ListView) view.findViewById(R.id.classB);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				classBText.setText(classBList.get(position).getName().toString());
				sid = classBList.get(position).getId().toString();
				popupWindow.dismiss();
				popupWindow = null;
			}

		});
		TextView classB_close = (TextView) view.findViewById(R.id.classB_close);
		classB_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				popupWindow = null;

			}
		});
		TextView selectAll = (TextView) view.findViewById(R.id.selectAll);
		selectAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				classBText.setText("二级筛选");
				sid = "";
				popupWindow.dismiss();
				popupWindow = null;

			}
		});

		// Binds whatever classBList holds at this moment; the fetch started in onClick rebinds it
		// once the matching response arrives.
		initClassBData();
	}

	/**
	 * Shows one row per item and displays a letter header only on the first row of each letter
	 * group. As a SectionIndexer, a section number is the character code of an item's sort letter.
	 */
	public class SelectListAdapter extends BaseAdapter implements SectionIndexer {

		private List<Bean> list = null;
		private Context mContext;

		public SelectListAdapter(Context mContext, List<Bean> list) {
			this.mContext = mContext;
			this.list = list;
		}

		/**
		 * 当ListView数据发生变化时,调用此方法来更新ListView
		 * 
		 * @param list
		 */
		public void updateListView(List<Bean> list) {
			// Replaces the backing list and redraws; the init*Data methods create a new adapter
			// instead of calling this.
			this.list = list;
			notifyDataSetChanged();
		}

		public int getCount() {
			return this.list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycled rows keep their child views in a ViewHolder tag, so findViewById runs only when
		 * a row is first inflated.
		 */
		public View getView(final int position, View view, ViewGroup arg2) {
			final SortModel mContent = list.get(position);
			ViewHolder viewHolder = null;
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(R.layout.sortlistview_brand_item, null);
				viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
				viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			// With sort letters [A, A, B], position 0 is section 65 and the first row for 65 is 0,
			// so its header "A" shows. Position 1 also maps to first row 0, so its header is
			// hidden. Position 2 shows "B".
			int section = getSectionForPosition(position);

			if (position == getPositionForSection(section)) {
				viewHolder.tvLetter.setVisibility(View.VISIBLE);
				viewHolder.tvLetter.setText(mContent.getSortLetters());
			} else {
				viewHolder.tvLetter.setVisibility(View.GONE);
			}
			viewHolder.tvTitle.setText(this.list.get(position).getName());

			return view;

		}

		final class ViewHolder {
			TextView tvLetter;
			TextView tvTitle;
		}

		/**
		 * Returns the character code of the first sort letter; for example, "B" gives 66.
		 */
		public int getSectionForPosition(int position) {
			return list.get(position).getSortLetters().charAt(0);
		}

		/**
		 * Scans linearly from the top and returns the first index whose uppercased sort letter
		 * matches the section code, or -1 if none does.
		 */
		public int getPositionForSection(int section) {
			for (int i = 0; i < getCount(); i++) {
				String sortStr = list.get(i).getSortLetters();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}

			return -1;
		}

		private String getAlpha(String str) {

			String sortStr = str.trim().substring(0, 1).toUpperCase();

			if (sortStr.matches("[A-Z]")) {
				return sortStr;
			} else {
				return "#";
			}
		}

		@Override
		public Object[] getSections() {

			// Section objects are not provided; lookups in both directions go only through the two
			// character-code methods above.
			return null;
		}
	}

	/**
	 * A non-static inner class, so each instance holds a reference to the fragment. Calls made
	 * through a SortModel reference, as in getView, reach these getters.
	 */
	public class Bean extends SortModel {
		private String name;
		private String id;
		private String sortLetters;

		public String getName() {
			return this.name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getSortLetters() {
			return sortLetters;
		}

		public void setSortLetters(String sortLetters) {
			this.sortLetters = sortLetters;
		}
	}

}
