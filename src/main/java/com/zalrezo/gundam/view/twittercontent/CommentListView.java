/*
 * Shows a paged, pull-to-refresh list of comments for one twitter item, under a header view that
 * the caller supplies. initCommentData seeds the first page from the caller's data. After that, a
 * swipe refresh asks for page 1 and the list's load-more callback asks for the page after the
 * current one. Each request goes out through ActivityHttpHelper, and its result comes back through
 * getData and uiDataSuccess into setData. mPageInfo is the shared paging state: each successful
 * response replaces it, and loadResult reads it to decide whether more pages can load. While the
 * view is attached, an "action_refresh_comment" broadcast scrolls the list to the top and reloads
 * page 1.
 */
package com.zalrezo.gundam.view.twittercontent;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.CommentListAdapter;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.inf.ReplyCommentCallBack;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.PopupWindowManager;
import com.zalrezo.gundam.model.CommentInfo;
import com.zalrezo.gundam.model.LikeInfo;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.ResultForPageWrapperInfo;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.request.BaseIndexRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.loadview.footview.FootContentView;
import com.zalrezo.gundam.view.loadview.listview.RefreshListView;
import com.zalrezo.gundam.view.loadview.swiperefresh.ReDefaultSwipeRefreshLayout;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommentListView extends LinearLayout implements IAnalysisJson,IUIDataListener{

    private Context mContext;

    /**
     * Backing list for the adapter. It is replaced by a fresh list when the initial data is empty
     * or when page 1 arrives; any other page is appended to it.
     */
    private List<CommentInfo> mInfos;

    private CommentListAdapter mAdapter;

    /**
     * 列表刷新控件
     */
    private ReDefaultSwipeRefreshLayout mRefreshLy;

    private ReplyCommentCallBack replyCommentHelp;

    /**
     * Set by initCommentData and sent with every request, so loads are only meaningful after that
     * call.
     */
    private long twitterId;
    
    /**
     * Paging state: it starts at page 1, is then set to the caller's page info, and is afterwards
     * overwritten by each successful response.
     */
    private PageInfo mPageInfo;
    private ActivityHttpHelper mActivityHttpHelper;

    public CommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentListView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.common_re_default_swipe_refresh_layout, this);
        mRefreshLy = (ReDefaultSwipeRefreshLayout) findViewById(R.id.comm_swipe_refresh_ly);
        mRefreshLy.init();
        RefreshListView surcebgListview = (RefreshListView) mRefreshLy.getmListView();
        surcebgListview.replaceFooterView(new FootContentView(mContext));
        mRefreshLy.getmListView().setDividerHeight(0);
        // initData must run before any load, because loadData sends its request through the helper
        // created there.
        initData();
        // 初始化监听
        initListener();
    }

    /**
     *
     * @param weiBoInfo 评论的内容
     * @param likeList 获取用户的头像列表
     * @param ReplyID 选择回复的楼层id
     * @param replyCommentHelp 评论控件可以回复评论的回调
     */
    public void initCommentData(TwitterContenttHeadView mCommentView,
                                TwitterInfo weiBoInfo,
                                List<LikeInfo> likeList,
                                long ReplyID,
                                List<CommentInfo> commentInfo, PageInfo pageInfo, ReplyCommentCallBack replyCommentHelp) {
        // The caller's list is kept as the backing list rather than copied here, unless it is null
        // or empty.
        this.mInfos = commentInfo;
        twitterId = weiBoInfo.getTwitterID();
        this.mPageInfo = pageInfo;
        this.replyCommentHelp = replyCommentHelp;
        mCommentView.setInfo(null,weiBoInfo,likeList,ReplyID);
        mRefreshLy.addHeaderView(mCommentView);
        // A null or empty list becomes a fresh ArrayList, so the adapter never receives null.
        if (mInfos == null || mInfos.isEmpty()){
            mInfos = new ArrayList<CommentInfo>();
        }
        setDataInfo();
        // Marks the seeded page as loaded and uses the caller's page info to decide whether
        // load-more should stop.
        loadResult(false);
        if (mInfos == null || mInfos.isEmpty()){
            RefreshListView surcebgListview = (RefreshListView) mRefreshLy.getmListView();
            FootContentView footView = (FootContentView) surcebgListview.getmFootView();
            footView.setEmptyContent();
        }
    }

    /**
     * Builds the request from the page index, mPageInfo's page size, the logged-in user's ID and
     * twitterId, then sends a GET with the configured timeout. The reply arrives later through
     * getData, then uiDataSuccess or uiDataError. If building the parameters throws, the error is
     * printed and no request is sent.
     */
    private void loadData(int indexPage){
        if (mPageInfo == null){
            mPageInfo = new PageInfo();
        }
        BaseIndexRequestInfo baseIndexRequestInfo= new BaseIndexRequestInfo();
        baseIndexRequestInfo.setCurrentPage(indexPage);
        baseIndexRequestInfo.setPageSize(mPageInfo.getPageSize());
        baseIndexRequestInfo.setUserID(LoginManager.getInstance().getmInfo().getUserID());
        baseIndexRequestInfo.setTwitterID(twitterId);
        try {
            String prames = baseIndexRequestInfo.toPrames();
            String basetlr = "http://app.example/api/ReplyList?";
            String url = basetlr + prames ;
            CLog.sysout("获取评论列表URL="+url);
            mActivityHttpHelper.sendGetRequest(mContext, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Resets paging to page 1 and creates the HTTP helper, with this view acting as both the JSON
     * parser and the UI listener.
     */
    public void initData() {
        mPageInfo = new PageInfo();
        mPageInfo.setCurrentPage(1);
        mActivityHttpHelper = new ActivityHttpHelper(this, this);
    }

    BroadcastReceiver brRefreshData = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            mRefreshLy.smoothScrollToIndex(0);
            CLog.sysout("收到广播正在刷新评论列表");
            loadData(1);
        }
    };
    /**
     * Registered with the application context here and unregistered in onDetachedFromWindow, so
     * refresh broadcasts only reach an attached view.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        brRefreshData.registerReceiver(BaseApplication.getInstance(), new IntentFilter("action_refresh_comment"));
    }

    /**
     * For example, page 1 with 10 items replaces the list, and then page 2 with 10 items appends,
     * giving 20. mPageInfo now says page 2, so the next load-more asks for page 3. Any exception,
     * such as a wrong type or null pages, marks the load empty and leaves mPageInfo unchanged. The
     * finally block always ends the loading state.
     */
    private void setData(ResultForPageWrapper<?> rawResult) {
        boolean isEmpty = false;
        try {
            ResultForPageWrapperInfo<CommentInfo> rDataInfo =  (ResultForPageWrapperInfo<CommentInfo>) rawResult.getData();
            PageInfo pInfo = rDataInfo.getPages();
            int currentPage = pInfo.getCurrentPage();
            if (currentPage == 1){
                mInfos = new ArrayList<CommentInfo>();
            }
            // The data is expected to be the CommentInfo[] produced through getData.
            mInfos.addAll(Arrays.asList((CommentInfo[]) rawResult.getData().getRdata()));
            setDataInfo();
            mPageInfo = pInfo;
        } catch (Exception e) {
            isEmpty = true;
            e.printStackTrace();
        } finally {
            loadResult(isEmpty);
            if (mInfos == null || mInfos.isEmpty()){
                RefreshListView surcebgListview = (RefreshListView) mRefreshLy.getmListView();
                FootContentView footView = (FootContentView) surcebgListview.getmFootView();
                footView.setEmptyContent();
            }
        }
    }

    /**
     * Load-more is switched off once the server reports the last page (flag 1) or zero pages.
     */
    private void loadResult(boolean isEmpty) {
        if (isEmpty){
            mRefreshLy.onLoadEmpty();
        } else {
            mRefreshLy.onLoadSuccess();
        }
        if(mPageInfo.getIsLastPage() == 1 || mPageInfo.getPageCount() == 0){
            mRefreshLy.onLoadComplete();
        }
    }

    private void initListener() {
        mRefreshLy.setUpAndDownRefresh(new RefreshListView.IListViewCallBack() {

            @Override
            public void onUpLoad() {
                // Asks for the page after the one recorded in mPageInfo, which setData has updated
                // from the last response.
                loadData(mPageInfo.getCurrentPage() + 1);
            }
        }, new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadData(1);
            }
        });
    }

    /**
     * The first call creates the adapter with the current list and reply callback. Later calls
     * hand the list over again, since it may be a new instance after a page-1 reload.
     */
    private void setDataInfo() {
        if (mAdapter == null) {
            mAdapter = new CommentListAdapter(mContext, mInfos,replyCommentHelp);
            mRefreshLy.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged(mInfos);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        brRefreshData.unregisterReceiver();
    }

    @Override
    public void uiDataError(VolleyError error) {
        // An error is printed and ends the loading state as a failed load.
        error.printStackTrace();
        PopupWindowManager.getInstance().dismiss();
        mRefreshLy.onLoadFailed();
    }

    @Override
    public void uiDataSuccess(Object data) {
        PopupWindowManager.getInstance().dismiss();
        // The object is whatever getData returned for this response.
        ResultForPageWrapper<?> rawResult = (ResultForPageWrapper<?>) data;
        setData(rawResult);
    }

    @Override
    public Object getData(String json) {
        // Parses the JSON with CommentInfo[] as the element type; setData relies on that array
        // type when it casts getRdata.
        return HttpUtil.dataSwitch1(json, CommentInfo[].class);
    }
}
