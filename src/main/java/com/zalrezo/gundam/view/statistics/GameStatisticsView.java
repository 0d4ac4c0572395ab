/*
 * Shows a paginated list of per-game download statistics, plus today's and yesterday's download
 * totals, inside a load-state layout that switches between content, empty and failure views.
 * loadData builds a request for the logged-in user and sends a GET through mActivityHttpHelper,
 * with this view as the callback. getData parses the reply, and then uiDataSuccess or uiDataError
 * updates the screen. setInfo merges each page into mInfos, which the adapter and the item-click
 * handler share, and it records the returned paging state in mPageInfo. A stored preference flag
 * decides whether the user sees data or the not-author empty view.
 */
package com.zalrezo.gundam.view.statistics;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.StatisticsGameAdapter;
import com.zalrezo.gundam.inf.SmoothToIndexCallBack;
import com.zalrezo.gundam.loadstate.BaseAttentionLoadStateRelativityLayout;
import com.zalrezo.gundam.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.GameStatisticsInfo;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultForPageLWrapper;
import com.zalrezo.gundam.model.ResultLWrapper;
import com.zalrezo.gundam.model.StatisticsDataResultInfo;
import com.zalrezo.gundam.model.request.DailyLivingRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.loadview.listview.RefreshListView;
import com.zalrezo.gundam.view.loadview.swiperefresh.ReDefaultSwipeRefreshLayout;
import com.zalrezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 游戏统计
 */
public class GameStatisticsView extends BaseAttentionLoadStateRelativityLayout implements SmoothToIndexCallBack {

    /**
     * Swipe-refresh wrapper that holds the list; it is also returned as the content view, so
     * load-state switching shows or hides it as a whole.
     */
    private ReDefaultSwipeRefreshLayout mRefreshLayout;
    /**
     * TextView 今日游戏下载数量
     */
    private TextView                    tvTodayAct;
    /**
     * TextView 昨日游戏下载数量
     */
    private TextView                    tvYestodayAct;
    /**
     * Rows of every page loaded so far, in list order; the adapter and the click handler both
     * index into it by position.
     */
    private List<GameStatisticsInfo> mInfos;
    /**
     * Paging state from the last successful reply; the load-more callback reads its current page
     * to request the next one.
     */
    private PageInfo                 mPageInfo;
    private StatisticsGameAdapter    mAdapter;

    public GameStatisticsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GameStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameStatisticsView(Context context) {
        super(context);
    }

    @Override
    public View getContentView() {
        return mRefreshLayout;
    }

    @Override
    public void initView() {
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // layout; the refresh layout must be initialised before initListener attaches callbacks to
        // it.
        LayoutInflater.from(getContext()).inflate(R.layout.statistics_game_layout, this);
        mRefreshLayout = (ReDefaultSwipeRefreshLayout) this.findViewById(R.id.comm_swipe_refresh_ly);
        tvTodayAct = (TextView) this.findViewById(R.id.tv_today_sctipt_act);
        tvYestodayAct = (TextView) this.findViewById(R.id.tv_yestoday_sctipt_act);
        mRefreshLayout.init();
    }

