/*
 * Shows a paged list of users the signed-in user can follow, fetched from the server. Each request
 * carries the page number, the user ID and the IDs of the locally stored topics. Each successful
 * page is appended to mInfos, and mPageInfo is replaced with the server's paging info. Scrolling
 * to the bottom of the list asks for the page after the current one, and the empty view offers a
 * way into search. addAttentionSucceed marks every listed user as followed.
 */
package com.zalrezo.gundam.activity;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.AttentionPersonAdapter;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.loadstate.BaseLoadStateActivity;
import com.zalrezo.gundam.loadstate.LoadViewHelper;
import com.zalrezo.gundam.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.TopicManager;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.ResultForPageWrapperInfo;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.model.WeiBoContentInfo;
import com.zalrezo.gundam.model.request.BaseIndexRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.ActionBarFactory;
import com.zalrezo.gundam.view.loadview.footview.FootView;
import com.zalrezo.gundam.view.loadview.listview.RefreshListView;
import com.zalrezo.gundam.view.search.SearchView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 添加关注
 * 
 * AddAttentionActivity
 * 
 *
 */
public class AddAttentionActivity extends BaseLoadStateActivity {

    /**
     * Gets a footer in initView; reaching the bottom of the list fires onUpLoad, which loads the
     * next page.
     */
    private RefreshListView         mRefreshLv;

    /**
     * Holds users from every page loaded so far; successful pages are appended to it and nothing
     * here clears it.
     */
    private List<UserInfo>    mInfos = new ArrayList<UserInfo>();

    private AttentionPersonAdapter    mAdapter;

    /**
     * Paging state from the latest successful response. It starts as an empty PageInfo before the
     * first request, so onUpLoad always has a page number to read.
     */
    private PageInfo                mPageInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_adapter_listview);
        // A non-null saved state means the activity is being recreated, so application-wide
        // parameters are set up again before any loading starts.
        if (savedInstanceState != null) {
            BaseApplication.getInstance().initParams();
        }
        // 未登录时记录当前页面的Intent
        if (!LoginManager.getInstance().isLoginV70()) {
            IntentUtil.mLoginIntent = this.getIntent();
        }
        firstdata();
    }

    @Override
    public void loadData(int pages) {
        if (mPageInfo == null) {
            mPageInfo = new PageInfo();
        }
        BaseIndexRequestInfo info = new BaseIndexRequestInfo();
        info.setCurrentPage(pages);
        info.setUserID(LoginManager.getInstance().getmInfo().getUserID());
        try {
            // 获取关注
            // 获取本地关注信息
            List<TopicInfo> mInfos = TopicManager.getInstance().getTopicList2(this);
            // 将里面有的TopicID 变成参数
            List<Long> topicIDarray = TopicManager.getInstance().getMyGameOfTopicIDarray(this, mInfos);
            // 将Long数组 转成string 用','拼接成string html请求
            String sIdList = "";
            // Joins the IDs with commas, adding the comma only after the first item. For example,
            // IDs 12, 7 and 30 give "12,7,30", and an empty list leaves an empty string.
            for (int i = 0; i < topicIDarray.size(); i++) {
                Long lId = topicIDarray.get(i);
                String sID = String.valueOf(lId);
                if (i > 0) {
                    sIdList += "," + sID;
                } else {
                    sIdList += sID;
                }
            }
            info.setTopicIDStr(sIdList);
            String prames = info.toPrames();
            String baseUrl = "http://app.appserver.example/api/AttentionListV65?";
            String url = baseUrl + prames;
            CLog.sysout("获取关注列表URL=" + url);
            // The response comes back later through getData and then uiDataSuccess or uiDataError.
            mActivityHttpHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            // Any exception while building the request is only printed, so no request goes out and
            // the screen's load state stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    public View getContentView() {
        return mRefreshLv;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        mRefreshLv.setIListViewCallBack(new RefreshListView.IListViewCallBack() {

            @Override
            public void onUpLoad() {
                // Asks for the page after the last one the server reported.
                loadData(mPageInfo.getCurrentPage() + 1);
            }
        });
    }

    @Override
    public void initView() {
        mRefreshLv = (RefreshListView) this.findViewById(R.id.comm_refresh_lv);
        mRefreshLv.setDividerHeight(2);
        FootView mFootView = new FootView(this);
        mRefreshLv.addBaseFootView(mFootView);
    }

    @Override
    public void invalidateViews() {
        // The first call binds an adapter to mInfos; later calls pass the same list so the adapter
        // redraws with the rows added since.
        if (mAdapter == null) {
            mAdapter = new AttentionPersonAdapter(this, mInfos);
            mRefreshLv.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged(mInfos);
        }
    }
    
    /**
     * Sets the attention flag to 1 on every user the adapter holds and then redraws. It does
     * nothing if no page has been shown yet.
     */
    public void addAttentionSucceed(){
    	if(mAdapter!=null){
    		List<UserInfo> infoList=mAdapter.getData();
    		for (UserInfo info : infoList) {
				info.setAttention(1);
			}
    		mAdapter.notifyDataSetChanged(infoList);
    	}
    }

    @Override
    public void initActionBar() {
        new ActionBarFactory().initActionbarForUnRight(this, this.getString(R.string.ab_add_attention_title), null);
    }

    @Override
    public Object getData(String json) {
        return HttpUtil.dataSwitch1(json, WeiBoContentInfo[].class);
    }

    @Override
    public void uiDataError(VolleyError error) {
        // The full-screen failure state is shown only when nothing has loaded yet. Otherwise only
        // the list footer reports the failure, so rows already loaded stay visible.
        if ((mInfos == null) || mInfos.isEmpty()) {
            onLoadFailed();
        } else {
            mRefreshLv.onLoadFailed();
        }
        error.printStackTrace();
    }

    @Override
    public void uiDataSuccess(Object object) {
        boolean isEmpty = false;
        try {
            ResultForPageWrapper<?> result = (ResultForPageWrapper<?>) object;
            // Only code 1 with non-null data counts as a page. Any other code, missing data or an
            // exception sets isEmpty.
            if ((result != null) && (result.getCode() == 1)) {
                if ((result.getData() != null) && (result.getData().getRdata() != null)) {
                    ResultForPageWrapperInfo<WeiBoContentInfo> tempInfo = (ResultForPageWrapperInfo<WeiBoContentInfo>) result.getData();
                    if (mInfos == null) {
                        mInfos = new ArrayList<UserInfo>();
                    }
                    mInfos.addAll(Arrays.asList((UserInfo[]) result.getData().getRdata()));
                    // Replacing the paging info is what moves onUpLoad on to the following page.
                    mPageInfo = tempInfo.getPages();
                    // 加载成功时调用一次
                    onLoadSuccess();
                } else {
                    isEmpty = true;
                }
            } else {
                isEmpty = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isEmpty = true;
        }finally{
            // Runs in finally so the helper updates the empty and paging state on the success,
            // empty and exception paths alike.
            LoadViewHelper.loadIsEmpty(mInfos, isEmpty, mPageInfo, mRefreshLv, this);
        }

    }
    
    @Override
    public View getEmptyView() {
        // Returns null while there is no content view. Otherwise it builds the empty view, and a
        // click on it opens the main activity with the search view's class name.
        return (mContentView != null) ? LoadstatueViewFactory.getEmptyViewAddAttention(this, mContentView,new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                IntentUtil.toGunDamMainActivity(AddAttentionActivity.this, SearchView.class.getName());
            }
        }) : null;
    }
}
