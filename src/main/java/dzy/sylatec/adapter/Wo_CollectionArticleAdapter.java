/*
 * Shows the user's collected articles in a list, one row per bean with its title, creation time
 * and a cancel button. Tapping cancel sends a user who is not logged in (null or empty userID) to
 * the Wo_UserInfo_Dealer screen. Otherwise it stores that row's bean in a shared field and calls
 * cancleCollection, which posts the cancel request on a background thread. A "success" reply
 * removes the bean from the list and redraws it; any other reply shows a failure toast. The
 * constructor keeps the caller's list by reference, so the add and clear methods also change that
 * list.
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
import dzy.sylatec.bean.Wo_CollectionArticleBean;
import dzy.sylatec.main.R;
import dzy.sylatec.view.wo.dealer.Wo_UserInfo_Dealer;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Wo_CollectionArticleAdapter extends BaseAdapter {
	/**
	 * The empty list made here is replaced in the constructor by the caller's list.
	 */
	ArrayList<Wo_CollectionArticleBean> array = new ArrayList<Wo_CollectionArticleBean>();
	/**
	 * Written on every bind and on every cancel tap; cancleCollection reads it when it is called,
	 * so the click handler must set it first.
	 */
	private Wo_CollectionArticleBean wo_CollectionArticleBean;
	Context context;
	/**
	 * Status text from the most recent cancel reply.
	 */
	String statue;
	public Wo_CollectionArticleAdapter(Context context,ArrayList<Wo_CollectionArticleBean> wo_collectionarticle){
		this.context=context;
		this.array=wo_collectionarticle;
	}
	public int getCount() {
		return array.size();
	}
			/**
			 * Null is ignored; the view is not notified, so the caller must call
			 * notifyDataSetChanged.
			 */
			public void addSimpleData(Wo_CollectionArticleBean info) {
				if (info != null)
				{
					array.add(info);
				}
			}

			//添加多个数据
			public void addMultiesData(ArrayList<Wo_CollectionArticleBean> infos) {
				// A null or empty list is a no-op; the view is not notified here either.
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

	/**
	 * Rows are recycled through the HolderView stored as the view's tag. The text and click
	 * listener are set again on every bind, so a reused row shows and cancels its current bean.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		final Wo_CollectionArticleBean wo_collectionarticle= array.get(position);
		this.wo_CollectionArticleBean = wo_collectionarticle;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = View.inflate(context,
					R.layout.wo_lv_item_collectionarticle_page, null);
			holderView.title=(TextView) convertView.findViewById(R.id.title);
			holderView.date=(TextView) convertView.findViewById(R.id.date);
			holderView.cancle=(TextView) convertView.findViewById(R.id.cancle);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		holderView.title.setText(wo_collectionarticle.getTitle());
		holderView.date.setText(wo_collectionarticle.getCreatetime());
		holderView.cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CurrentUserInfo.userID==null||CurrentUserInfo.userID.equals("")){
					Intent dealerIntent = new Intent(context, Wo_UserInfo_Dealer.class);
					context.startActivity(dealerIntent);
				}else{
					// cancel the item of this row, not the last one bound
					wo_CollectionArticleBean = wo_collectionarticle;
					cancleCollection();
				}
			}
		});
		return convertView;
	}
	private void cancleCollection() {
				// Taking a copy means later binds that overwrite the field while the request runs
				// cannot change which bean is removed when the reply arrives.
				final Wo_CollectionArticleBean target = wo_CollectionArticleBean;
				new AsyncTask<String, Void, String>() {
					String result="";
					@Override
					protected String doInBackground(String... params) {
						try {
							// If the request throws, result stays "". new JSONObject("") then
							// throws in onPostExecute, which ends in the failure toast.
							result = HttpHelper.queryStringForPost(
									"http://www.app-server.example/index.php/member/centerapp/collectArticleCancel/articleid/"
											+ target.id + "/userid/" + CurrentUserInfo.userID);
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
								// Removes the first element equal to target from the shared list
								// before the list is redrawn.
								array.remove(target);
								notifyDataSetChanged();
								Toast.makeText(context, "取消成功！", Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(context, "取消失败！", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(context, "取消失败！", Toast.LENGTH_SHORT).show();
						}
					}
				}.execute();
	}
	
	
	/**
	 * Caches the row's three views so findViewById runs only when a row is first inflated.
	 */
	static final class HolderView{
		 TextView title;
		 TextView date;
		 TextView cancle;
		
	}

}
