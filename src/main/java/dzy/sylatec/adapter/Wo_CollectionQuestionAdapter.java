/*
 * Lists the user's collected questions with a title, a creation time and a cancel button on each
 * row. A cancel tap from a user who is not logged in opens Wo_UserInfo_Dealer. Otherwise the tap
 * stores the row's bean in a field, and cancleCollection copies that field and posts the cancel
 * request in an AsyncTask. On a "success" status the bean is removed from the list and the adapter
 * held in Wo_CollectionQuestionPage.adapter is notified. The list given to the constructor is
 * shared by reference with the caller.
 */
package dzy.sylatec.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.bean.Wo_CollectionQuestionBean;
import dzy.sylatec.main.R;
import dzy.sylatec.view.wo.Wo_CollectionQuestionPage;
import dzy.sylatec.view.wo.dealer.Wo_UserInfo_Dealer;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Wo_CollectionQuestionAdapter extends BaseAdapter {
	/**
	 * Replaced in the constructor by the caller's list, so this initial list is discarded.
	 */
	ArrayList<Wo_CollectionQuestionBean> array = new ArrayList<Wo_CollectionQuestionBean>();
	/**
	 * Set on each bind and on each cancel tap. cancleCollection reads it at call time.
	 */
	private Wo_CollectionQuestionBean wo_CollectionQuestionBean;
	Context context;
	String statue;
	public Wo_CollectionQuestionAdapter(Context context,ArrayList<Wo_CollectionQuestionBean> wo_collectionquestion){
		this.context=context;
		this.array=wo_collectionquestion;
	}
	public int getCount() {
		return array.size();
	}
	/**
	 * Null is skipped. No redraw is triggered.
	 */
	public void addSimpleData(Wo_CollectionQuestionBean info) {
		if (info != null)
		{
			array.add(info);
		}
	}

	//添加多个数据
	public void addMultiesData(ArrayList<Wo_CollectionQuestionBean> infos) {
		// Null or empty input leaves the list unchanged.
		if (infos != null && infos.size() > 0)
		{
			array.addAll(infos);
		}
	}

	//清空数据
	public void cleaar() {
		if (array.size() > 0)
		{
			array.clear();
		}
	}
	public Object getItem(int position) {
		return array.get(position);
	}
	
	
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		// Any exception during binding is caught and printed. convertView is still returned in
		// whatever state it reached.
		try {
			final Wo_CollectionQuestionBean wo_collectionquestion= array.get(position);
			this.wo_CollectionQuestionBean = wo_collectionquestion;
			if (convertView == null) {
				holderView = new HolderView();
				convertView = View.inflate(context,
						R.layout.wo_lv_item_collectionquestion_page, null);
				holderView.title=(TextView) convertView.findViewById(R.id.title);
				holderView.date=(TextView) convertView.findViewById(R.id.date);
				holderView.cancle=(TextView) convertView.findViewById(R.id.cancle);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}
			holderView.title.setText(wo_collectionquestion.getTitle());
			holderView.date.setText(wo_collectionquestion.getCreatetime());
			// The listener is replaced on every bind, so a recycled row captures the bean for its
			// current position.
			holderView.cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(CurrentUserInfo.userID==null||CurrentUserInfo.userID.equals("")){
						Intent dealerIntent = new Intent(context, Wo_UserInfo_Dealer.class);
						context.startActivity(dealerIntent);
					}else{
						// cancel the item of this row, not the last one bound
						wo_CollectionQuestionBean = wo_collectionquestion;
						cancleCollection();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	private void cancleCollection() {
				// Fixing the bean here keeps the removal tied to the tapped row even if the field
				// changes before the reply comes back.
				final Wo_CollectionQuestionBean bean = wo_CollectionQuestionBean;
				new AsyncTask<String, Void, String>() {
					String result="";
					@Override
					protected String doInBackground(String... params) {
						try {
							// A thrown exception leaves result as "", which fails JSON parsing in
							// onPostExecute.
							result = HttpHelper.queryStringForPost(
									"http://www.app-server.example/index.php/member/centerapp/collectQuestionCancel/questionid/"
											+ bean.id + "/userid/" + CurrentUserInfo.userID);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return result;
					}

					@Override
					protected void onPostExecute(String result) {
						try {
							JSONObject object = new JSONObject(result);
							statue = object.getString("stust");
							if (statue.equals("success")) {
								// The bean is removed from this adapter's list. The redraw is done
								// through the adapter held in Wo_CollectionQuestionPage.adapter
								// rather than through this instance.
								array.remove(bean);
								Wo_CollectionQuestionPage.adapter.notifyDataSetChanged();
								Toast.makeText(context, "取消成功！", Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(context, "取消失败！", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}.execute();
	}
	
	
	static final class HolderView{
		 TextView title;
		 TextView date;
		 TextView cancle;
		
	}

}
