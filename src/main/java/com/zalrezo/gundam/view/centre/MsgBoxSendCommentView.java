package com.zalrezo.gundam.view.centre;

import android.content.Context;
import android.util.AttributeSet;

import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.view.dialog.ShareFWPopupWindow;
import com.zalrezo.gundam.view.twittercontent.SendCommentView;

/**
 * 消息盒子页面内直接回复的评论框（即评论框 SendCommentView）
 */
public class MsgBoxSendCommentView extends SendCommentView {

	public MsgBoxSendCommentView(Context context) {
		super(context);
	}

	public MsgBoxSendCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MsgBoxSendCommentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 与 ShareFengWoView 同形；页面内回复没有弹窗，popupWindow 为 null */
	public void setTwitterInfo(TwitterInfo twitterInfo, long replyID, long replyUID, ShareFWPopupWindow popupWindow) {
		setTwitterInfo(twitterInfo, replyID, replyUID);
	}
}
