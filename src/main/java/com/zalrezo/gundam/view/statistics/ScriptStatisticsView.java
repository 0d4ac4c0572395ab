/*
 * Shows a paginated list of per-script run statistics, with today's and yesterday's running
 * totals, inside a load-state layout that switches between content, empty and failure views.
 * loadData sends a GET for the logged-in user's page, with this view as the callback. getData
 * parses the reply, and uiDataSuccess or uiDataError updates the screen. setInfo builds mInfos
 * across pages for the adapter and the item-click handler, and it keeps the returned paging state
 * in mPageInfo for load-more and last-page checks.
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
import com.zalrezo.gundam.adapter.ScriptStatisticsAdapter;
import com.zalrezo.gundam.inf.SmoothToIndexCallBack;
import com.zalrezo.gundam.loadstate.BaseAttentionLoadStateRelativityLayout;
import com.zalrezo.gundam.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultForPageLWrapper;
import com.zalrezo.gundam.model.ResultLWrapper;
import com.zalrezo.gundam.model.ScriptStatisticsInfo;
import com.zalrezo.gundam.model.StatisticsDataResultInfo;
import com.zalrezo.gundam.model.request.DailyLivingRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.loadview.listview.RefreshListView;
import com.zalrezo.gundam.view.loadview.swiperefresh.ReDefaultSwipeRefreshLayout;
import com.zalrezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 脚本统计
 */
public class ScriptStatisticsView extends BaseAttentionLoadStateRelativityLayout implements SmoothToIndexCallBack {

    /**
     * The swipe-refresh list is also the content view that the load-state layout shows or hides.
     */
    private ReDefaultSwipeRefreshLayout mRefreshLayout;
    /**
     * TextView 今日运行脚本数量
     */
    private TextView                    tvTodayAct;
    /**
     * TextView 昨日运行脚本数量
     */
    private TextView                    tvYestodayAct;
    /**
     * Rows of every page loaded so far; click positions index into it directly.
     */
    private List<ScriptStatisticsInfo> mInfos;
    /**
     * Paging state of the last reply; load-more requests the page after its current page.
     */
    private PageInfo                   mPageInfo;
    private ScriptStatisticsAdapter    mAdapter;

    public ScriptStatisticsView(Context context) {
        super(context);
    }

    public ScriptStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScriptStatisticsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View getContentView() {
        return mRefreshLayout;
    }

    @Override
    public void initView() {
        // Inflates the script layout into this view so the lookups below find its children; the
        // list must be initialised before initListener attaches callbacks.
        LayoutInflater.from(getContext()).inflate(R.layout.statistics_scrpit_layout, this);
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
                // Load-more requests the current page plus one, so page 4 follows page 3; it needs
                // mPageInfo to have been set by an earlier load.
                loadData(mPageInfo.getCurrentPage() + 1);
            }
        }, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, which makes setInfo start a fresh row list.
                loadData(1);
            }
        });
        mRefreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// The row at the clicked position supplies the script name and its only-ID for the
            	// detail screen.
            	ScriptStatisticsInfo scriptStatisticsInfo = mInfos.get(position);
            	IntentUtil.toScrpitStatisticsDetailActivity(getContext(),scriptStatisticsInfo.getScriptName(),scriptStatisticsInfo.getOnlyID());
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadData(int page) {
        // Paging state is created on the first load so the page size of 120 can be stored before
        // any reply arrives and then copied into the request.
        if (mPageInfo == null) {
            mPageInfo = new PageInfo();
        }
        DailyLivingRequestInfo info = new DailyLivingRequestInfo();
        info.setUserID(LoginManager.getInstance().getmInfo().getUserID());
        mPageInfo.setPageSize(120);
        info.setCurrentPage(page);
        info.setPageSize(mPageInfo.getPageSize());
        try {
            // Building the query string or sending the request may throw; either case switches the
            // page to the failure view.
            String prames = info.toPrames();
            String baseUrl = "http://api-host.example/api/YesterdayLivingV5?";
            String url = baseUrl + prames;
            CLog.sysout("脚本统计数据URL=" + url);
            mActivityHttpHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
            onLoadFailed();
        }
    }

    @Override
    public void uiDataError(VolleyError error) {
        // With no rows yet, the whole page fails. Otherwise the existing rows stay; only the
        // load-more footer shows the failure, and the spinner stops.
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
        // toastError marks a rejected or unreadable reply, and isSetInfo records whether rows
        // exist; the finally block derives the final state from both.
        boolean toastError = false;
        boolean isSetInfo = false;
        try {
            @SuppressWarnings("unchecked")
            ResultLWrapper<ScriptStatisticsInfo[]> result = (ResultLWrapper<ScriptStatisticsInfo[]>) data;
            // Any code other than 1 is treated as a failure, and its message is shown as a toast.
            if (result.getCode() != 1) {
                ToastUtil.showMidToast(getContext(), result.getMsg());
                toastError = true;
            } else {
                isSetInfo = setInfo(result.getData());
                onLoadSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            toastError = true;
        } finally {
            // These calls set only the list's own state; the page-level empty view below still
            // appears whenever no rows were set, including after a failed reply.
            if (toastError) {
                mRefreshLayout.onLoadEmpty();
            } else {
                mRefreshLayout.onLoadSuccess();
            }
            if (!isSetInfo) {
                onLoadEmpty();
            }

            // A null paging state or the server's last-page flag closes load-more.
            if (mPageInfo == null || mPageInfo.getIsLastPage() == 1) {
                mRefreshLayout.onLoadComplete();
            }
        }
    }

    /**
     * 解析数据、更新UI
     *
     * @param data 分页数据
     * @return 是否有数据  true：有数据  false：数据为空
     */
    private boolean setInfo(ResultForPageLWrapper<ScriptStatisticsInfo[]> data) {
        PageInfo tempPageInfo = data.getPages();
        // Page 1 starts a new list instead of clearing the old one, and the new list is handed to
        // the adapter below; later pages append to the current list.
        if (mInfos == null || tempPageInfo.getCurrentPage() == 1) {
            mInfos = new ArrayList<ScriptStatisticsInfo>();
        }
        mInfos.addAll(Arrays.asList(data.getRData()));
        StatisticsDataResultInfo dataResultInfo = data.getDataInfo();
        // The running totals are refreshed from each page's summary block.
        tvTodayAct.setText(dataResultInfo.getTodayLiving() + "");
        tvYestodayAct.setText(dataResultInfo.getYesterdayLiving() + "");
        if (mAdapter == null) {
            mAdapter = new ScriptStatisticsAdapter(getContext(), mInfos);
            mRefreshLayout.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged(mInfos);
        }
        // Saved after the merge, so load-more and the last-page check in uiDataSuccess use this
        // reply's paging.
        mPageInfo = tempPageInfo;
        // True when at least one row is held; false sends uiDataSuccess to the page-level empty
        // view.
        return mInfos == null || mInfos.size() != 0;

    }

    @Override
    public Object getData(String url) {
        // Asks HttpUtil for a paged result of ScriptStatisticsInfo arrays for url; that result is
        // the object uiDataSuccess casts.
        return HttpUtil.dataSwitchForPage(url, ScriptStatisticsInfo[].class);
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
        // The empty view is built only once the content view exists, and clicking it calls
        // IntentUtil.toMakedActivity with 0; before that, null is returned.
        if (mContentView != null) {
            return LoadstatueViewFactory.getEmptyViewStatistics(getContext(), mContentView,
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentUtil.toMakedActivity(getContext(), 0);
                        }
                    });
        }
        return null;
    }
}
