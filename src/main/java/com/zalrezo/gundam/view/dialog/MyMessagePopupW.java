package com.zalrezo.gundam.view.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zalrezo.gundam.activity.MyMessageActivity;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.view.twittercontent.SendCommentView;

/**
 * 消息盒子里回复评论的输入弹窗
 */
public class MyMessagePopupW extends PopupWindow {

	public MyMessagePopupW(MyMessageActivity activity, TwitterInfo info, long replyID, long replyUID) {
		SendCommentView view = new SendCommentView(activity);
		view.setTwitterInfo(info, replyID, replyUID);
		view.setEditTxHint("回复");
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
}
