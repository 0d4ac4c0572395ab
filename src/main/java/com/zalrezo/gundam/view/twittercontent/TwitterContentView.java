/*
 * A post detail screen built on a load-state layout: loadData requests the post with a GET,
 * getData parses the reply into a paged wrapper whose rows are CommentInfo[], and uiDataSuccess
 * stores the post, comments, likes and paging before setData hands them to the comment list and
 * the send bar. initExtras must run before loadData, since it supplies the post ID and the request
 * variant. The reply target (ReplyID/ReplyUID) is kept both here and in SendCommentView. It is set
 * through the ReplyCommentCallBack given to the comment list, and initEditor clears both copies.
 * Size changes and the header's return action switch the input hint between replying and plain
 * commenting.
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

/**
 * 微博详细页面
 * 
 * @ClassName TwitterContentView
 */
public class TwitterContentView extends BaseLoadStateRelativityLayout
{
    private CommentListView   commentListView;
    private SendCommentView   sendCommentView;
    private ReplyCommentCallBack replyCommentHelp;
    private TwitterInfo          weiBoInfo;
    private PageInfo               pageInfo;
    private List<CommentInfo> commentList;
    private List<LikeInfo>         likeList;
    private long                   twritterId;
    /**
     * A value of 2 adds the Statistics, Modelid and Btnid parameters to the detail request, and
     * any other value sends the plain request.
     */
    private int                    showType     = 1;
    /**
     * Set by initExtras. When true, the first showInfoMode call with a logged-in user opens the
     * keyboard, then sets it to false so this happens once.
     */
    private boolean                isShowInfoMode = false;
    /**
     * -1 means no comment is being replied to. This copy is passed to the comment list in setData,
     * so it must stay in step with the one in SendCommentView.
     */
    public    long                   ReplyID               = -1;
    public    long                   ReplyUID               = -1;
    /**
     * Filled in by the callback's setReplyName and read later for the "回复" hint, so it must be set
     * before replycomment runs for the hint to name the right user.
     */
    private String replyName;
    
    public TwitterContentView(Context context)
    {
        super(context);
    }
    
    public TwitterContentView(Context context, AttributeSet attrs)
    {
        
        super(context, attrs);
    }
    
    public TwitterContentView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public void initExtras(long twritterId, int showType, boolean isShowInfoMode)
    {
        this.twritterId = twritterId;
        this.showType = showType;
        this.isShowInfoMode = isShowInfoMode;
    }
    
    @Override
    public View getContentView()
    {
        // Gives the base layout the loading_ly view, whose state the load-state layout switches
        // between loading, success, failure and empty.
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
            // A new header is built on each successful load. Its return action clears the reply
            // target, so leaving a reply from the header goes back to a plain comment.
            TwitterContenttHeadView mContenttHeadView = new TwitterContenttHeadView(mContext);
            mContenttHeadView.setAction(new TwitterContenttHeadView.RebackAction() {
                
                @Override
                public void returnAction()
                {
                    initEditor();
                }
            });
            commentListView.initCommentData(mContenttHeadView, weiBoInfo, likeList,
                                            ReplyID, commentList, pageInfo,
                                            replyCommentHelp);
            // The send bar gets the freshly loaded post, so a comment count raised after sending
            // applies to this same object.
            sendCommentView.setTwitterInfo(weiBoInfo, ReplyID, ReplyUID);
        }
    }
    
    public void showInfoMode()
    {
        if (isShowInfoMode)
        {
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
        // Handed to the comment list in setData. A tapped comment reports its ID and author here,
        // and both copies of the reply target are updated before the keyboard opens.
        replyCommentHelp = new ReplyCommentCallBack()
        {

            @Override
            public void replycomment(long replyID, long replyUID)
            {
                ReplyID = replyID;
                ReplyUID = replyUID;
                sendCommentView.setTwitterInfo(weiBoInfo, replyID, replyUID);
                // The hint changes only when a name is known and the ID is a real one. Otherwise
                // the hint keeps its last value.
                if (!TextUtils.isEmpty(replyName) && replyID != -1)
                {
                    sendCommentView.setEditTxHint("回复" + replyName);
                }
                Util.keyboardShow(mContext);
            }

            @Override
            public void setReplyName(String replyName)
            {
                TwitterContentView.this.replyName = replyName;
            }
        };
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // A taller view resets to a plain comment. A shorter one re-applies the hint that matches
        // the current target, but only once a reply name has been stored.
        if (h > oldh)
        {
            initEditor();
        }
        else
        {
            if (!TextUtils.isEmpty(replyName))
            {
                if (ReplyID != -1)
                {
                    sendCommentView.setEditTxHint("回复" + replyName);
                }
                else
                {
                    sendCommentView.setEditTxHint("发表评论");
                }
            }
        }
    }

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
        // The keyboard is opened only for a logged-in user, since otherwise the send bar shows the
        // login prompt and no text box.
        if (LoginManager.getInstance().isLoginV70())
        {
            showInfoMode();
        }
    }
    
    @Override
    public void uiDataError(VolleyError error)
    {
        error.printStackTrace();
        onLoadFailed();
    }
    
    @Override
    public void uiDataSuccess(Object obj)
    {
        try {
            // A cast failure or a missing data part is caught below, and the finally block still
            // decides whether the empty state is shown.
            ResultForPageWrapper<?> baseInfo = (ResultForPageWrapper<?>) obj;
            if (baseInfo.getCode() == 1)
            {
                commentList = new ArrayList<CommentInfo>();
                commentList.addAll(Arrays.asList((CommentInfo[]) baseInfo.getData().getRdata()));
                // weiBoInfo is replaced only on code 1. A later failed or refused load therefore
                // keeps the post from an earlier success, and the finally block then shows no
                // empty state.
                weiBoInfo = baseInfo.getData().getTwitterInfo();
                likeList = new ArrayList<LikeInfo>();
                likeList = baseInfo.getData().getLikeList();
                pageInfo = baseInfo.getData().getPages();
                setData();
                onLoadSuccess();
                sendCommentView.setVisibility(View.VISIBLE);
            }
            else
            {
                ToastUtil.showToast(mContext, baseInfo.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Without any post loaded, the screen shows its empty state and hides the send bar, so
            // no comment can be sent against a null post.
            if (weiBoInfo == null)
            {
                onLoadEmpty();
                sendCommentView.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void loadData(int index)
    {
        BaseIndexRequestInfo requestInfo = new BaseIndexRequestInfo();
        requestInfo.setUserID(LoginManager.getInstance().getmInfo().getUserID());
        requestInfo.setUserName(LoginManager.getInstance().getmInfo().getUserName());
        requestInfo.setTwitterID(twritterId);
        try {
            String requestUrl = "";
            // With showType 2 and post ID 7, the URL is the endpoint, then the toPrames query,
            // then "&Statistics=1&Modelid=1001&Btnid=100101".
            if (showType == 2)
            {
                requestUrl = "http://api.example/api/TwitterContentV4?" + requestInfo.toPrames()
                        + "&Statistics=1" + "&Modelid=1001" + "&Btnid=100101";
            }
            else
            {
                requestUrl = "http://api.example/api/TwitterContentV4?" + requestInfo.toPrames();
            }
            CLog.sysout("脚本微博详情页UTL=" + requestUrl);
            mActivityHttpHelper.sendGetRequest(mContext, requestUrl, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public Object getData(String json)
    {
        // The page wrapper's row data is parsed as CommentInfo[], which uiDataSuccess then copies
        // into commentList.
        return HttpUtil.dataSwitch1(json, CommentInfo[].class);
    }
    
}
