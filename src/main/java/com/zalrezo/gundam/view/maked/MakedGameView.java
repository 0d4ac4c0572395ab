/*
 * Shows the games the logged-in author may publish to, loaded in a single request; pull-down
 * refresh reloads it, and reaching the bottom loads nothing. loadData builds the request, getData
 * parses the JSON into WriterCanSendGameListRestltInfo, and uiDataSuccess hands the wrapper to
 * setData. setData replaces mInfos, binds or refreshes the adapter, picks the load state, and
 * re-registers a receiver for "action_after_delete_send_game" that empties the view. A stored
 * IF_IS_AUTHOR flag decides both whether a non-empty list is still covered by the empty state and
 * which empty view appears.
 */
package com.zalrezo.gundam.view.maked;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.MakedGametAdapter;
import com.zalrezo.gundam.inf.SmoothToIndexCallBack;
import com.zalrezo.gundam.loadstate.BaseAttentionLoadStateRelativityLayout;
import com.zalrezo.gundam.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.WriterCanSendGameListRestltInfo;
import com.zalrezo.gundam.model.WriterCanSendGameListRestltItemInfo;
import com.zalrezo.gundam.model.request.BaseIndexRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.loadview.listview.RefreshListView;
import com.zalrezo.gundam.view.loadview.swiperefresh.ReDefaultSwipeRefreshLayout;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

public class MakedGameView extends BaseAttentionLoadStateRelativityLayout implements SmoothToIndexCallBack {


