/*
 * Loads one game post with its comments over HTTP and shows them in a comment list with a send bar
 * below. loadData builds a GET request from the logged-in user and the post id given to
 * initExtras. getData parses the reply into CommentInfo items, and uiDataSuccess stores the post,
 * comments, likes and paging before setData builds a TwitterContenttHeadView and hands everything
 * to CommentListView and SendCommentView. ReplyID and ReplyUID hold the current reply target; the
 * reply callback sets them, and initEditor resets them to -1, meaning a plain comment.
 */
package com.zalrezo.gundam.view.twittercontent;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.inf.ReplyCommentCallBack;
import com.zalrezo.gundam.loadstate.BaseLoadStateRelativityLayout;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.CommentInfo;
import com.zalrezo.gundam.model.LikeInfo;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.request.BaseIndexRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TwitterGameContentView extends BaseLoadStateRelativityLayout
{
    private TwitterInfo weiBoInfo;

    private CommentListView commentListView;

    private List<CommentInfo> commentList;

    private PageInfo pageInfo;

    private List<LikeInfo> likeList;

    /**
     * Set by initExtras and sent as the request's twitter id, so initExtras must run before
     * loadData.
     */
    private long twritterId;

    private SendCommentView sendCommentView;

    private ReplyCommentCallBack replyCommentHelp;

    /**
     * -1 means there is no reply target; any other value is the comment being replied to.
     */
    public long ReplyID = -1;

    public long ReplyUID = -1;

    /**
     * A value of 2 adds the statistics parameters to the request URL.
     */
    private int showType = 1;

    private String replyName;

    // 是否展示消息模式
    private boolean isShowInfoMode = false;

    public TwitterGameContentView(Context context)
    {
        super(context);

    }

    public TwitterGameContentView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TwitterGameContentView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Stores the post id, show type and one-shot keyboard flag used later by loadData and
     * showInfoMode.
     */
    public void initExtras(long twritterId, int showType, boolean isShowInfoMode)
    {
        this.twritterId = twritterId;
        this.showType = showType;
        this.isShowInfoMode = isShowInfoMode;
    }

    @Override
    public View getContentView()
    {
        return findViewById(R.id.loading_ly);
    }

    @Override
    public void initData()
    {
        pageInfo = new PageInfo();
    }

    private void setData()
    {
        if (weiBoInfo != null)
        {
            // A new head view is built on each call and handed to the list, and its comment-prompt
            // callback clears the reply target.
            TwitterContenttHeadView mContenttHeadView = new TwitterContenttHeadView(mContext);
            mContenttHeadView.setAction(new TwitterContenttHeadView.RebackAction() {

                @Override
                public void returnAction()
                {
                    initEditor();
                }
            });

            // The value 3 matches TRAN_GAME in the head view, so any post with a game id gets the
            // game layout whatever flag the server sent.
            if (weiBoInfo.getGameID() > 0)
                weiBoInfo.setIfReTrans(3);// 给游戏发的评论设置一个特定的传输标示

            commentListView.initCommentData(mContenttHeadView, weiBoInfo, likeList, ReplyID, commentList, pageInfo, replyCommentHelp);
            sendCommentView.setTwitterInfo(weiBoInfo, ReplyID, ReplyUID);
        }
    }

    /**
     * Opens the keyboard at most once, because the flag is cleared after the first use.
     */
    public void showInfoMode()
    {
        if (isShowInfoMode) {
            Util.keyboardShow(mContext);
            isShowInfoMode = false;
        }
    }

    @Override
    public void initListener()
    {
    }

    @Override
    public void initView()
    {
        LinearLayout.inflate(mContext, R.layout.twitter_content_view, this);
        commentListView = (CommentListView) findViewById(R.id.comment_list_ly);
        sendCommentView = (SendCommentView) findViewById(R.id.send_comment_ly);

        // Replying to a comment stores the target ids, forwards them to the send bar, updates the
        // hint and opens the keyboard.
        replyCommentHelp = new ReplyCommentCallBack() {

            @Override
            public void replycomment(long ReplyID, long ReplyUID)
            {
                TwitterGameContentView.this.ReplyID = ReplyID;
                TwitterGameContentView.this.ReplyUID = ReplyUID;
                sendCommentView.setTwitterInfo(weiBoInfo, ReplyID, ReplyUID);
                // The hint changes only when a name came through setReplyName and the target is a
                // real reply, not -1.
                if (!TextUtils.isEmpty(replyName) && ReplyID != -1)
                    sendCommentView.setEditTxHint("回复" + replyName);
                Util.keyboardShow(mContext);
            }

            @Override
            public void setReplyName(String name)
            {
                replyName = name;
            }
        };
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // When the view grows taller, for example from 800 to 1200 px, the reply target is
        // cleared. Otherwise the hint is restored for the current target if a reply name is known.
        if (h > oldh)
        {
            initEditor();
        }
        else
        {
            if (!TextUtils.isEmpty(replyName))
            {
                if (ReplyID != -1)
                    sendCommentView.setEditTxHint("回复" + replyName);
                else
                    sendCommentView.setEditTxHint("发表评论");
            }
        }
    }

    /**
     * Resets the send bar to a plain comment on this post, with no target and the default hint.
     */
    public void initEditor()
    {
        ReplyID = -1;
        ReplyUID = -1;
        sendCommentView.initReplyID();
        sendCommentView.setEditTxHint("发表评论");
    }

    @Override
    public void invalidateViews()
    {
        showInfoMode();
    }

    @Override
    public void uiDataError(VolleyError error)
    {
        error.printStackTrace();
        onLoadFailed();
    }

    @Override
    public void uiDataSuccess(Object data)
    {
        try
        {
            ResultForPageWrapper<?> wrapper = (ResultForPageWrapper<?>) data;
            // Any code other than 1 only shows the server message in a toast, and the stored data
            // is left as it was.
            if (wrapper.getCode() != 1)
            {
                ToastUtil.showToast(mContext, wrapper.getMsg());
            }
            else
            {
                commentList = new ArrayList<CommentInfo>();
                CommentInfo[] items = (CommentInfo[]) wrapper.getData().getRdata();
                commentList.addAll(Arrays.asList(items));
                weiBoInfo = wrapper.getData().getTwitterInfo();
                likeList = new ArrayList<LikeInfo>();
                likeList = wrapper.getData().getLikeList();
                pageInfo = wrapper.getData().getPages();
                setData();
                onLoadSuccess();
                sendCommentView.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs even after an exception or an error code. If no post was ever stored, the empty
            // state is shown and the send bar is hidden, even when success was reported just
            // before.
            if (weiBoInfo == null)
            {
                onLoadEmpty();
                sendCommentView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadData(int type)
    {
        BaseIndexRequestInfo info = new BaseIndexRequestInfo();
        info.setUserID(LoginManager.getInstance().getmInfo().getUserID());
        info.setUserName(LoginManager.getInstance().getmInfo().getUserName());
        info.setTwitterID(twritterId);

        try
        {
            String prames = info.toPrames();
            String baseUrl = "https://app.api-host.example/api/GameTwitterContent?";
            String url;
            // Show type 2 appends fixed statistics parameters; every other value sends the plain
            // query.
            if (showType == 2) {
                url = baseUrl + prames + "&Statistics=1&Modelid=1001&Btnid=100101";
            } else {
                url = baseUrl + prames;
            }
            CLog.sysout("游戏微博详情页UTL=" + url);
            mActivityHttpHelper.sendGetRequest(mContext, url, MyValues.getInstance().TIME_OUT);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object getData(String result)
    {
        // Parses the response with CommentInfo[] as the item type, which uiDataSuccess casts
        // getRdata back to.
        return HttpUtil.dataSwitch1(result, CommentInfo[].class);
    }

}