    @Override
    public void initListener() {
        mRefreshLayout.setUpAndDownRefresh(new RefreshListView.IListViewCallBack() {
            @Override
            public void onUpLoad() {
                // Load-more asks for the page after the one last received, so current page 2
                // requests page 3; it relies on mPageInfo having been set by an earlier loadData
                // or reply.
                loadData(mPageInfo.getCurrentPage() + 1);
            }
        }, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts from page 1, which makes setInfo clear the rows
                // already shown.
                loadData(1);
            }
        });
        mRefreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// The click position indexes mInfos directly, and the numeric game ID is passed on
            	// as a string.
            	GameStatisticsInfo gameStatisticsInfo = mInfos.get(position);
            	IntentUtil.toGameStatisticsDetailActivity(getContext(),gameStatisticsInfo.getGameName(), gameStatisticsInfo.getGameID()+"");
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData(int page) {
        // Paging state is created on the first load so the page size can be stored before any
        // reply arrives.
        if (mPageInfo == null) {
            mPageInfo = new PageInfo();
        }
        DailyLivingRequestInfo info = new DailyLivingRequestInfo();
        info.setUserID(LoginManager.getInstance().getmInfo().getUserID());
        // Every request asks for 120 rows per page; the same value is copied into the request, so
        // the two stay in step.
        mPageInfo.setPageSize(120);
        info.setCurrentPage(page);
        info.setPageSize(mPageInfo.getPageSize());
        try {
            // toPrames turns the request fields into the query string appended to the endpoint;
            // any exception while building or sending moves the page to the failure view.
            String prames = info.toPrames();
            String baseUrl = "http://api-host.example/api/GameDownCount?";
            String url = baseUrl + prames;
            CLog.sysout("游戏统计数据URL=" + url);
            // The reply is handled asynchronously: getData parses it, and uiDataSuccess or
            // uiDataError receives the result.
            mActivityHttpHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
            onLoadFailed();
        }
    }

  
	@Override
    public void uiDataError(VolleyError error) {
        // With nothing shown yet, the whole page switches to the failure view. When rows already
        // exist, they are kept; only the list footer reports the failure, and the refresh spinner
        // stops.
        if (mInfos == null || mInfos.isEmpty()) {
            // 数据为空的时候，页面直接显示失败
            onLoadFailed();
        } else {
            mRefreshLayout.onLoadFailed();
            mRefreshLayout.setRefreshing(false);
            error.printStackTrace();
        }
    }


    @Override
    public void uiDataSuccess(Object data) {
        // toastError marks a rejected or unusable reply, and isSetInfo records whether rows exist;
        // the finally block turns both into the final view state.
        boolean toastError = false;
        boolean isSetInfo = false;
        try {
            @SuppressWarnings("unchecked")
            ResultLWrapper<GameStatisticsInfo[]> result = (ResultLWrapper<GameStatisticsInfo[]>) data;
            // A code other than 1 counts as a failure; its message is shown as a toast, and the
            // page ends empty.
            if (result.getCode() != 1) {
                ToastUtil.showMidToast(getContext(), result.getMsg());
                toastError = true;
            } else {
                // 判断是否是开发者
                int checkAlreadyLogin = SharepreferenceUtils.getSharedPreferencesToInt
                        (MyValues.getInstance().IF_IS_AUTHOR, 0);
                // A flag of 0, which is also the default when it is unset, means the user is not
                // an author; no data is applied, and getEmptyView then supplies the not-author
                // view.
                if (checkAlreadyLogin == 0) {
                    // 未认证显示未认证空
                    toastError = true;
                } else {
                    isSetInfo = setInfo(result.getData());
                }
                onLoadSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            toastError = true;
        } finally {
            // This runs after the try block, so an onLoadEmpty further down in this block
            // overrides the onLoadSuccess set here.
            if(toastError){
                onLoadEmpty();
            }else {
                onLoadSuccess();
            }

            // When the server marks the last page, or no paging info exists, load-more is closed
            // so no further page is requested.
            if (mPageInfo == null || mPageInfo.getIsLastPage() == 1) {
                mRefreshLayout.onLoadComplete();
            }

            // The flag is read again because the exception path skips the earlier check; a
            // non-author or an empty list ends on the empty view even after a successful reply.
            int checkAlreadyLogin = SharepreferenceUtils.getSharedPreferencesToInt
                    (MyValues.getInstance().IF_IS_AUTHOR, 0);
            if(checkAlreadyLogin == 0){
                onLoadEmpty();
            }else if(!isSetInfo){
                onLoadEmpty();
            }
        }
    }

    /**
     * 解析数据、更新UI
     *
     * @param data 分页数据
     * @return 是否有数据  true：有数据  false：数据为空
     */
    private boolean setInfo(ResultForPageLWrapper<GameStatisticsInfo[]> data) {
        // A reply without a page block is treated like page 1, so its rows replace the list rather
        // than extend it.
        PageInfo tempPageInfo = data.getPages();
        if (mInfos == null) {
            mInfos = new ArrayList<GameStatisticsInfo>();
        }
        // The first page replaces the rows in mInfos; each later page is appended to them.
        if (tempPageInfo == null || tempPageInfo.getCurrentPage() <= 1) {
            mInfos.clear();
        }
        // The reply's array is appended in server order after the rows of earlier pages.
        mInfos.addAll(Arrays.asList(data.getRData()));
        StatisticsDataResultInfo dataResultInfo = data.getDataInfo();
        // The totals come from the reply's summary block and are rewritten on every page, not only
        // the first.
        tvTodayAct.setText(dataResultInfo.getTodayDownCount()+ "");
        tvYestodayAct.setText(dataResultInfo.getYesterdayDownCount() + "");
        // The adapter is created once around mInfos and attached to the list; later pages only
        // notify it with the same list.
        if (mAdapter == null) {
            mAdapter = new StatisticsGameAdapter(getContext(), mInfos);
            mRefreshLayout.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged(mInfos);
        }
        // Stored after the merge so the next load-more requests the following page and
        // uiDataSuccess can check getIsLastPage.
        mPageInfo = tempPageInfo;
        // Returns true when the list holds at least one row. An empty list sends the caller to
        // the empty view.
        return mInfos == null || mInfos.size() != 0;

    }

    @Override
    public Object getData(String url) {
        // Delegates to HttpUtil with the element array type, so the paged result that
        // uiDataSuccess casts to ResultLWrapper holds GameStatisticsInfo rows.
        return HttpUtil.dataSwitchForPage(url, GameStatisticsInfo[].class);
    }

    @Override
    public void smoothScrollToIndex() {
        mRefreshLayout.getmListView().smoothScrollToPosition(0);
    }

    @Override
    public void invalidateViews() {

    }

    @Override
    public View getEmptyView() {
        // An empty view is built only once the content view exists. Flag 0 gives the not-author
        // view, and flag 1 gives an empty view whose click reloads through firstdata; any other
        // value falls through to null.
        if (mContentView != null) {
            int checkAlreadyLogin = SharepreferenceUtils.getSharedPreferencesToInt
                    (MyValues.getInstance().IF_IS_AUTHOR, 0);
            if(checkAlreadyLogin == 0){
                return LoadstatueViewFactory.getNotAuthor(getContext(), mContentView);
            }else if(checkAlreadyLogin == 1){
                return LoadstatueViewFactory.getAuthorGameEmpty(getContext(), mContentView, new OnClickListener() {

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
