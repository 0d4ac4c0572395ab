package com.zalrezo.gundam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.GameStatisticsDetailAdapter;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.loadstate.BaseLoadStateActivity;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultForPageLWrapper;
import com.zalrezo.gundam.model.ResultLWrapper;
import com.zalrezo.gundam.model.ScriptStatisticsInfo;
import com.zalrezo.gundam.model.request.DailyLivingRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.ActionBarFactory;
import com.zalrezo.gundam.view.loadview.listview.RefreshListView;
import com.zalrezo.gundam.view.loadview.swiperefresh.ReDefaultSwipeRefreshLayout;
import com.zalrezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 游戏每日下载量详情
 */
public class GameStatisticsDetailActivity extends BaseLoadStateActivity
{

    private ReDefaultSwipeRefreshLayout mRefreshLayout;

    private List<ScriptStatisticsInfo> mInfos;

    private GameStatisticsDetailAdapter mAdapter;

    private String mGameName;
    private String mGameID;

    private PageInfo mPageInfo;

    @Override
    public void initDataBeforView()
    {
        super.initDataBeforView();
        Intent it = getIntent();
        mGameID = it.getStringExtra("gameid");
        mGameName = it.getStringExtra("gamename");
    }

    @Override
    public View getContentView()
    {
        return mRefreshLayout;
    }

    @Override
    public void initData()
    {

    }

    @Override
    public void initListener()
    {
        mRefreshLayout.setUpAndDownRefresh(new RefreshListView.IListViewCallBack()
        {
            @Override
            public void onUpLoad()
            {
                loadData(mPageInfo.getCurrentPage() + 1);
            }
        }, new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                loadData(1);
            }
        });
    }

    @Override
    public void initView()
    {
        this.mRefreshLayout = (ReDefaultSwipeRefreshLayout) this.findViewById(R.id.comm_swipe_refresh_ly);
        this.mRefreshLayout.init();
        this.mRefreshLayout.getmListView().setDividerHeight(1);

        TextView numTv = (TextView) findViewById(R.id.statistics_num);
        numTv.setText("下载量");

        TextView dateTv = (TextView) findViewById(R.id.scrpit_tv);
        dateTv.setText(this.getResources().getString(R.string.scrpit_date));
    }

    @Override
    public void invalidateViews()
    {

    }

    @Override
    public void initActionBar()
    {
        new ActionBarFactory().initActionbarForStatistics(this, mGameName, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.statistics_scrpit_detail_layout);
        if (savedInstanceState != null)
        {
            BaseApplication.getInstance().initParams();
        }
        firstdata();
    }

    @Override
    public void loadData(int pageindex)
    {
        if (null == mPageInfo)
            mPageInfo = new PageInfo();

        // 缺少游戏id时不请求，提示后关闭
        if (mGameID == null || mGameID.equals(""))
        {
            ToastUtil.showToast(this, getResources().getString(R.string.scrpit_err_msg));
            finish();
            return;
        }
        DailyLivingRequestInfo info = new DailyLivingRequestInfo();
        // 脚本、游戏的每日统计共用一个请求：游戏时OnlyID为游戏id
        info.setOnlyID(mGameID);
        info.setUserID(LoginManager.getInstance().getmInfo().getUserID());
        mPageInfo.setPageSize(20);
        info.setCurrentPage(pageindex);
        info.setPageSize(mPageInfo.getPageSize());
        try
        {
            String requestUrl = "http://app.service.example/api/GameDownDetail?" + info.toPrames();
            CLog.sysout("获取游戏下载详情URL=" + requestUrl);
            mActivityHttpHelper.sendGetRequest(this, requestUrl, MyValues.getInstance().TIME_OUT);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            onLoadFailed();
        }
    }

    private void setInfo(ResultForPageLWrapper<ScriptStatisticsInfo[]> rwrapper)
    {
        PageInfo tempPageInfo = rwrapper.getPages();
        if ((null == this.mInfos) || tempPageInfo.getCurrentPage() == 1)
            this.mInfos = new ArrayList<ScriptStatisticsInfo>();
        this.mInfos.addAll(Arrays.asList(rwrapper.getRData()));

        if (null == mAdapter)
        {
            mAdapter = new GameStatisticsDetailAdapter(this, mInfos);
            mRefreshLayout.setAdapter(mAdapter);
        }
        else
        {
            mAdapter.notifyDataSetChanged(mInfos);
        }
        mPageInfo = tempPageInfo;
    }

    @Override
    public Object getData(String data)
    {
        return HttpUtil.dataSwitchForPage(data, ScriptStatisticsInfo[].class);
    }

    @Override
    public void uiDataError(VolleyError error)
    {
        if (null == this.mInfos || this.mInfos.isEmpty())
        {
            onLoadFailed();
        }
        else
        {
            mRefreshLayout.onLoadFailed();
            mRefreshLayout.setRefreshing(false);
            error.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void uiDataSuccess(Object o)
    {
        boolean flag = false;
        try
        {
            ResultLWrapper<ScriptStatisticsInfo[]> rlw = (ResultLWrapper<ScriptStatisticsInfo[]>) o;
            if (rlw.getCode() == 1)
            {
                setInfo(rlw.getData());
                onLoadSuccess();
            }
            else
            {
                flag = true;
                ToastUtil.showMidToast(GameStatisticsDetailActivity.this, rlw.getMsg());
            }
        }
        catch (Exception e)
        {
            flag = true;
            e.printStackTrace();
        }
        finally
        {
            if (null == this.mInfos || this.mInfos.isEmpty())
            {
                onLoadEmpty();
            }
            else
            {
                if (mPageInfo.getCurrentPage() == 0 || mPageInfo.getCurrentPage() == 1)
                {
                    mRefreshLayout.onLoadStart();
                }
                else
                {
                    if (flag)
                        mRefreshLayout.onLoadEmpty();
                    else
                        mRefreshLayout.onLoadSuccess();
                }
                if (mPageInfo.getIsLastPage() == 1)
                {
                    mRefreshLayout.onLoadComplete();
                }
            }
        }
    }
}
