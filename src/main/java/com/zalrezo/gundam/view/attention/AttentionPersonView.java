/*
 * Shows a follow button for one user and hides it when that user is the logged-in account. A click
 * in the base class calls loadData, which sends the AddAttention request for mUserInfo. On
 * success, sendAttentionBroadcast announces the change. While the view is attached,
 * mAttentionReceiver listens for such broadcasts and copies any new follow state for the same user
 * ID into this button.
 */
package com.zalrezo.gundam.view.attention;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.PopupWindowManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.model.AttentionInfo;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.model.request.BaseIndexRequestInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.util.StringUtil;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;

/**
 * 
 * 加关注(个人)
 * 
 */
public class AttentionPersonView extends BaseAddAttentionView {

	private UserInfo mUserInfo;

	public AttentionPersonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AttentionPersonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isShowView(AttentionInfo info) {
		// Reads mInfo rather than the parameter; initAddAttention assigns mInfo before calling
		// this, so both hold the same object there.
		mUserInfo = (UserInfo) mInfo;
		if (LoginManager.getInstance().isLogin()) {
			// Comparing against the logged-in user's ID keeps people from following themselves:
			// the button is hidden and initAddAttention skips rendering.
			if (mUserInfo.getUserID() == LoginManager.getInstance().getmInfo().getUserID()) {
				setVisibility(View.GONE);
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	@Override
	public void loadData(int type) {
		try {
			PopupWindowManager.getInstance().getWaitPopForCenter(mContext,
					StringUtil.StrForResId(mContext, R.string.request_add_attention), null);
			BaseIndexRequestInfo requestInfo = new BaseIndexRequestInfo();
			// The follower is the logged-in user and the target is mUserInfo, sent as a string;
			// type is 1 to follow or 0 to unfollow, as chosen in onClick.
			requestInfo.setUserID(LoginManager.getInstance().getmInfo().getUserID());
			requestInfo.setAddAttUserID(String.valueOf(mUserInfo.getUserID()));
			requestInfo.setType(type);
			String url = "https://app.example/api/AddAttention?" + requestInfo.toPrames();
			mActivityHttpHelper.sendGetRequest(mContext, url, MyValues.getInstance().TIME_OUT);
			// The analytics event is recorded only after the request was handed off without
			// throwing.
			UMManager.getInstance().onEvent( getContext(),"关注");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sendAttentionBroadcast() {
		IntentUtil.toAttentionBroadcast(mContext, mUserInfo);
	}

	private BroadcastReceiver mAttentionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			UserInfo info = (UserInfo) intent.getSerializableExtra("user_info_key");
			// Only broadcasts about the same user ID update this button, so several buttons for
			// one user stay in step.
			if (info != null && mUserInfo.getUserID() == info.getUserID()) {
				// A button whose state is ALWAYS_GONE (2) ignores broadcasts and keeps that state.
				if (mUserInfo.getAttention() != ALWAYS_GONE) {
					mUserInfo.setAttention(info.getAttention());
					setAttention(mUserInfo.getAttention());
				}
			}
		}
	};

	@Override
	protected void onAttachedToWindow() {
		// Registering on attach and unregistering on detach means only views currently on screen
		// react to follow broadcasts.
		mAttentionReceiver.registerReceiver(getContext(), new IntentFilter("send_attention_action"));
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		mAttentionReceiver.unregisterReceiver();
		super.onDetachedFromWindow();
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		super.setOnClickListener(l);
	}
}
