/*
 * A follow-person button variant that disappears once the person is followed, and reappears
 * unselected with the follow label when following is off. It overrides the parent's success,
 * failure and initial-state hooks. On success it toggles mInfo's attention flag between 0 and 1
 * and then broadcasts the change.
 */
package com.zalrezo.gundam.view.attention;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.PopupWindowManager;
import com.zalrezo.gundam.model.AttentionInfo;
import com.zalrezo.util.ToastUtil;

/** 
 * 关注后隐藏自身的关注人按钮
 */
public class AttentionPersonForGoneView extends AttentionPersonView {

	public AttentionPersonForGoneView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AttentionPersonForGoneView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	protected void attentionSucceed() {
		PopupWindowManager.getInstance().dismiss();
		// The flag still holds the state from before the request, so 0 here means a follow just
		// succeeded and the button hides.
		if (mInfo.getAttention() == 0) {
			mInfo.setAttention(1);
			setVisibility(View.GONE);
		}else{
			setVisibility(View.VISIBLE);
			mInfo.setAttention(0);
			setSelected(false);
			setText(mAttentionStr);
		}
		sendAttentionBroadcast();
	}
	
	@Override
	protected void setAttentionView(AttentionInfo info) {
		if (info.getAttention() == 0) {
			setVisibility(View.VISIBLE);
			setSelected(false);
			setText(mAttentionStr);
		}else{
			setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void attentionFail() {
		PopupWindowManager.getInstance().dismiss();
		if (mInfo.getAttention() == 0) {
			setVisibility(View.VISIBLE);
			setSelected(false);
			setText(mAttentionStr);
			ToastUtil.showToast(mContext, mContext.getString(R.string.add_attention_fail));
		}else{
			setVisibility(View.GONE);
		}	
	}

}
