/*
 * Shows the user's collected scripts and games as two ViewPager pages, script at index 0 and game
 * at index 1. initView builds both pages and loads the starting one directly. It then wires either
 * the TabPageIndicator or a custom two-tab bar, depending on the running package name. Later page
 * changes go through PageOnPageChangeListener, which records mIndex and posts a delayed message so
 * the handler lazily loads that page; mIndex is also read by the action bar tap and written to
 * saved state. A broadcast receiver, registered in onCreate and unregistered in onDestroy, reacts
 * to install results by asking to delete the downloaded file.
 */
package com.zalrezo.gundam.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.beltato.core.basecontent.adapter.CommonViewPagerAdapter;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.constants.Constants;
import com.zalrezo.gundam.inf.SmoothToIndexCallBack;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.model.DownloadApkInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.view.ActionBarFactory;
import com.zalrezo.gundam.view.DialogFatory;
import com.zalrezo.gundam.view.maked.MakedGameView;
import com.zalrezo.gundam.view.maked.MakedScriptView;
import com.zalrezo.gundam.view.user.BadgeView;
import com.beltato.core.basecontent.loadstate.inf.ILazyLoad;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的脚本游戏列表页
 */

public class MakedActivity extends BaseLocalActionbarActivity {
    private ViewPager mViewPager;
    /**
     * Pages in adapter order, script view first and game view second, matching the positions used
     * by setSelectTab, tabClick and the game-notice check in onPageSelected; each element is cast
     * to both ILazyLoad and SmoothToIndexCallBack, so it must implement both.
     */
    private List<View> mViews = new ArrayList<View>();
    private String[] mTabs;
    /**
     * Position of the current page, read by the handler, the action bar tap and
     * onSaveInstanceState.
     */
    private int mIndex = 0;
    // 当前点击标签的位置
    private static final String INDEX_KEY = "index_key";

    private TextView tvLeftTab;
    private TextView tvRightTab;

    private RelativeLayout rlayLertBorder;
    private RelativeLayout rlayRightBorder;
    private RelativeLayout rlayLeftBox;
    private RelativeLayout rlayRightBox;

    private LinearLayout llayTabBox;
    //就是未读标志
    private BadgeView myRightUpNum;

