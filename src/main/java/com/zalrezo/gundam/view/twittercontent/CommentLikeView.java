package com.zalrezo.gundam.view.twittercontent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.LikeManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.model.CommentInfo;
import com.zalrezo.gundam.utils.IntentUtil;

/**
 * 评论的点赞按钮，选中状态对应 IfLike
 */
public class CommentLikeView extends TextView implements View.OnClickListener {

	private CommentInfo mInfo;
	private long mReplyId = -1;

	public CommentLikeView(Context context) {
		super(context);
		setOnClickListener(this);
	}

	public CommentLikeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public CommentLikeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnClickListener(this);
	}

	public void initInfo(CommentInfo info, long replyId) {
		mInfo = info;
		mReplyId = replyId;
		setLikeStyle();
	}

	@Override
	public void onClick(View v) {
		if (!LoginManager.getInstance().isLogin()) {
			IntentUtil.toLoginChangeActivity(getContext());
			return;
		}
		UMManager.getInstance().onEvent(getContext(), "点赞");
		int opType;
		if (mInfo.getIfLike() == 0) {
			opType = 1;
			mInfo.setLikes(mInfo.getLikes() + 1);
		} else {
			opType = 0;
			mInfo.setLikes(mInfo.getLikes() - 1);
		}
		mInfo.setIfLike(opType);
		setLikeStyle();
		LikeManager.getInstance().saveLikeInfo(mInfo.getTwitterID(), mReplyId, opType);
		startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_animation));
	}

	private void setLikeStyle() {
		setSelected(mInfo.getIfLike() != 0);
		int like = mInfo.getLikes();
		setText(like <= 0 ? "赞" : String.valueOf(like));
	}
}
