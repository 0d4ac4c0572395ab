/*
 * Shows a paged list of statistics records for one script, chosen by the "onlyid" intent extra and
 * requested as GET pages of 20 rows. Pulling down reloads page 1 and scrolling to the end asks for
 * the page after the last one returned. A response goes through getData, then uiDataSuccess, which
 * merges rows in setInfo and then sets the list footer's state. mPageInfo is shared paging state:
 * loadData creates it, setInfo replaces it with the server's page info, and the scroll callback
 * reads it to pick the next page.
 */
package com.zalrezo.gundam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.ScriptStatisticsDetailAdapter;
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

public class ScrpitStatisticsDetailActivity extends BaseLoadStateActivity
{

    private ReDefaultSwipeRefreshLayout mRefreshLayout;

    private List<ScriptStatisticsInfo> mInfos;

    private ScriptStatisticsDetailAdapter mAdapter;

    private String mScrpitName;
    private String mScriptID;

    private PageInfo mPageInfo;


    @Override
    public void initDataBeforView()
    {
        super.initDataBeforView();
        this.mScrpitName = getResources().getString(R.string.scrpit_name);
        Intent it=getIntent();
        // Checked in loadData; a null or empty id stops any request from being sent.
        mScriptID=it.getStringExtra("onlyid");
        mScrpitName=it.getStringExtra("scrpitname");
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
                // Asks for the page after the one last stored in mPageInfo, so after page 2
                // arrives this requests page 3.
                loadData(mPageInfo.getCurrentPage() + 1);
            }
        }, new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Page 1 makes setInfo replace the list instead of appending to it.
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
        numTv.setText("活跃用户数");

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
        new ActionBarFactory().initActionbarForStatistics(this, mScrpitName, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.statistics_scrpit_detail_layout);
        if (savedInstanceState != null)
        {
            // When the activity is being restored, application parameters are set up again before
            // the first load.
            BaseApplication.getInstance().initParams();
        }
        firstdata();
    }

    @Override
    public void loadData(int pageindex)
    {
        // Created on demand so setPageSize below and the scroll callback have an object before any
        // response arrives.
        if (null == mPageInfo)
            mPageInfo = new PageInfo();

        DailyLivingRequestInfo mCarInfo=new DailyLivingRequestInfo();

         if (mScriptID == null || mScriptID.equals(""))//缺少参数
         {
             ToastUtil.showToast(this, getResources().getString(R.string.scrpit_err_msg));
             finish();

         }
         else
         {
             mCarInfo.setOnlyID(mScriptID);
           long userid= LoginManager.getInstance().getmInfo().getUserID();
             mCarInfo.setUserID(userid);
             // The page size is fixed at 20 and copied into the request, so the server pages by
             // the same size.
             mPageInfo.setPageSize(20);
             mCarInfo.setCurrentPage(pageindex);
             mCarInfo.setPageSize(mPageInfo.getPageSize());

             try
             {
                 String param = mCarInfo.toPrames();
                 String requestUrl = "http://api.example/api/LivingDetail?" + param;
                 CLog.sysout("获取脚本日活详情URL=" + requestUrl);
                 mActivityHttpHelper.sendGetRequest(this, requestUrl, MyValues.getInstance().TIME_OUT);
             }
             catch (Exception e)
             {
                 e.printStackTrace();
                 onLoadFailed();
             }
         }

    }





    private void setInfo(ResultForPageLWrapper<ScriptStatisticsInfo[]> rwrapper)
    {

        PageInfo tempPageInfo = rwrapper.getPages();

        // A page numbered 1 from the server starts a new list; any other page is appended. After
        // pages 1 and 2 the list holds 40 rows, and a refresh that returns page 1 resets it to 20.
        if ((null == this.mInfos) || tempPageInfo.getCurrentPage() == 1)
            this.mInfos = new ArrayList<ScriptStatisticsInfo>();
        this.mInfos.addAll(Arrays.asList(rwrapper.getRData()));

        // The adapter is built once on the first data; later pages only pass the grown list to it.
        if (null == mAdapter)
        {
            mAdapter = new ScriptStatisticsDetailAdapter(this, mInfos);
            mRefreshLayout.setAdapter(mAdapter);
        }
        else
        {
            mAdapter.notifyDataSetChanged(mInfos);
        }

        // Stored only here, after a successful response, so a failed page leaves the previous page
        // number in place.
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
        // With nothing on screen, the whole view shows failure; otherwise the rows stay and only
        // the footer and spinner are reset.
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

    @Override
    public void uiDataSuccess(Object o)
    {
        // Set when the server code is not 1 or parsing throws, and read by the footer logic below.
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
                ToastUtil.showMidToast(ScrpitStatisticsDetailActivity.this, rlw.getMsg());
            }
        }
        catch (Exception e)
        {
            flag = true;
            e.printStackTrace();
        }
        finally
        {
            // Runs on success and failure alike, so the footer is always updated.
            if (null == this.mInfos || this.mInfos.isEmpty())
            {
                onLoadEmpty();
            }
            else
            {
                // Pages 0 and 1 reset the footer. If page 3 fails, mPageInfo still holds page 2,
                // so the flag picks onLoadEmpty. If page 2 fails, it still holds page 1 and the
                // footer is reset.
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

                // A last-page flag of 1 marks the list as complete.
                if (mPageInfo.getIsLastPage() == 1)
                {
                    mRefreshLayout.onLoadComplete();
                }
            }
        }
    }
}