    // 新游的的个数
    private int gameNoticeNum = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the page index written by onSaveInstanceState; without saved state it stays
            // 0, the script page.
            mIndex = savedInstanceState.getInt(INDEX_KEY);
        }
        setContentView(R.layout.common_viewpager_tabs_ui2);
        // Listens for the install-result action until onDestroy unregisters it.
        installReceiver.registerReceiver(this, new IntentFilter(
                MyValues.getInstance().INSTALL_APP_RESULT));
    }

    @Override
    public void initDataBeforView() {
        int tabLen = Constants.attention_array.size();
        mTabs = (String[]) Constants.maked_finish_array.toArray(new String[tabLen]);
        super.initDataBeforView();
    }

    /**
     * 设置选中的tab
     * @param mark 0 脚本 1 游戏
     */
    private void setSelectTab(int mark) {
        // Only 0 and 1 change anything; any other mark leaves the colors as they are. The selected
        // tab gets the yellow resource color on text and underline, the other gets the fixed color
        // literal.
        if(mark == 0) {
            tvLeftTab.setTextColor(getResources().getColor(R.color.yellow));
            rlayLertBorder.setBackgroundColor(getResources().getColor(R.color.yellow));
            tvRightTab.setTextColor(0xc8808080);
            rlayRightBorder.setBackgroundColor(0xc8808080);
        } else if(mark == 1) {
            tvLeftTab.setTextColor(0xc8808080);
            rlayLertBorder.setBackgroundColor(0xc8808080);
            tvRightTab.setTextColor(getResources().getColor(R.color.yellow));
            rlayRightBorder.setBackgroundColor(getResources().getColor(R.color.yellow));
        }
    }

    @Override
    public void initView() {
        TabPageIndicator mIndicator = (TabPageIndicator) findViewById(R.id.common_viewpager_tabs);
        mViewPager = (ViewPager) findViewById(R.id.common_viewpager_content);
        tvLeftTab = (TextView)findViewById(R.id.tv_left_tab);
        tvRightTab = (TextView)findViewById(R.id.tv_right_tab);
        llayTabBox = (LinearLayout) findViewById(R.id.my_tab_box);
        rlayLertBorder = (RelativeLayout) findViewById(R.id.rlay_left_bottom_border);
        rlayRightBorder = (RelativeLayout) findViewById(R.id.rlay_right_bottom_border);
        rlayLeftBox = (RelativeLayout) findViewById(R.id.rlay_left_tab_item);
        rlayRightBox = (RelativeLayout) findViewById(R.id.rlay_right_tab_item);
        // 设置标题样式
        setSelectTab(0);
        // 设置标题
        tvLeftTab.setText("\u811a\u672c");
        tvRightTab.setText("\u6e38\u620f");
        rlayLeftBox.setOnClickListener(tabClick);
        rlayRightBox.setOnClickListener(tabClick);

        // 游戏
        MakedGameView tempGameViewer = new MakedGameView(MakedActivity.this);
        //脚本
        MakedScriptView tempScriptViewer = new MakedScriptView(MakedActivity.this);

        // Insertion order defines page positions: script is 0, game is 1.
        mViews.add(tempScriptViewer);
        mViews.add(tempGameViewer);

        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(mViews, mTabs);
        mViewPager.setAdapter(adapter);
        //处理第一次的时候加载第一个窗体
        ILazyLoad lazyLoad = (ILazyLoad) mViews.get(mIndex);
        lazyLoad.firstdata();
        mIndicator.setViewPager(mViewPager);
        // The listener goes on the indicator rather than the pager because setViewPager makes the
        // indicator the pager's listener, and it forwards page events on.
        mIndicator.setOnPageChangeListener(new PageOnPageChangeListener());
        mViewPager.setCurrentItem(mIndex);

        /**
         * 判断显示脚本定制美化开关
         */
        if ("com.zalrezo.gundam".equals(BaseApplication.getInstance().getPackageName())) {
            // Under this package name the indicator is shown and the custom tab bar hidden; the
            // new-game badge is attached only in this branch, so otherwise myRightUpNum stays null
            // and onPageSelected skips it.
            mIndicator.setVisibility(View.VISIBLE);
            llayTabBox.setVisibility(View.GONE);
            // The count of new games comes from the launching intent and defaults to 0, which
            // shows no badge.
            gameNoticeNum = getIntent().getIntExtra(MyValues.getInstance().GAME_NOTICE_NUM, 0);
            View tab = mIndicator.getChildAt(0);
            tab.setBackgroundColor(Color.TRANSPARENT);
            showRoundHint(mIndicator);
        } else {
            mIndicator.setVisibility(View.GONE);
            llayTabBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示提示
     */
    private void showRoundHint(View needshowview) {
        // The badge is created once and reused on later calls.
        if(myRightUpNum == null)
            myRightUpNum = new BadgeView(this,needshowview);

        // The badge appears only for a positive count, drawn as an empty 20 by 20 dot with margins
        // 10 and 15 rather than as a number.
        if(gameNoticeNum > 0){
            myRightUpNum.setText("");
            myRightUpNum.setWidth(20);
            myRightUpNum.setHeight(20);
            myRightUpNum.setBadgeMargin(10, 15);
            myRightUpNum.show();
        }
    }

    @Override
    public void initActionBar() {
        ActionBarFactory tempFactory = new ActionBarFactory();
        // Tapping the action bar scrolls the page at mIndex back to its top.
        tempFactory.initActionbarForUnRight(this, getString(R.string.collect_make_tx),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 滚动到顶部
                        SmoothToIndexCallBack tempCallBack = (SmoothToIndexCallBack) mViews
                                .get(mIndex);
                        tempCallBack.smoothScrollToIndex();
                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    public class PageOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            //设置标签处于那个状态
            setSelectTab(position);
            CLog.toastSysShort(MakedActivity.this, "click" + position);
            // Dropping any pending message before posting the new one means quick swipes, say 0 to
            // 1 to 0 within 200 ms, load only the last page, since the handler reads mIndex when
            // it runs.
            handler.removeMessages(1);
            mIndex = position;
            //延迟加载当前页的数据
            handler.sendEmptyMessageDelayed(1, 200);

            //切到游戏页时隐藏新游戏提示
            if(position == 1 && myRightUpNum != null){
                // Reaching the game page hides the badge and stores 2 under IS_HAVE_NEW_GAME.
                myRightUpNum.hide();
                SharepreferenceUtils.setSharePreferencesToInt(MyValues.getInstance().IS_HAVE_NEW_GAME, 2);
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * Ignores msg.what and loads whatever page mIndex points to at delivery time.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ILazyLoad lazyLoad = (ILazyLoad) mViews.get(mIndex);
            lazyLoad.firstdata();
            super.handleMessage(msg);
        }

    };

    /**
     * 点击标签
     */
    private View.OnClickListener tabClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int eventID = v.getId();
            // Clicks are told apart by view id; the page change also reaches onPageSelected, which
            // styles the tab and schedules the load.
            if(rlayLeftBox.getId() == eventID) {
                mViewPager.setCurrentItem(0);
                setSelectTab(0);
            }
            else if(rlayRightBox.getId() == eventID) {
                mViewPager.setCurrentItem(1);
                setSelectTab(1);
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the current page so onCreate can restore it after recreation.
        outState.putInt(INDEX_KEY, mIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Releases the receiver registered in onCreate before the activity is torn down.
        if (installReceiver != null)
            installReceiver.unregisterReceiver();
        super.onDestroy();
    }

    private BroadcastReceiver installReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent carries the finished download's details; the file path is the save
            // directory joined directly to the save name, so the directory has to end with a
            // separator.
            DownloadApkInfo downloadApkInfo = (DownloadApkInfo) intent
                    .getSerializableExtra(MyValues.getInstance().INSTALL_APP_RESULT_DEMO);

            // 下载完成,删除
            DialogFatory.getInstance().deleteApk(
                    MakedActivity.this,
                    downloadApkInfo.getSaveDir()
                            + downloadApkInfo.getSaveName(),
                    downloadApkInfo.getGameName());
        }
    };
}
