/*
 * Lists replies received to the user's price inquiries in a pull-to-refresh list, paged from the
 * server. initData's background step reads isRefresh, p and pagesize directly, sends the request
 * and advances p there. Its onPostExecute then parses the body into the list the adapter holds and
 * notifies the adapter. outExcel sends a separate request and feeds its response through the same
 * praseJSON, so that result also clears or extends the list depending on the current isRefresh.
 */
package dzy.sylatec.view.wo;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import dzy.sylatec.adapter.Wo_AskPrice_ReceiveReplyAdapter;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.airhome.bean.Wo_AskPrice_ReceiveReplyBean;
import dzy.sylatec.main.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Wo_AskPrice_ReceiveReplyPage extends Fragment{

    Context context;
    private PullToRefreshListView lv;
    private Wo_AskPrice_ReceiveReplyAdapter adapter;
    private ArrayList<Wo_AskPrice_ReceiveReplyBean> wo_askprice_receiverelpyList;

    /**
     * True makes the next request fetch page 1 and clear the list; false fetches page p and
     * appends.
     */
    boolean isRefresh = true;                //pull to refresh or pull to load
    /**
     * Next page a pull-up will request; refreshes always fetch page 1 and reset this to 2.
     */
    int p = 2;                                //the number of page
    public String askpriceCount;          //the count of all data
    /**
     * Page total from the server's "page" value; the initial 1 keeps pull-ups from requesting
     * anything before the first response arrives.
     */
    public int pagesize = 1;                     //the all data could be divided to pagesize
    /**
     * Written by praseJSON on each call and read by both initData and outExcel afterwards.
     */
    public boolean praseJSONerror = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        context = getActivity();
        View view = inflater.inflate(R.layout.wo_layout_askprice_receivereply_page, container, false);
        lv = (PullToRefreshListView) view.findViewById(R.id.lv);

        // The adapter shares this list, which praseJSON clears and extends in place.
        wo_askprice_receiverelpyList = new ArrayList<Wo_AskPrice_ReceiveReplyBean>();
        adapter = new Wo_AskPrice_ReceiveReplyAdapter(context, wo_askprice_receiverelpyList);
        //将获取到的AskPriceBean绑定到adapter
        lv.getRefreshableView().setAdapter(adapter);

        lv.setPullLoadEnabled(false);//只能下拉刷新不能上拉刷新
        lv.setScrollLoadEnabled(true);

        //item click listener
        lv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
            }
        });

        //pull to refresh or pull to load listener
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                isRefresh = true;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // The page-count check is made later, inside initData's background step, so every
                // pull-up starts a task.
                isRefresh = false;
                initData();
            }
        });

        initData();
        return view;
    }

    /**
     * 获取服务器数据并解析为Json格式
     */
    private void initData()
    {
        new AsyncTask<String, Void, String>() {
            protected String doInBackground(String... params)
            {
                String result = "";

                try {
                    // These fields are read on the background thread when the task runs, not when
                    // initData was called.
                    if (isRefresh) {
                        result = HttpHelper.queryStringForPost("http://www.sylatec.example/index.php/member/centerapp/askPriceReply/userid/"+ CurrentUserInfo.userID+"/p/1");
                        // p is reset only if the request returned without throwing.
                        p = 2;
                    }
                    else if (Integer.valueOf(pagesize) >= p){
                        result = HttpHelper.queryStringForPost("http://www.sylatec.example/index.php/member/centerapp/askPriceReply/userid/"+ CurrentUserInfo.userID+"/p/"+p);
                        // p moves on only when the page request did not throw, so a failed page is
                        // asked for again next time.
                        p++;
                    }

                }
                catch (Exception e)
                {
                    // a failed request leaves the result null
                    result = null;
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result)
            {
                super.onPostExecute(result);
                // Indicators stop first so the list never stays in a loading state, whatever the
                // outcome.
                onLoaded();
                try{

                    // Without a user ID a login prompt is shown and the hosting activity, cast to
                    // Wo_AskPrice, is finished.
                    if(CurrentUserInfo.userID==null||CurrentUserInfo.userID.equals("")){
                        Toast.makeText(context,"请先登录！",Toast.LENGTH_SHORT).show();
                        ((Wo_AskPrice)context).finish();
                    }
                    else if (result == null) {
                        Toast.makeText(context,"网络请求失败",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // The adapter is notified even after a parse error, so a list cleared by a
                        // refresh shows as empty, and a short toast then reports that there is no
                        // inquiry information.
                        praseJSON(result);
                        adapter.notifyDataSetChanged();
                        if(praseJSONerror){
                            Toast.makeText(context,"暂无询价信息",Toast.LENGTH_SHORT).show();
                        }
                    }
                }catch (Exception e){e.printStackTrace();}

            }

        }.execute();
    }

    /**
     * 解析JSON数据
     * @param jsoninfo
     */
    public void praseJSON(String jsoninfo)
    {
        JSONArray jsonArray = null;

        try{
            if (isRefresh) {
                wo_askprice_receiverelpyList.clear();
                // The cleared list is shown before parsing starts, so old rows disappear even when
                // the response then fails to parse.
                adapter.notifyDataSetChanged();
            }

            JSONObject myList = new JSONObject(jsoninfo);
            askpriceCount = myList.getString("askpriceCount");
            // A non-numeric "page" raises NumberFormatException, which escapes this catch and ends
            // in the caller's catch-all.
            pagesize = Integer.parseInt(myList.getString("page"));


            String str1 = myList.getString("askpricelist");
            // An absent list, an empty string or the text "null" adds no rows but is still a
            // successful parse.
            if(str1==null||str1.equals("")||str1.equals("null")){
            }
            else {
                //获取数组
                jsonArray = new JSONArray(str1);

                for(int i=0; i<jsonArray.length(); i++)
                {
                    // Every element needs all six keys; a missing one throws, keeping the rows
                    // added from earlier elements.
                    JSONObject askpPricejson = (JSONObject) jsonArray.get(i);

                    Wo_AskPrice_ReceiveReplyBean askpPrice_ReplayBean = new Wo_AskPrice_ReceiveReplyBean();
                    askpPrice_ReplayBean.AskPriceID = askpPricejson.getString("AskPriceID");
                    askpPrice_ReplayBean.Remark = askpPricejson.getString("Remark");
                    askpPrice_ReplayBean.UpdateDate = askpPricejson.getString("UpdateDate");
                    askpPrice_ReplayBean.flag = askpPricejson.getString("flag");
                    askpPrice_ReplayBean.AskUid = askpPricejson.getString("AskUid");
                    askpPrice_ReplayBean.fileUrl = askpPricejson.getString("fileUrl");

                    wo_askprice_receiverelpyList.add(askpPrice_ReplayBean);
                }
            }
            praseJSONerror = false;
        }catch (JSONException e)
        {
            praseJSONerror = true;
            e.printStackTrace();
        }
    }

    /**
     * 停止上拉或下拉
     */
    private void onLoaded()
    {
        // Ends both pull directions and hides the footer regardless of which gesture started the
        // load.
        lv.getFooterLoadingLayout().show(false);
        lv.onPullDownRefreshComplete();
        lv.onPullUpRefreshComplete();
    }


    /**
     * Posts to a fixed endpoint with no user ID appended; on an exception the result stays the
     * empty string. The response goes through praseJSON, so it also updates askpriceCount and
     * pagesize and clears or appends according to the current isRefresh.
     */
    public void outExcel() {
        new AsyncTask<String, Void, String>() {
            protected String doInBackground(String... params)
            {
                String result = "";
                try {
                    result = HttpHelper.queryStringForPost("http://www.sylatec.example/index.php/portal/user_index/appaskpri/id/");
                }
                catch (Exception e)
                {
                    // a failed request leaves the result empty
                }
                return result;
            }

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                // The indicators are stopped before the request starts, not after it finishes.
                onLoaded();
            }

            @Override
            protected void onPostExecute(String result)
            {
                super.onPostExecute(result);
                try{

                    // Unlike initData there is no null check, because failures leave the empty
                    // string; the parse-error flag then produces the toast.
                    if(CurrentUserInfo.userID==null||CurrentUserInfo.userID.equals("")){
                        Toast.makeText(context,"请先登录！",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        praseJSON(result);
                        adapter.notifyDataSetChanged();
                        if(praseJSONerror){
                            Toast.makeText(context,"数据解析异常！",Toast.LENGTH_SHORT).show();
                        }
                    }
                }catch (Exception e){e.printStackTrace();}

            }

        }.execute();
    }
}
