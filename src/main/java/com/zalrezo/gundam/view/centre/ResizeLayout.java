package com.zalrezo.gundam.view.centre;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 消息页顶部的布局，软键盘弹出收起时它的大小跟着变
 */
public class ResizeLayout extends LinearLayout {

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
