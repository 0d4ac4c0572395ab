/*
 * A text view that shows a post's topic title and is hidden when the title is empty. On click it
 * opens topic search results unless it already sits inside the topic info screen. Every
 * constructor wires the click listener, and setInfo must be called before a click, since the click
 * reads the topic ID from the stored item.
 */
package com.zalrezo.gundam.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.gundam.activity.TopicInfoActivity;
import com.zalrezo.gundam.model.WeiBoContentInfo;
import com.zalrezo.gundam.utils.IntentUtil;

/**
 * 话题名字textview
 * 
 * 
 */
public class TopicTextView extends TextView {

	private WeiBoContentInfo mInfo;

	public TopicTextView(Context context) {
		super(context);
		init();
	}

	public TopicTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TopicTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOnClickListener(mClickListener);
	}

	private OnClickListener mClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Context context = getContext();
			if (!(context instanceof TopicInfoActivity)) {
				// 已在话题页内时不再跳转
				IntentUtil.toSearchForTopicResultActivity(getContext(), mInfo.getTopicID());
			}
		}

	};

	public void setInfo(WeiBoContentInfo info) {

		this.mInfo = info;
		// TextUtils.isEmpty treats both a null title and an empty one as absent, so the view
		// collapses with GONE.
		if (TextUtils.isEmpty(info.getTwitterTitle())) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			setText(info.getTwitterTitle());
		}

	}
}
