/*
 * Shows a paged, pull-to-refresh list of the logged-in user's released posts, requested with
 * GameOrScript=2. Pulling down loads page 1, and reaching the bottom loads the page after
 * mPageInfo's current page. loadData sends a GET through mActivityHttpHelper, getData parses the
 * JSON into a TwitterInfo array, and uiDataSuccess or uiDataError then handle the result. A page-1
 * response replaces mInfos and later pages append to it. Each item is tagged with the released
 * head type and checked against like actions cached in shared preferences, and mPageInfo is
 * updated only after a page has been merged.
 */
package com.zalrezo.gundam.view.maked;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.ReleasedAdapter;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.enums.TwitterHeadEnum;
import com.zalrezo.gundam.inf.SmoothToIndexCallBack;
import com.zalrezo.gundam.loadstate.BaseAttentionLoadStateRelativityLayout;
import com.zalrezo.gundam.loadstate.LoadViewHelper;
import com.zalrezo.gundam.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.ResultForPageWrapperInfo;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.request.BaseIndexRequestInfo;
import com.zalrezo.gundam.model.request.LikeRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.loadview.listview.RefreshListView;
import com.zalrezo.gundam.view.loadview.swiperefresh.ReDefaultSwipeRefreshLayout;
import com.zalrezo.util.SharepreferenceUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description: 已发布脚本
 */
public class HasSendScriptView extends BaseAttentionLoadStateRelativityLayout implements SmoothToIndexCallBack {

    /**
     * Set in initView, and dereferenced by initListener, smoothScrollToIndex and the error path,
     * so initView must run before them.
     */
    private ReDefaultSwipeRefreshLayout mRefreshLayout;

    /**
     * Holds the items from all loaded pages; it is replaced by a new list when page 1 arrives,
     * which is why invalidateViews passes the current list to the adapter on every call.
     */
    private List<TwitterInfo> mInfos=new ArrayList<TwitterInfo>();

    private ReleasedAdapter mAdapter;

    /**
     * Created lazily in loadData, then replaced by the server's page info in setData; onUpLoad
     * reads its current page to choose the next one.
     */
    private PageInfo mPageInfo;

    public HasSendScriptView(Context context) {
        super(context);
    }

    public HasSendScriptView(Context context,
                             AttributeSet attrs) {
        super(context, attrs);
    }

