/*
 * Follow button for a topic. A click in the base class calls loadData, which sends the
 * TopicAttention request with the topic ID and logged-in user and then shows a wait popup. On
 * success, sendAttentionBroadcast first records the new state in TopicManager and then broadcasts
 * it. The button is always shown.
 */
package com.zalrezo.gundam.view.attention;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.PopupWindowManager;
import com.zalrezo.gundam.manager.TopicManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.model.AttentionInfo;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.model.request.TopicAttentionRequestInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.util.StringUtil;

/**
 * 
 * 加关注（话题）
 * 
 */
public class AttentionTopicView extends BaseAddAttentionView {

	private TopicInfo mTopicInfo;

	public AttentionTopicView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AttentionTopicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void sendAttentionBroadcast() {
		// attentionSucceed has already flipped the attention value on the shared info, so
		// TopicManager and the broadcast both get the new state.
		TopicManager.getInstance().updateAttention(mTopicInfo);
		IntentUtil.toAttentionBroadcast(mContext, mTopicInfo);
	}

	@Override
	public void loadData(int type) {
		try {
			// mTopicInfo is set only here; sendAttentionBroadcast runs after a successful response
			// to this request, so it is set by then.
			mTopicInfo = (TopicInfo) mInfo;
			TopicAttentionRequestInfo mRequestInfo = new TopicAttentionRequestInfo();
			// oType is 1 to follow or 0 to unfollow, as chosen by the base onClick.
			mRequestInfo.setOType(type);
			mRequestInfo.setTopicID(mTopicInfo.getTopicID());
			mRequestInfo.setUserID(LoginManager.getInstance().getmInfo().getUserID());
			String url = "https://app.example/api/TopicAttention?" + mRequestInfo.toPrames();
			mActivityHttpHelper.sendGetRequest(mContext, url, MyValues.getInstance().TIME_OUT);
			PopupWindowManager.getInstance().getWaitPopForCenter(mContext,
					StringUtil.StrForResId(mContext, R.string.request_add_attention), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isShowView(AttentionInfo info) {
		return true;
	}
	@Override
	public void onClick(View v) {
		// The analytics event is recorded on every click, including clicks that only open the
		// login screen.
		super.onClick(v);
		UMManager.getInstance().onEvent( getContext(),"关注话题");
	}
}
