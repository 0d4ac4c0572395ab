package com.zalrezo.gundam.view.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.view.index.ShareFengWoView;

/**
 * 分享到凤我（站内转发）的输入弹窗
 */
public class ShareFWPopupWindow extends PopupWindow {

	public ShareFWPopupWindow(Activity activity, TwitterInfo info) {
		ShareFengWoView view = new ShareFengWoView(activity);
		view.setTwitterInfo(info, -1, -1, this);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
}
