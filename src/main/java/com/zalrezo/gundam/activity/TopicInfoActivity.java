/*
 * Shows one topic as a swipe-refresh list with a topic header, an optional red-envelope door
 * header and a popup at the top, filled one page at a time. initData builds the request from the
 * intent's topic id, and loadData sends it through the activity's HTTP helper. getData parses the
 * reply, and uiDataSuccess passes it to setInfo, which rebuilds the rows on page 1 and appends
 * rows on later pages. A page-1 response can also carry a popup ad, kept in mAdItem so onResume
 * can show it again after a Home press. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, updates follow state in the adapter, and the Back key goes through
 * exit.
 */
package com.zalrezo.gundam.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.TopicInfoAdapter;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.enums.AdTypeEnum;
import com.zalrezo.gundam.enums.TwitterHeadEnum;
import com.zalrezo.gundam.inf.SmoothToIndexCallBack;
import com.zalrezo.gundam.loadstate.BaseLoadStateActivity;
import com.zalrezo.gundam.loadstate.HomeListener;
import com.zalrezo.gundam.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.gundam.manager.ADManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.AdResultInfo;
import com.zalrezo.gundam.model.AdResultInfoItem;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.model.TopicResultInfo;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.model.request.SearchRequestInfo;
import com.zalrezo.gundam.model.request.StatisticsuInfo;
import com.zalrezo.gundam.redenvelop.manager.RedHttpManager;
import com.zalrezo.gundam.redenvelop.model.RedRequestResultInfoItem;
import com.zalrezo.gundam.redenvelop.view.RedTheDoorView;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.TopicHeadView;
import com.zalrezo.gundam.view.dialog.IndexADpopwinInBottom;
import com.zalrezo.gundam.view.dialog.IndexADpopwinInRight;
import com.zalrezo.gundam.view.dialog.TopInfoViewPopupwindos;
import com.zalrezo.gundam.view.loadview.footview.FootTopicView;
import com.zalrezo.gundam.view.loadview.footview.FootView;
import com.zalrezo.gundam.view.loadview.listview.RefreshListView;
import com.zalrezo.gundam.view.loadview.swiperefresh.ReDefaultSwipeRefreshLayout;
import com.zalrezo.gundam.view.search.SearchView;
import com.zalrezo.util.ScreenUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 玩家话题界面 <br />
 */
public class TopicInfoActivity extends BaseLoadStateActivity implements SmoothToIndexCallBack
{
    /**
     * Swipe-refresh wrapper around the list; it is the content view and also the anchor for every
     * popup shown on this screen.
     */
    private ReDefaultSwipeRefreshLayout mRefreshLy;

    /**
     * Rows handed to the adapter: a new list is created on a page-1 response, and later pages
     * append to the current list.
     */
    private List<TwitterInfo> mInfos;

    private TopicInfoAdapter mAdapter;

    /**
     * Paging state from the last successful response; pull-up paging reads the current page number
     * from it.
     */
    private PageInfo mPageInfo;

    /**
     * Created in initData with the topic id; loadData sets its page before each request, so
     * initData must run before any load.
     */
    private SearchRequestInfo mRequestInfo;

    /**
     * TopView
     */
    private TopicHeadView mHeadView;
    /**
     * TopView的弹窗
     */
    private TopInfoViewPopupwindos mHeadPop;
    /**
     * 底部
     */
    private FootTopicView mTopicFootView;

    /**
     * 红包开门View
     */
    private RedTheDoorView mRedView;
    /**
     * 如果按home返回，再次进入该页面处理插屏广告
     */
    private boolean isCheckHome = false;
    /**
     * Watches for Home presses so that onResume knows whether to show the saved popup ad again.
     */
    private HomeListener homeListener;
    /**
     * Popup ad from the last page-1 response, reused by onResume.
     */
    private AdResultInfoItem mAdItem;
    /**
     * Topic id copied from the last response rather than from the intent, and passed along with
     * popup ads.
     */
    private long twId;
    private boolean isAddDoorHead = true;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView below or the window rejects it; the
        // action bar is then hidden at once.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getActionBar().hide();
        // 初始化数据
        BaseApplication.getInstance().initParams();
        if (!LoginManager.getInstance().isLoginV70())
        {
            // 未登录时保存启动Intent
            IntentUtil.mLoginIntent = getIntent();
        }
        setContentView(R.layout.common_re_default_swipe_refresh_layout);
        if (null != savedInstanceState)
        {
            BaseApplication.getInstance().initParams();
        }
        // 注册关注状态改变侦听
        onRegisterReceiver();
        // 加载数据
        firstdata();
        // home键处理
        homeListener = new HomeListener(getApplicationContext());
        // A Home press sets isCheckHome and hides the bottom topic popup; onResume reads the flag
        // when the user returns.
        homeListener.setOnHomePressedListener(new HomeListener.OnHomePressedListener()
        {
            @Override
            public void onHomePressed()
            {
                CLog.sysout("点击home键");
                isCheckHome = true;
                ADManager.getInstance().hiddenADPWinBottomTopic();
            }

            @Override
            public void onHomeLongPressed()
            {
                CLog.sysout("长安home键");
            }
        });

