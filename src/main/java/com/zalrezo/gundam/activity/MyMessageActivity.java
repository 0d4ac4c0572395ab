/*
 * Shows the logged-in user's message box as a paged pull-to-refresh list, and lets the user reply
 * either through a bottom popup (sendMsg) or through an inline comment view with the soft keyboard
 * (sendMsgSimp). loadData sends a GET request for one page. getData parses the JSON into a
 * ResultWrapper, and uiDataSuccess passes it to setData, which replaces or extends mInfos and
 * advances mPageInfo; uiDataError handles failures. Pull-down loads page 1, and reaching the list
 * end loads the next page. Layout changes of the popup container drive the shared SOFT_STATUS
 * flag, which dismisses the reply popup.
 */
package com.zalrezo.gundam.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.MyMessageListAdapter;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.loadstate.BaseLoadStateActivity;
import com.zalrezo.gundam.loadstate.LoadViewHelper;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.MyMessageResultInfo;
import com.zalrezo.gundam.model.MyMsgBoxResultInfo;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.request.MyMessageRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.ActionBarFactory;
import com.zalrezo.gundam.view.centre.MsgBoxSendCommentView;
import com.zalrezo.gundam.view.centre.ResizeLayout;
import com.zalrezo.gundam.view.dialog.MyMessagePopupW;
import com.zalrezo.gundam.view.loadview.listview.RefreshListView;
import com.zalrezo.gundam.view.loadview.swiperefresh.ReDefaultSwipeRefreshLayout;
import com.zalrezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息Activity
 */

