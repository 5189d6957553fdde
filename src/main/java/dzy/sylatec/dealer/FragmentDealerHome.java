/*
 * Fills the dealer home page with profile data fetched from the server. onCreateView binds the
 * views and takes the dealer id from DealerHomeActivity. initData then starts an AsyncTask: its
 * background step posts the request, and its UI-thread step parses the JSON into one DealerBean
 * and copies the bean's fields into the text and image views. The id and the Context must be set
 * before the task starts, and parsing must finish before getData reads the bean.
 */
package dzy.sylatec.dealer;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;

import dzy.sylatec.adapter.DealerindexAdapter;
import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.DealerBean;
import dzy.sylatec.main.R;
import dzy.sylatec.utils.ImageLoadUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDealerHome extends Fragment implements View.OnClickListener {
	DealerindexAdapter adapter;
	String DealerId;
	String count;
	TextView dealerhomename, dealerhomeadress, hometelephone, zypinpai, zzcertification;
	ImageView dealerhomelogo, homebusinesslicense;
	JSONArray brandlist, addresslist, namelist, dealeridlist, logolist, businessLicensePathlist, authorizelist,
			landlinelist;
	boolean isRefresh = true;
	ArrayList<DealerBean> dealerbean;
	int page;
	BitmapUtils bitmapUtil;
	Context ct;
	View homeview, dottedline;
	DealerBean dealer;
	String dealerId;
	static int lvheight = 0;
	JSONObject list;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		homeview = inflater.inflate(R.layout.frag_home, container, false);
		initView();
		// Runs after initView because dottedline is only assigned there; this view is drawn on a
		// software layer rather than with hardware acceleration.
		dottedline.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// getActivityData comes before initData so DealerId is set before the request URL is
		// built.
		getActivityData();
		initData();
		return homeview;
	}

	public void initView() {
		dottedline = homeview.findViewById(R.id.dottedline);
		dealerhomename = (TextView) homeview.findViewById(R.id.dealerhomename);
		dealerhomeadress = (TextView) homeview.findViewById(R.id.dealerhomeadress);
		hometelephone = (TextView) homeview.findViewById(R.id.hometelephone);
		zypinpai = (TextView) homeview.findViewById(R.id.zypinpai);
		zzcertification = (TextView) homeview.findViewById(R.id.zzcertification);
		homebusinesslicense = (ImageView) homeview.findViewById(R.id.homebusinesslicense);
		hometelephone.setOnClickListener(this);

	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	public void getActivityData() {
		DealerHomeActivity activity = (DealerHomeActivity) getActivity();
		DealerId = activity.getDealerId();
	}

	private void initListData() {
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				// Any network failure is swallowed and leaves info null, which onPostExecute
				// treats as a failed request.
				String info = null;
				try {
					info = HttpHelper.queryStringForPost("http://www.vendor.example/index.php/portal/dealerapp/index/dealerId/"
							+ DealerId);
				} catch (Exception e) {
				}
				return info;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// Runs on the UI thread; ct was set in initData before the task started, so the
				// toast has a Context.
				if (result == null) {
					Toast.makeText(ct, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					// jsonToArrayList catches its own exceptions, so getData can still run on a
					// partly filled bean; exceptions thrown by getData itself land in the catch
					// below.
					jsonToArrayList(result);
					getData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}.execute();
	}

	private void jsonToArrayList(String result) {
		try {
			// 判断原列表是否有数据

			if (dealerbean != null) {
				dealerbean.clear();
			}
			dealer = new DealerBean();
			JSONObject jsonObject = new JSONObject(result);
			// The response must be an object whose "dealer" object holds the profile fields and a
			// brandIdlist array of objects with a name.
			list = jsonObject.getJSONObject("dealer");
			System.out.println("list" + list);
			brandlist = list.getJSONArray("brandIdlist");
			// 遍历jsonArray得到json对象
			int length = brandlist.length();

			String bands = "";

			// Each pass overwrites Iname, so the bean keeps only the last brand name there.
			// Meanwhile bands collects every name followed by a space: names A and B give "A B ".
			for (int i = 0; i < length; i++) {
				JSONObject bjo = brandlist.getJSONObject(i);
				dealer.setIname(bjo.getString("name"));
				bands += bjo.getString("name") + " ";
			}
			dealer.setBrandIdlist(bands);

			// These casts throw ClassCastException if the server sends a non-string, and the catch
			// then skips every later field.
			dealer.setDealerID((String) list.get("DealerID"));
			dealer.setName((String) list.get("Name"));
			dealer.setLandline((String) list.get("Landline"));
			dealer.setUserID((String) list.get("UserID"));
			// JSONObject.NULL equals null, so the first test catches a JSON null and the second
			// catches the literal string "null"; both store a null logo.
			if (list.get("logo").equals(null) || list.get("logo").equals("null")) {
				String logo = null;
				dealer.setLogo(logo);
			} else {
				dealer.setLogo((String) list.get("logo"));
				System.out.println("logo" + (String) list.get("logo"));
			}
			dealer.setAddress((String) list.get("Address"));
			dealer.setAuthorize((String) list.get("Authorize"));
			System.out.println("Authorize" + (String) list.get("Authorize"));
			if (list.get("BusinessLicensePath").equals(null) || list.get("BusinessLicensePath").equals("null")) {
				String BusinessLicensePath = null;
				dealer.setBusinessLicensePath(BusinessLicensePath);
			} else {
				dealer.setBusinessLicensePath((String) list.get("BusinessLicensePath"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getData() {
		try {
			// BusinessLicensePath is itself JSON text, and its thumb value is a path appended to
			// the upload base URL. A null or non-JSON value throws here, the catch skips the
			// image, and the text fields below are still set.
			JSONObject jso = new JSONObject(dealer.BusinessLicensePath);
			String url = jso.getString("thumb");
			String imgUrl = "http://www.vendor.example/data/upload/" + url;
			homebusinesslicense.setVisibility(View.VISIBLE);
			ImageLoadUtils.displayImage(getActivity(), imgUrl, homebusinesslicense, R.drawable.default_picture);

		} catch (Exception e) {
			e.printStackTrace();
		}
		dealerhomename.setText(dealer.getName());

		dealerhomeadress.setText(dealer.getAddress());

		hometelephone.setText(dealer.getLandline());
		// Only the exact string "1" gets the manufacturer-authorized label; any other string gets
		// the unauthorized label.
		if (dealer.getAuthorize().equals("1")) {
			zzcertification.setText("厂家授权经销商");
		} else {
			zzcertification.setText("未授权经销商");
		}
		zypinpai.setText(dealer.getBrandIdlist());

	}

	protected void initData() {
		// ct must be set before initListData because onPostExecute uses it for the failure toast.
		dealerbean = new ArrayList<DealerBean>();
		ct = getActivity();
		bitmapUtil = new BitmapUtils(ct);
		initListData();
	}
}
