package com.zalrezo.gundam.view.index;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.AttentionAdapter;
import com.zalrezo.gundam.manager.TopicManager;
import com.zalrezo.gundam.model.TopicInfo;

import java.util.List;

/**
 * 首页引导头：手机里装了的游戏有还没关注的话题时，列出来（最多两个）并可直接关注
 */
public class IndexHeadView extends LinearLayout {

	public IndexHeadView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		TextView titleTv = new TextView(context);
		titleTv.setText(R.string.widgets_index_head_title);
		addView(titleTv);
		List<TopicInfo> topics = TopicManager.getInstance().getTopicForInstall(0, 2);
		AttentionAdapter adapter = new AttentionAdapter(context, topics);
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}
}
