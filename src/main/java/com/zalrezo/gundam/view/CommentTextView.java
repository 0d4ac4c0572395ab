package com.zalrezo.gundam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.model.ReplyInfo;
import com.zalrezo.gundam.model.ReplyInfos;

/**
 * 微贴下显示最新的几条回复，一条一行：“A：内容”，回复别人的是“A 回复 B：内容”
 */
public class CommentTextView extends TextView {

	public CommentTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCommentInfo(ReplyInfos replyInfos) {
		StringBuilder sb = new StringBuilder();
		if (replyInfos != null && replyInfos.getInfos() != null) {
			for (ReplyInfo info : replyInfos.getInfos()) {
				if (sb.length() > 0) {
					sb.append('\n');
				}
				// CommentID为-1是直接评论微贴，否则是回复CUserName
				if (info.getCommentID() != -1) {
					sb.append(getContext().getString(R.string.widgets_reply, info.getRUserName(),
							info.getCUserName(), info.getContent()));
				} else {
					sb.append(getContext().getString(R.string.widgets_comment, info.getRUserName(),
							info.getContent()));
				}
			}
		}
		setText(sb.toString());
	}
}