    /**
     * Created on the first successful response in setData, because invalidateViews does nothing in
     * this class.
     */
    private MakedGametAdapter  mAdapter;
    private ReDefaultSwipeRefreshLayout mRefreshLayout;
    /**
     * Replaced as a whole by each response's game list rather than appended to, since no load-more
     * request is made.
     */
    private List<WriterCanSendGameListRestltItemInfo> mInfos = new ArrayList<WriterCanSendGameListRestltItemInfo>();
    /**
     * Switches the whole view to its empty state; setData re-registers it on each response.
     */
    private BroadcastReceiver brLoadMakedEmpty=new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            onLoadEmpty();

        }
    };
    /**
     * Gate read by loadData; it starts false and is never reset to false in this class.
     */
    private boolean isCanLoad = false;

    public MakedGameView(Context context) {
        super(context);
    }

    private void init() {

    }

    public MakedGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MakedGameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.common_re_default_swipe_refresh_layout, this);
        mRefreshLayout = (ReDefaultSwipeRefreshLayout) findViewById(R.id.comm_swipe_refresh_ly);
        mRefreshLayout.init();
    }

    @Override
    public void initListener() {
        mRefreshLayout.setUpAndDownRefresh(new RefreshListView.IListViewCallBack() {
            // Left empty, so the list only changes through pull-down refresh.
            @Override
            public void onUpLoad() {


            }
        }, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshLayout.setRefreshing(true);
                loadData(1);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void smoothScrollToIndex() {
        mRefreshLayout.getmListView().smoothScrollToPosition(0);
    }


    /**
     * Adapter binding happens in setData, so this empty override has no effect on the list.
     */
    @Override
    public void invalidateViews() {


    }

    @Override
    public void uiDataError(VolleyError error) {

        // When items are shown, only the list footer reports the failure and the spinner is
        // stopped; otherwise the whole view shows the failed state.
        if (mInfos != null && !mInfos.isEmpty()) {
            mRefreshLayout.onLoadFailed();
            mRefreshLayout.setRefreshing(false);
            error.printStackTrace();
        } else {
            onLoadFailed();
        }

    }

    @Override
    public void uiDataSuccess(Object data) {
        // A failed cast is only printed, and setData is not reached, so no load state is set for
        // that response.
        try {
        ResultWrapper<WriterCanSendGameListRestltInfo> wrapper = (ResultWrapper<WriterCanSendGameListRestltInfo>) data;
        setData(wrapper);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    private void setData(ResultWrapper<WriterCanSendGameListRestltInfo>wrapper ) {

        boolean isError=false;
        try {
        // Registered again on each response, after the earlier registration is dropped, so the
        // delete broadcast sets the view empty once.
        brLoadMakedEmpty.unregisterReceiver();
        brLoadMakedEmpty.registerReceiver(getContext(), new IntentFilter("action_after_delete_send_game"));
        // Code 1 means success; for any other code the server message is shown as a toast, and the
        // finally block picks the state from whatever mInfos still holds.
        if (wrapper.getCode()==1)
        {
            WriterCanSendGameListRestltInfo iGameInfo = wrapper.getData();
            // The server's list overwrites this two lines later and may be null; the finally block
            // treats null the same as an empty list.
            if (mInfos == null) {
                mInfos = new ArrayList<WriterCanSendGameListRestltItemInfo>();
            }
            List<WriterCanSendGameListRestltItemInfo> gameList=iGameInfo.getGameList();
            mInfos=gameList;

            onLoadSuccess();

            if (mAdapter == null) {
                mAdapter = new MakedGametAdapter(getContext(), mInfos);
                mRefreshLayout.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged(mInfos);
            }
        }else{
            isError=true;
            ToastUtil.showMidToast(getContext(),wrapper.getMsg());
        }

        } catch (Exception e) {
            e.printStackTrace();
            isError=true;
        }finally{

            // A non-empty list with an error sets the list's empty state; without an error it sets
            // success and complete. In both cases, if IF_IS_AUTHOR reads 0 (also its default when
            // unset), the whole view is then set to empty, and a null or empty list always gives
            // the empty view.
            if (mInfos != null && !mInfos.isEmpty()) {

                if (isError)
                {
                    mRefreshLayout.onLoadEmpty();
                }else{
                    mRefreshLayout.onLoadSuccess();
                    mRefreshLayout.onLoadComplete();
                }
                int isAuthor= SharepreferenceUtils.getSharedPreferencesToInt(MyValues.getInstance().IF_IS_AUTHOR,0);
                if (isAuthor == 0) {
                    onLoadEmpty();
                }

            } else {
                onLoadEmpty();
            }

        }

    }


    @Override
    public Object getData(String json) {
        // uiDataSuccess casts this result to ResultWrapper of this type.
        return HttpUtil.dataSwitch(json, WriterCanSendGameListRestltInfo.class);
    }


    @Override
    public void loadData(int page) {
        try {
            // With network type 0 the request goes out at once; with any other type the first call
            // only sets isCanLoad and sends nothing, and every later call sends, because the flag
            // stays true.
            int internet = Util.getNetWorkType(getContext());
            if (internet == 0) {
                isCanLoad = true;
            }
            if (isCanLoad) {
                BaseIndexRequestInfo info = new BaseIndexRequestInfo();
                info.setCurrentPage(page);
                // If reading the user ID throws, the catch below swallows it and no callback
                // arrives.
                info.setUserID(LoginManager.getInstance().getmInfo()
                        .getUserID());
                String baseUrl = "http://app.example/api/AuthorGameList?";

                String prames = info.toPrames();
                String url = baseUrl + prames;
                CLog.sysout("作者可发布游戏列表URL=" + url);
                mActivityHttpHelper.sendGetRequest(this, url,
                        MyValues.getInstance().TIME_OUT);
            } else {
                isCanLoad = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getContentView() {
        return mRefreshLayout;
    }

    @Override
    public View getEmptyView() {
         if (mContentView!=null) {

             // 0, also the default when the preference is unset, gives the not-author view; 1
             // gives the empty game view with a retry that calls firstdata; any other value falls
             // through to null.
             int isAuthor= SharepreferenceUtils.getSharedPreferencesToInt(MyValues.getInstance().IF_IS_AUTHOR,0);

             if (isAuthor==0)
             {
                 return LoadstatueViewFactory.getNotAuthor(getContext(),mContentView);
             }else if (isAuthor==1)
             {
                 return LoadstatueViewFactory.getAuthorGameEmpty(getContext(),mContentView, new OnClickListener() {

                     @Override
                     public void onClick(View v) {
                         firstdata();
                     }
                 });

             }

        }
        return null;
    }


}