        // 广告加载成功
        ADManager.getInstance().setAdRefreshSuccess2(new ADManager.AdRefreshSuccess()
        {
            @Override
            public void showNewAd()
            {

            }

            // The bottom popup is shown only when the ad manager reports it for the topic page,
            // and it is anchored at the bottom of the refresh layout.
            @Override
            public void showBotAd(IndexADpopwinInBottom bottomPopWin, int nowPage)
            {
                if (null != bottomPopWin
                        && nowPage == AdTypeEnum.getIntValue("话题页"))
                {
                    bottomPopWin.showAtLocation(mRefreshLy, Gravity.BOTTOM, 0, 0);
                }
            }

            @Override
            public void showRigAd(IndexADpopwinInRight rightPopWin, int nowPage)
            {

            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // Undoes the receiver registration and the ad callback set up in onCreate, so neither
        // outlives the activity.
        super.onDestroy();
        onUnregisterReceiver();
        ADManager.getInstance().removeAdRefreshSuccess2();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Sends the request asynchronously, and the reply arrives through getData and then
     * uiDataSuccess or uiDataError. Page 1 makes setInfo rebuild the rows, and any other page
     * appends to them. An exception is only printed, so no callback follows it.
     */
    @Override
    public void loadData(int page)
    {
        try
        {
            // Only a blank placeholder is made here; setInfo overwrites it with the response's
            // paging data.
            if (mPageInfo == null)
            {
                mPageInfo = new PageInfo();
            }
            mRequestInfo.setCurrentPage(page);
            String url = "http://api.host.example/api/DTwitterListV5?" + mRequestInfo.toPrames()
                    + new StatisticsuInfo(1, 1002, 100202).toPrames();
            CLog.sysout("话题详情URL=" + url);
            mActivityHttpHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public View getContentView()
    {
        return mRefreshLy;
    }

    @Override
    public void initActionBar()
    {

    }

    @Override
    public void initData()
    {
        mRequestInfo = new SearchRequestInfo();
        // A missing extra gives topic id 0.
        mRequestInfo.setTopicID(getIntent().getLongExtra("topic_id_key", 0));
    }

    @Override
    public void initListener()
    {
        mRefreshLy.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Positions count the list's header views, so they are subtracted; with two
                // headers, position 2 maps to mInfos index 0. Clicks are ignored while the
                // empty-topic footer exists or when the index falls outside the rows.
                int index = position - ((ListView) parent).getHeaderViewsCount();
                if (mTopicFootView == null && mInfos != null && index >= 0 && index < mInfos.size())
                {
                    TwitterInfo info = mInfos.get(index); // 有HeadView
                    IntentUtil.toTwitterContentActivity(TopicInfoActivity.this, info.getTwitterID(), 1, false);
                }
            }
        });
        // Pull-up asks for the page after the one stored in mPageInfo, and pull-down reloads page
        // 1, which setInfo treats as a full rebuild.
        mRefreshLy.setUpAndDownRefresh(new RefreshListView.IListViewCallBack()
        {
            @Override
            public void onUpLoad()
            {
                mRefreshLy.setRefreshing(false);
                loadData(mPageInfo.getCurrentPage() + 1);
            }
        }, new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                mRefreshLy.setRefreshing(true);
                loadData(1);
            }
        });
    }

    @Override
    public void initView()
    {
        mRefreshLy = (ReDefaultSwipeRefreshLayout) findViewById(R.id.comm_swipe_refresh_ly);
        // init must run before headers, adapter or listeners are attached to the layout.
        mRefreshLy.init();
    }

    @Override
    public void invalidateViews()
    {
    }

