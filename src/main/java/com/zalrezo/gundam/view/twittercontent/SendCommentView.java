/*
 * A comment bar for one post: when the user is logged in at construction it shows a text box and a
 * send button, and otherwise it shows only a prompt that opens the login screen. The caller sets
 * the target post and an optional reply target through setTwitterInfo. A tap on send checks the
 * text, shows a wait popup and sends one GET request through an ActivityHttpHelper made in
 * initData. That helper's callbacks clear the duplicate-send guard, close the popup and, on a
 * server code of 1, bump the post's comment count and broadcast it.
 */
package com.zalrezo.gundam.view.twittercontent;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.PopupWindowManager;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.WeiBoContentInfo;
import com.zalrezo.gundam.model.request.SendCommentRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.util.StringUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

public class SendCommentView extends LinearLayout
{
    private              View                sendComment;
    public EditText commentStr;
    /**
     * The post being commented on. sendComment reads its twitter ID and owner ID, and the success
     * callback updates its comment count, so setTwitterInfo must be called before the first send.
     */
    private WeiBoContentInfo weiBoInfo;
    private Context          context;
    /**
     * 回复的评论ID
     */
    private long             replyID      = -1;
    /**
     * 回复评论所属的uid
     */
    private long             replyUID     = -1;
    /**
     * Guards against duplicate submissions. It is cleared in the success and error callbacks, or
     * when building or sending the request fails, so taps while a request is pending send nothing.
     */
    private boolean          isSendMsgToService = true;
    private LinearLayout     mLlayToLogin;
    private ActivityHttpHelper mActivityHttpHelper;
    
    public SendCommentView(Context context)
    {
        super(context);
        init(context);
    }
    