    public HasSendScriptView(Context context,
                             AttributeSet attrs, int defStyle) {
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
        // Example: with mPageInfo at page 3, reaching the bottom requests page 4, while pulling
        // down always restarts at page 1.
        mRefreshLayout.setUpAndDownRefresh(new RefreshListView.IListViewCallBack() {
            @Override
            public void onUpLoad() {
                // Load-more hides the pull-down spinner and refresh shows it, so only a page-1
                // reload shows the spinner.
                mRefreshLayout.setRefreshing(false);
                loadData(mPageInfo.getCurrentPage() + 1);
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
        mRefreshLayout.smoothScrollToIndex(0);
    }

    @Override
    public void invalidateViews() {
        // The first call creates the adapter bound to mInfos and the list layout; later calls hand
        // over the current list, which may be a new instance after a page-1 reload.
        if (mAdapter == null) {
            mAdapter = new ReleasedAdapter(getContext(), mInfos, mRefreshLayout);
            mRefreshLayout.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged(mInfos);
        }
    }

    @Override
    public void loadData(int page) {
        try {
            // Ensures a failed first response still hands LoadViewHelper a non-null PageInfo.
            if (mPageInfo == null) {
                mPageInfo = new PageInfo();
            }
            BaseIndexRequestInfo info = new BaseIndexRequestInfo();
            info.setCurrentPage(page);
            // If reading the user ID throws, the catch below swallows it, no request is sent and
            // no callback arrives.
            info.setUserID(LoginManager.getInstance().getmInfo()
                    .getUserID());
            String baseUrl = "http://app.example/api/MyReleaseListV6?";
            String prames = info.toPrames();
            // Example: for page 2 the URL is the base URL, then "GameOrScript=2&", then whatever
            // toPrames renders for page 2 and the user ID.
            String url = baseUrl + "GameOrScript=2&" + prames;
            CLog.sysout("已发布页面微博:url=" + url);
            mActivityHttpHelper.sendGetRequest(this, url,
                    MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uiDataError(VolleyError error) {
        // When items are already shown, the list footer reports the failure and the content stays;
        // when nothing is shown, the whole view switches to the failed state.
        if (mInfos != null && !mInfos.isEmpty()) {
            mRefreshLayout.onLoadFailed();
            error.printStackTrace();
        }else{
            onLoadFailed();
        }
    }

    @Override
    public void uiDataSuccess(Object data) {
        // Becomes true for a non-1 code or for any exception while casting or merging; the finally
        // block always passes it on, so a state is chosen even after a throw.
        boolean isError=false;
        try {
            ResultForPageWrapper<?> wrapper = (ResultForPageWrapper<?>) data;
            // Code 1 is the only success code; any other code shows the server message as a toast.
            if (wrapper.getCode()==1)
            {
                setData(wrapper);
            }else{
                isError=true;
                ToastUtil.showMidToast(getContext(),wrapper.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            isError=true;
        }finally{
            LoadViewHelper.loadIsEmpty(mInfos, isError, mPageInfo,mRefreshLayout,this);
        }

    }

    private void setData(ResultForPageWrapper<?> wrapper) {
        ResultForPageWrapperInfo<TwitterInfo> rDataInfo =(ResultForPageWrapperInfo<TwitterInfo>) wrapper.getData();
        // Arrays.asList wraps the parsed array without copying it, and addAll below copies the
        // elements into mInfos.
        List<TwitterInfo> infos = Arrays.asList((TwitterInfo[]) wrapper.getData().getRdata());
        PageInfo tempPageInfo=rDataInfo.getPages();

        // Page 1 starts a fresh list, so a pull-down refresh drops the earlier pages; any other
        // page is appended.
        if (mInfos == null || tempPageInfo.getCurrentPage() == 1) {

            mInfos = new ArrayList<TwitterInfo>();

        }
        for (TwitterInfo wInfo : infos) {

            wInfo.setHeadType(TwitterHeadEnum.RELEASED_HEAD);
        }
        mInfos.addAll(infos);

        // The whole merged list is checked, not only the new page, so items from earlier pages are
        // checked again on each load.
        compareLikeInfo(mInfos);

        onLoadSuccess();

        // Assigned last, so if anything above throws, mPageInfo keeps the previous page and the
        // next load-more asks for the same page number again.
        mPageInfo = tempPageInfo;

    }

    @Override
    public Object getData(String json) {
        // uiDataSuccess casts this result to ResultForPageWrapper.
        return HttpUtil.dataSwitch1(json, TwitterInfo[].class);
    }

    @Override
    public View getContentView() {

        return mRefreshLayout;
    }

    @Override
    public View getEmptyView() {
        // No empty view is returned until mContentView is set; its retry button calls firstdata to
        // reload.
        return mContentView!=null?LoadstatueViewFactory.getEmptyViewReleased(getContext(),mContentView, new OnClickListener() {

            @Override
            public void onClick(View v) {
                firstdata();
            }
        }):null;
    }

    /**
     * Saved like or unlike operations override the server's ifLike flag for items with the same
     * twitter ID, and the like count moves by one to match. Example: the server sends ifLike 1
     * with 10 likes and the saved opType is 0, which gives ifLike 0 and 9 likes; a saved non-zero
     * opType over ifLike 0 with 10 likes gives 11. Items that already agree are left alone, so
     * repeated checks do not shift the count.
     */
    private void compareLikeInfo(List<TwitterInfo> releaseListInfo) {
        String oldInfos = SharepreferenceUtil.getSharePreString(
                BaseApplication.getInstance(), "data_file",
                "save_likes_info_current_time","");
        // A missing or empty preference string skips the check entirely.
        if (oldInfos != null && !oldInfos.equals("")) {
            List<LikeRequestInfo> mLikeInfos = SharepreferenceUtil.jsonToList(oldInfos);
            if (mLikeInfos == null || mLikeInfos.size()!=0) {
                for (LikeRequestInfo oldInfo : mLikeInfos) {
                    for (TwitterInfo newInfo : releaseListInfo) {
                        if (oldInfo.getTwitterID()==newInfo.getTwitterID()) {
                            if (oldInfo.getOpType() != newInfo.getIfLike()) {
                                newInfo.setIfLike(oldInfo.getOpType());
                                if (oldInfo.getOpType() == 0) {
                                    newInfo.setLikes(newInfo.getLikes() - 1);
                                } else {
                                    newInfo.setLikes(newInfo.getLikes() + 1);
                                }

                            }

                        }
                    }
                }

            }
        }
    }

    /**
     * Switches the view to its empty state when its broadcast arrives.
     */
    private BroadcastReceiver brloadEmptyPage=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onLoadEmpty();
        }
    };

}