    /**
     * Runs on every successful response, but the header view and the top popup are each created
     * only once, from the first response's topic. The door-header check and the red-envelope
     * request run every time.
     */
    private void initHeadView(final TopicInfo info)
    {
        if (null == mHeadView)
        {
            mHeadView = new TopicHeadView(this);
            mHeadView.setInfo(info);
            mHeadView.setOnClickListener(null);
            mRefreshLy.addHeaderView(mHeadView);
        }
        addDoorHead(info);
        // 请求红包数据
        RedHttpManager.getInstance().requestHttp();
        // 顶部的popwin
        if (null == mHeadPop)
        {
            mHeadPop = new TopInfoViewPopupwindos(TopicInfoActivity.this, info);
            // Placed at the top-left, offset down by the status bar height so that it sits just
            // below the bar.
            mHeadPop.showAtLocation(mRefreshLy, Gravity.NO_GRAVITY, 0, (int) Util.getStatusBarHeight(TopicInfoActivity.this));
        }
    }

    /**
     * 添加开门彩蛋View
     *
     * @param info
     */
    private void addDoorHead(final TopicInfo info)
    {
        // The check runs 2000 ms later on the thread that created the Handler and reads whatever
        // list RedHttpManager holds at that moment for the first argument 1 and this topic. A
        // non-empty list adds the door header once, using its first item, and an empty or null
        // list removes an existing one.
        try
        {
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    List<RedRequestResultInfoItem> redList = RedHttpManager.getInstance()
                            .getWXTools(1, info.getTopicID());
                    if (null != redList && redList.size() > 0) // 数据有，没有View添加View
                    {
                        if (null == mRedView)
                        {
                            mRedView = new RedTheDoorView(TopicInfoActivity.this, redList.get(0));
                            mRefreshLy.addHeaderView(mRedView);
                        }
                    } else
                    // 数据没有，删除View
                    {
                        if (null != mRedView)
                        {
                            mRefreshLy.removeView(mRedView);
                        }
                    }
                }
            }, 2000);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds mInfos when it is null or the response is page 1, in this order: pinned items
     * marked with the topic head type, then at most one list ad, then the page rows. Later pages
     * only append rows. For example, page 1 with 2 pinned items, a list ad and 10 rows gives 13
     * items, and page 2 with 10 more rows gives 23.
     */
    private void setInfo(TopicResultInfo info)
    {
        initHeadView(info.getTopicInfo());
        twId = info.getTopicInfo().getTopicID();
        PageInfo tempPageInfo = info.getPages();
        boolean addAd = false;
        if (mInfos == null || tempPageInfo.getCurrentPage() == 1)
        {
            mInfos = new ArrayList<TwitterInfo>();
            List<TwitterInfo> topInfos = info.getTopTwitter();
            if (null != topInfos && !topInfos.isEmpty())
            {
                for (TwitterInfo twitterInfo : topInfos)
                {
                    twitterInfo.setHeadType(TwitterHeadEnum.TOPIC_HEAD);
                }
                mInfos.addAll(topInfos);
            }
            AdResultInfo adResultInfo = new AdResultInfo();
            adResultInfo.setRdata(info.getAdInfo());
            TwitterInfo adInfo = null;
            // 如何判断广告投放
            ADManager.getInstance().hiddenADPWinBottomTopic();
            if (adResultInfo.getRdata() != null)
            {
                // If several list ads match, each one overwrites adInfo and the last one is used.
                // A matching popup ad is stored in mAdItem and shown at once.
                for (AdResultInfoItem ad : adResultInfo.getRdata())
                {
                    if (ad.getAdPage() == AdTypeEnum.getIntValue("话题页")
                            && ad.getAdType() == AdTypeEnum.getIntValue("列表"))
                    {
                        adInfo = new TwitterInfo();
                        adInfo.setIfReTrans(2);
                        adInfo.setAdAddUrl(ad.getAdUrl());
                        adInfo.setAdImgUrl(ad.getAdImg());
                        adInfo.setAdName(ad.getAdName());
                        adInfo.setAdObject(ad.getAdObject());
                        adInfo.setSTID(ad.getSTID());
                        adInfo.setSTitle(ad.getAdName());
                        adInfo.setUrl(ad.getAdUrl());
                        adInfo.setIfBrower(ad.getIfBrower());
                    }
                    if (ad.getAdPage() == AdTypeEnum.getIntValue("话题页")
                            && ad.getAdType() == AdTypeEnum.getIntValue("弹窗"))
                    {
                        mAdItem = ad;
                        ADManager.getInstance().hiddenADPWinBottomTopic();
                        ADManager.getInstance().init(AdTypeEnum.getIntValue("话题页"),
                                AdTypeEnum.getIntValue("弹窗"));
                        ADManager.getInstance().showADPWinBottomTopic(mRefreshLy, this, ad, twId);
                    }
                }
                // Set whenever the ad list is non-null, even if it is empty; whether a row is
                // added depends on adInfo below.
                addAd = true;
            }
            // The list ad is added only when it has both a URL and an image, and only if the
            // response has rows or pinned items, so an empty topic never shows a lone ad row.
            if (addAd && null != adInfo && null != adInfo.getAdAddUrl() && null != adInfo.getAdImgUrl()
                    && ((info.getRdata() != null && info.getRdata().size() > 0)
                    || (info.getTopTwitter() != null && info.getTopTwitter().size() > 0)))
            {
                mInfos.add(adInfo);
            }
        }
        if (info.getRdata() != null)
        {
            mInfos.addAll(info.getRdata());
        }
        // Replaced only after the rows are merged, so the next pull-up continues from the page
        // just received.
        mPageInfo = tempPageInfo;
        // The first response creates the adapter over mInfos. Later responses pass the current
        // list, which after a page-1 reload is a new instance.
        if (mAdapter == null)
        {
            mAdapter = new TopicInfoAdapter(this, mInfos);
            mRefreshLy.setAdapter(mAdapter);
        } else
        {
            mAdapter.notifyDataSetChanged(mInfos);
        }
    }

    // 广播
    private BroadcastReceiver mAttentionBroadcast = new BroadcastReceiver()
    {
        // Reads the changed user from the "user_info_key" extra; the update is dropped if the
        // adapter does not exist yet.
        @Override
        public void onReceive(Context context, Intent intent)
        {
            UserInfo info = (UserInfo) intent.getSerializableExtra("user_info_key");
            if (info != null && mAdapter != null)
            {
                mAdapter.updateAttention(info);
            }
        }
    };

    private void onRegisterReceiver()
    {
        mAttentionBroadcast.registerReceiver(this, new IntentFilter("send_attention_action"));
    }

    private void onUnregisterReceiver()
    {
        mAttentionBroadcast.unregisterReceiver();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // After a Home press, the saved popup ad is set up and shown again. Nothing happens if the
        // last page-1 response had no popup ad.
        if (isCheckHome)
        {
            if (null != mAdItem)
            {
                ADManager.getInstance().init(AdTypeEnum.getIntValue("话题页"),
                        AdTypeEnum.getIntValue("弹窗"));
                ADManager.getInstance().showADPWinBottomTopic(mRefreshLy, this, mAdItem, twId);
            }
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void smoothScrollToIndex()
    {
        // Scrolls the list back to its first position.
        mRefreshLy.smoothScrollToIndex(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back always runs exit, which finishes the activity, and then falls through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            exit();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit()
    {
        // Dismisses both popups before leaving. A user who is not logged in is sent to the main
        // activity before this one finishes.
        if (null != mHeadPop)
        {
            mHeadPop.dismiss();
        }
        ADManager.getInstance().hiddenADPWinBottomTopic();
        if (!LoginManager.getInstance().isLogin())
        {
            // 如果退出了没有登录前往首页
            IntentUtil.toGunDamMainActivity(this, SearchView.class.getName());
        }
        finish();
    }

    @Override
    public void uiDataError(VolleyError error)
    {
        // With no header and no rows yet, the whole page switches to its failed state. Otherwise
        // the list footer shows the failure and the refresh spinner stops, and the loaded rows
        // stay.
        if (null == mHeadView && (mInfos == null || mInfos.isEmpty()))
        {
            onLoadFailed();
        } else
        {
            mRefreshLy.onLoadFailed();
            mRefreshLy.setRefreshing(false);
            error.printStackTrace();
        }
    }

    /**
     * Code 1 means success; any other code shows the server message as a toast. A bad code or an
     * exception in setInfo sets isError, and the finally block then chooses the page state and
     * footer from whatever data is now held.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void uiDataSuccess(Object data)
    {
        ResultWrapper<TopicResultInfo> wrapper = (ResultWrapper<TopicResultInfo>) data;
        boolean isError = false;
        try
        {
            if (wrapper.getCode() == 1)
            {
                setInfo(wrapper.getData());
                onLoadSuccess();
            } else
            {
                ToastUtil.showMidToast(this, wrapper.getMsg());
                isError = true;
            }
        } catch (Exception e)
        {
            isError = true;
            e.printStackTrace();
        } finally
        {
            // Nothing loaded means the whole-page empty state. Otherwise the list shows empty or
            // success depending on isError.
            if (null == mHeadView && (mInfos == null || mInfos.isEmpty()))
            {
                onLoadEmpty();
            } else
            {
                if (isError)
                {
                    mRefreshLy.onLoadEmpty();
                } else
                {
                    mRefreshLy.onLoadSuccess();
                }

                // Pinned items are taken from this response, with a null-safe fallback when the
                // response carries no data.
                List<TwitterInfo> topTwitter = wrapper.getData() == null ? null : wrapper.getData().getTopTwitter();
                int topCount = topTwitter == null ? 0 : topTwitter.size();
                // No rows and no pinned items: the full-height empty-topic footer replaces the
                // normal footer, and tapping it reloads page 1; if that footer already exists it
                // is asked to show state 2. No rows but some pinned items: the footer is removed.
                // Rows present: the topic footer is dropped and a normal footer is added.
                if (mPageInfo.getDataCount() == 0 && topCount == 0)
                {
                    if (mTopicFootView == null)
                    {
                        RefreshListView listView = (RefreshListView) mRefreshLy.getmListView();
                        listView.removeFooterView();
                        mTopicFootView = new FootTopicView(this);
                        mTopicFootView.setIFootTopicCallBack(new FootTopicView.IFootTopicCallBack()
                        {
                            @Override
                            public void emptyOnClickCallBack()
                            {
                                loadData(1);
                            }
                        });
                        // 屏幕高度
                        int screenHeight = ScreenUtil.getCurrentScreenHeight(this);
                        // 头部高度
                        int head = mHeadView.getLayoutParams().height;
                        // The footer fills the screen below the topic header; a 1920 px screen
                        // with a 600 px header gives a 1320 px footer.
                        int hei = screenHeight - head;
                        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ScreenUtil.getCurrentScreenWidth(this), hei);
                        mTopicFootView.setLayoutParams(layoutParams);
                        listView.addFooterView(mTopicFootView);
                    } else
                    {
                        mTopicFootView.ShowView(2);
                    }
                } else if (mPageInfo.getDataCount() == 0 && topCount > 0)
                {
                    RefreshListView listView = (RefreshListView) mRefreshLy.getmListView();
                    listView.removeFooterView();
                } else
                {
                    RefreshListView listView = (RefreshListView) mRefreshLy.getmListView();
                    if (null != mTopicFootView)
                    {
                        listView.removeFooterView(mTopicFootView);
                        mTopicFootView = null;
                    }
                    FootView bootView = new FootView(this);
                    listView.addBaseFootView(bootView);
                }
                // On the last page, the list is marked complete so that pull-up loading stops.
                if (mPageInfo.getIsLastPage() == 1)
                {
                    mRefreshLy.onLoadComplete();
                }
            }
        }
    }

    @Override
    public Object getData(String json)
    {
        // uiDataSuccess casts the returned object to ResultWrapper<TopicResultInfo>, so this
        // parser and that cast must agree.
        return HttpUtil.dataSwitch(json, TopicResultInfo.class);
    }

    @Override
    public View getEmptyView()
    {
        // Returns null until the content view exists. Tapping the empty view calls firstdata to
        // restart the first load.
        return null != mContentView ? LoadstatueViewFactory.getEmptyViewFind(this, mContentView, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                firstdata();
            }
        }) : null;
    }

    /**
     * 刷新广告时调用，比较刷新后的广告与原广告是否不同
     *
     * @param ad     原广告对象
     * @param adlist 刷新后的广告列表
     * @param page   页面
     * @param type   广告类型
     */
    private void refreshAdButtom(AdResultInfoItem ad, List<AdResultInfoItem> adlist, int page, int type)
    {
        // Only acts when the stored ad matches the given page and type. Each refreshed item with
        // the same page and type has its update time compared with the stored ad's, and a
        // difference resets the preference keyed AD_WINDOW_INDEX_BTN plus the page value to 0.
        AdResultInfoItem nowAd = null;
        if (null != ad && ad.getAdPage() == page && ad.getAdType() == type)
        {
            for (AdResultInfoItem adli : adlist)
            {
                if (adli.getAdPage() == page && adli.getAdType() == type)
                {
                    if (null != adli)
                    {
                        nowAd = adli;
                        CLog.sysout(ad.getEffectTime() + "<<old--" + page + "--new>>" + nowAd.getEffectTime());
                        if (!ad.getUpdateTime().equals(nowAd.getUpdateTime()))
                        {
                            // 刷新了设置为0
                            SharepreferenceUtils.setSharePreferencesToInt(MyValues.getInstance().AD_WINDOW_INDEX_BTN + page, 0);
                        }
                    }
                }
            }
        }
    }
}
