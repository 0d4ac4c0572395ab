package com.zalrezo.gundam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 下载更新的横向进度条，进度0到100
 */
public class UpdateProgress extends ProgressBar {

	public UpdateProgress(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setMax(100);
	}
}