    public SendCommentView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }
    
    public SendCommentView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }
    
    private void init(Context context)
    {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.send_comment_layout, this);
        commentStr = (EditText) findViewById(R.id.comment_etx);
        commentStr.setHint("发表评论");
        sendComment = findViewById(R.id.send_comment_lr);
        mLlayToLogin = (LinearLayout) findViewById(R.id.llay_to_login);
        // The login state is read only here, so the choice between the editor and the login prompt
        // holds until a new view is built.
        if (LoginManager.getInstance().isLoginV70())
        {
            // 已登录
            mLlayToLogin.setVisibility(View.GONE);
            commentStr.setVisibility(View.VISIBLE);
            sendComment.setVisibility(VISIBLE);
        }
        else
        {
            mLlayToLogin.setVisibility(View.VISIBLE);
            commentStr.setVisibility(View.GONE);
            sendComment.setVisibility(GONE);
        }
        // initData has to run before initListener so that mActivityHttpHelper exists before any
        // click can reach sendComment.
        initData();
        initListener();
    }
    
    /**
     * 评论微博
     * 
     * @param weiBoInfo
     *            详情信息
     * @param replyID
     *            No 回复的评论ID
     * @param replyUID
     *            No 回复的评论UserID
     */
    public void setTwitterInfo(WeiBoContentInfo weiBoInfo, long replyID, long replyUID)
    {
        this.weiBoInfo = weiBoInfo;
        this.replyID = replyID;
        this.replyUID = replyUID;
    }
    
    public void setEditTxHint(String info)
    {
        commentStr.setHint(info);
    }
    
    private void sendComment(String commentInfo)
    {
        // Any exception while the request is built or sent, including a null weiBoInfo or login
        // info, lands in the catch, which resets the guard and closes the wait popup the click
        // handler opened.
        try {
            if (isSendMsgToService)
            {
                isSendMsgToService = false;
                SendCommentRequestInfo sendInfo = new SendCommentRequestInfo();
                sendInfo.setUserID(LoginManager.getInstance().getmInfo().getUserID());
                sendInfo.setTwitterID(weiBoInfo.getTwitterID());
                sendInfo.setTwitterUID(weiBoInfo.getUserID());
                sendInfo.setReplyID(replyID);
                sendInfo.setReplyUID(replyUID);
                sendInfo.setReplyContent(commentInfo);
                // The request fields are turned into a query string by toPrames and appended to
                // the endpoint, so the comment text travels in the URL of a GET request.
                String params = sendInfo.toPrames();
                String url = "http://api.example/api/Reply?" + params;
                CLog.sysout("提交评论-" + sendInfo.getReplyContent() + "-URL=" + url);
                mActivityHttpHelper.sendGetRequest(getContext(), url, MyValues.getInstance().TIME_OUT2);
            }
        } catch (Exception e) {
            isSendMsgToService = true;
            PopupWindowManager.getInstance().dismiss();
            e.printStackTrace();
        }
    }
    
    private void initData()
    {
        mActivityHttpHelper = new ActivityHttpHelper(new IUIDataListener() {
            
            @Override
            public void uiDataSuccess(Object obj)
            {
                // The guard is reset and the popup closed before the result code is checked, so a
                // server-side refusal still allows another attempt.
                isSendMsgToService = true;
                PopupWindowManager.getInstance().dismiss();
                ResultWrapper<?> baseInfo = (ResultWrapper<?>) obj;
                if (baseInfo.getCode() == 1)
                {
                    // The count is raised on the shared WeiBoContentInfo object, and the new value
                    // goes out in the broadcast. For example, a post with 4 comments broadcasts 5
                    // under "twitter_comment_nums" with its twitter ID.
                    weiBoInfo.setCNum(weiBoInfo.getCNum() + 1);
                    Intent intent = new Intent("action_refresh_comment");
                    intent.putExtra("twitter_id_key", weiBoInfo.getTwitterID());
                    intent.putExtra("twitter_comment_nums", weiBoInfo.getCNum());
                    BaseApplication.getInstance().sendBroadcast(intent);
                    ToastUtil.showToast(context, "恭喜,评论成功！");
                    commentStr.setText("");
                    Util.keyboardHide(context, commentStr);
                }
                else
                {
                    ToastUtil.showToast(context, baseInfo.getMsg());
                }
            }
            
            @Override
            public void uiDataError(VolleyError error)
            {
                isSendMsgToService = true;
                PopupWindowManager.getInstance().dismiss();
                ToastUtil.showToast(context, "抱歉,评论失败！");
                error.printStackTrace();
            }
        }, new IAnalysisJson() {
            
            @Override
            public Object getData(String json)
            {
                // The reply body is parsed with a null data class, because the success callback
                // only reads the code and message of the ResultWrapper.
                return HttpUtil.dataSwitch(json, null);
            }
        });
    }
    
    private void initListener()
    {
        sendComment.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                String comment = commentStr.getText().toString();
                // Text made only of spaces or line breaks counts as empty, so it gets the toast
                // rather than a request.
                if (!TextUtils.isEmpty(comment.trim()) && !TextUtils.isEmpty(comment.trim().replaceAll("\n", "")))
                {
                    // The wait popup is shown before sendComment is called. It is closed only by
                    // the callbacks or the catch block in sendComment.
                    PopupWindowManager.getInstance().getWaitPopForCenter(context, StringUtil.StrForResId(context, R.string.send_comment_msg), null);
                    sendComment(filterStr(comment));
                }
                else
                {
                    ToastUtil.showToast(context, "评论怎么可以没有文字.");
                }
            }
        });
        
        mLlayToLogin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v)
            {
                IntentUtil.toLoginChangeActivity(getContext());
            }
        });
    }
    
    /**
     * Resets the reply target to -1 so that the next send is a plain comment on the post rather
     * than a reply.
     */
    public void initReplyID()
    {
        replyID = -1;
        replyUID = -1;
    }
    
    /**
     * 过滤评论前面的回车
     */
    private String filterStr(String str)
    {
        // Trims the text and, while the result starts with a line break, drops that first
        // character and repeats. For example, "  hi \n" becomes "hi".
        String content = str.trim();
        int i = content.indexOf("\n");
        if (i == 0)
        {
            return filterStr(content.substring(i + 1, content.length()));
        }
        return content;
    }
}