public class MyMessageActivity extends BaseLoadStateActivity implements
        View.OnLayoutChangeListener {
    // 我的消息列表适配器
    private MyMessageListAdapter mAdapter;
    // 刷新的重要数据，当前页，总页数
    private PageInfo mPageInfo;
    // 刷新控件
    private ReDefaultSwipeRefreshLayout mRefreshLayout;

    // 我的消息数据集合
    private List<MyMessageResultInfo> mInfos = new ArrayList<MyMessageResultInfo>();

    // 直接发送评论的view
    private MsgBoxSendCommentView llySendCommentView;

    // 回复弹窗
    private MyMessagePopupW shareBoard;
    // 中转面板
    private LinearLayout llayPop;
    // 自定义的布局面板
    private ResizeLayout llayPopTop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_message_activity);

        // On a fresh start without login, the user is sent to the login screen and this activity
        // closes; the return keeps firstdata from running. On recreation the login check is
        // skipped and application parameters are reinitialised instead.
        if(savedInstanceState == null) {
            if (!LoginManager.getInstance().isLogin()) {
                IntentUtil.toLoginChangeActivity(this);
                this.finish();
                return;
            }
        } else {
            BaseApplication.getInstance().initParams();
        }

        firstdata();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 将消息提示红点取消掉
        SharepreferenceUtils.setSharedPreferencesToString("MsgNum", "0");
    }

    @Override
    public View getContentView() {
        return mRefreshLayout;
    }

    @Override
    public void initData() {
        mPageInfo = new PageInfo();
    }

    public void setData(ResultWrapper<MyMsgBoxResultInfo> model) {
        boolean isEmpty = false;
        try {
            // Code 1 means success. Page 1 or a missing list starts a fresh list, so a refresh
            // replaces old messages while later pages append: with 20 messages shown, a page 2 of
            // 20 rows brings the list to 40.
            if (model.getCode() == 1) {
                PageInfo tempPageInfo = model.getData().getPages();
                if (mInfos == null || tempPageInfo.getCurrentPage() == 1) {
                    mInfos = new ArrayList<MyMessageResultInfo>();
                }
                mInfos.addAll(model.getData().getRdata());
                onLoadSuccess();
                // mPageInfo is replaced only after the rows are added, so the next onUpLoad asks
                // for the page after the one just received.
                mPageInfo = tempPageInfo;
            } else {
                // A non-success code shows the server message and marks the result empty.
                isEmpty = true;
                ToastUtil.showMidToast(this, model.getMsg());
            }
        } catch (Exception e) {
            // Any exception while reading the result is printed and treated as an empty result.
            e.printStackTrace();
            isEmpty = true;
        } finally {
            // 当获取的数据为空的时候，是否加载数据为空
            LoadViewHelper.loadIsEmpty(mInfos, isEmpty, mPageInfo,
                    mRefreshLayout, this);
        }
    }

    @Override
    public void initListener() {
        // 监听事件
        mRefreshLayout.setUpAndDownRefresh(new RefreshListView.IListViewCallBack() {
            @Override
            public void onUpLoad() {
                // Requests the page after the last one received.
                loadData(mPageInfo.getCurrentPage() + 1);
            }
        }, new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-down always reloads page 1, which makes setData discard the current list.
                loadData(1);
            }
        });
        // Layout changes of the popup container reach onLayoutChange, which closes the reply
        // popup.
        llayPop.addOnLayoutChangeListener(this);
    }

    @Override
    public void initView() {
        mRefreshLayout = (ReDefaultSwipeRefreshLayout) findViewById(R.id.comm_swipe_refresh_ly);
        mRefreshLayout.init();
        // 直接发送评论的view，初始化隐藏
        llySendCommentView = (MsgBoxSendCommentView) findViewById(R.id.send_comment_ly);
        // 弹出推的容器
        llayPop = (LinearLayout)findViewById(R.id.pop_parent);
        // 监听键盘弹出的层容器
        llayPopTop = (ResizeLayout)findViewById(R.id.pop_top);
    }

    @Override
    public void invalidateViews() {
        // The adapter is built once; since setData may swap mInfos for a new list, later updates
        // pass the current list to notifyDataSetChanged.
        if (mAdapter == null) {
            mAdapter = new MyMessageListAdapter(this, mInfos);
            mRefreshLayout.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged(mInfos);
        }
    }

    @Override
    public void initActionBar() {
        ActionBarFactory actionBar = new ActionBarFactory();
        actionBar.initActionbarForUnRight(this,
                getString(R.string.my_message_title), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //在actionber的点击事件
                        smoothScrollToIndex();
                    }
                });
    }

    /**
     * 控件滚动到顶部
     */
    private void smoothScrollToIndex() {
        mRefreshLayout.smoothScrollToIndex(0);
    }

    /****************************************************************
     * 以上方法是列表view常用方法
     ****************************************************************/

    /**************************************************************************
     * sendMsg用弹窗实现回复，sendMsgSimp用页面内的评论view直接回复
     *********************************************************************************/

    //回复
    public void sendMsg(TwitterInfo twitterInfo,long replyID,long replyUID) {
        // A new popup is built for every reply and kept in shareBoard so onLayoutChange can
        // dismiss it; it is anchored at the bottom of llayPop.
        shareBoard = new MyMessagePopupW(MyMessageActivity.this,twitterInfo,replyID,replyUID);
        // 显示窗口
        shareBoard.showAtLocation(MyMessageActivity.this.llayPop, Gravity.BOTTOM, 0, 0);
    }

    //评论
    public void sendMsgSimp(TwitterInfo twitterInfo,long replyID,long replyUID) {
        //显示评论窗体
        llySendCommentView.setVisibility(View.VISIBLE);
        //显示时初始化评论参数
        llySendCommentView.setTwitterInfo(twitterInfo,replyID,replyUID,null);
        final EditText mContentEt = (EditText )llySendCommentView.
                findViewById(R.id.comment_etx);

        // The input is made focusable and focused before showSoftInput, which needs a focused view
        // to attach the keyboard to.
        mContentEt.setFocusable(true);
        mContentEt.setFocusableInTouchMode(true);
        mContentEt.requestFocus();
        //弹出软键盘
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mContentEt, InputMethodManager.SHOW_FORCED);

        // Each call replaces the key listener; back hides the comment view and consumes the event,
        // while other keys pass through.
        mContentEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                boolean isConsume = false;
                if(i == KeyEvent.KEYCODE_BACK) {
                    // 点击回退键的时候让当前评论窗口消失
                    llySendCommentView.setVisibility(View.GONE);
                    isConsume = true;
                }
                return isConsume;
            }
        });
    }

    /**
     * 控件变化监听事件
     */

    @Override
    public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
        // SOFT_STATUS works as a shared two-step flag: once it is 1, the first layout change only
        // moves it to 2; the next change dismisses any reply popup and resets it to 0; at 0 or any
        // other value nothing happens.
        if ("1".equals(MyValues.getInstance().SOFT_STATUS)) {
            /**
             * 第一次布局变化时只记录状态
             */
            MyValues.getInstance().SOFT_STATUS = "2";
        } else if ("2".equals(MyValues.getInstance().SOFT_STATUS)) {
            /**
             * 再次布局变化时关闭回复弹窗
             */
            if (shareBoard != null) {
                shareBoard.dismiss();
            }
            MyValues.getInstance().SOFT_STATUS = "0";
        }
    }

    @Override
    public void uiDataError(VolleyError error) {
        // 当前的列表中是否有值，错误就在列表尾部提示错误，否则就弹出错误页面
        if (mInfos != null && !mInfos.isEmpty()) {
            // With messages already shown, the failure is reported at the list footer and the
            // refresh spinner stops, keeping the list; with none, the full error page is shown
            // instead.
            mRefreshLayout.onLoadFailed();
            mRefreshLayout.setRefreshing(false);
            error.printStackTrace();
        } else {
            onLoadFailed();
        }

    }

    @Override
    public void uiDataSuccess(Object result) {
        // The cast matches getData, which parses the response with MyMsgBoxResultInfo as the data
        // type.
        ResultWrapper<MyMsgBoxResultInfo> model = (ResultWrapper<MyMsgBoxResultInfo>) result;
        setData(model);
    }

    @Override
    public Object getData(String json) {
        return HttpUtil.dataSwitch(json, MyMsgBoxResultInfo.class);
    }

    @Override
    public void loadData(int currentPage) {
        // Guards against loadData running before initData has created mPageInfo.
        if (null == mPageInfo) {
            mPageInfo = new PageInfo();
        }

        MyMessageRequestInfo nRequestInfo = new MyMessageRequestInfo();
        nRequestInfo.setCurrentPage(currentPage);
        // Needs a logged-in user; the user id is sent with the requested page number.
        nRequestInfo.setUserID(LoginManager.getInstance().getmInfo().getUserID());

        try {
            // 我的消息盒子url
            String basePath = "http://msgbox.example/api/GetMsgBoxV4?";
            // toPrames turns the request fields into the query string appended after the base
            // path.
            String getPrames = nRequestInfo.toPrames();
            String url = basePath + getPrames;
            CLog.sysout("我的消息盒子URL="+url);
            // 执行get方法
            mActivityHttpHelper.sendGetRequest(this,url,
                    MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            // An exception while building or sending the request is printed and swallowed here, so
            // this path triggers no error callback and the list keeps its current state.
            e.printStackTrace();
        }
    }
}
