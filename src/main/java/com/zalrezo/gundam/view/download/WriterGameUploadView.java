package com.zalrezo.gundam.view.download;

import android.content.Context;
import android.util.AttributeSet;

import com.zalrezo.gundam.view.search.TopicGameUploadView;

/**
 * 作者「制作的游戏」列表里的游戏下载按钮，与专题游戏下载窗口相同
 */
public class WriterGameUploadView extends TopicGameUploadView {

	public WriterGameUploadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WriterGameUploadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WriterGameUploadView(Context context) {
		super(context);
	}
}
