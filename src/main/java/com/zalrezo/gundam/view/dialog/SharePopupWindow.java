package com.zalrezo.gundam.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.utils.http.HttpConstants;

/**
 * 分享面板：微信、朋友圈、QQ，或转发到凤我
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

	private Activity mActivity;
	private TwitterInfo mInfo;

	@SuppressLint("InflateParams")
	public SharePopupWindow(Activity activity, TwitterInfo info) {
		mActivity = activity;
		mInfo = info;
		View root = LayoutInflater.from(activity).inflate(R.layout.share_popup_window, null);
		root.findViewById(R.id.share_wx_tv).setOnClickListener(this);
		root.findViewById(R.id.share_wx_circle_tv).setOnClickListener(this);
		root.findViewById(R.id.share_qq_tv).setOnClickListener(this);
		root.findViewById(R.id.share_fw_tv).setOnClickListener(this);
		root.findViewById(R.id.share_cancel_tv).setOnClickListener(this);
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		dismiss();
		if (id == R.id.share_fw_tv) {
			new ShareFWPopupWindow(mActivity, mInfo).showAtLocation(mActivity.getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);
		} else if (id == R.id.share_wx_tv) {
			share(SHARE_MEDIA.WEIXIN);
		} else if (id == R.id.share_wx_circle_tv) {
			share(SHARE_MEDIA.WEIXIN_CIRCLE);
		} else if (id == R.id.share_qq_tv) {
			share(SHARE_MEDIA.QQ);
		}
	}

	private void share(SHARE_MEDIA media) {
		String title = mInfo.getScriptName() == null ? mActivity.getString(R.string.app_name) : mInfo.getScriptName();
		UMManager.getInstance().webShow(mActivity, media, title, mInfo.getContentStr(),
				HttpConstants.API_SHARE_INDEX + mInfo.getTwitterID(), "1");
	}
}
