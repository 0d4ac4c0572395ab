package com.zalrezo.gundam.view.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;

/**
 * 在目标view右上角显示的角标（小红点或数字）。目标view在它的父布局里被换成一个FrameLayout，
 * 目标和角标都放在里面；角标开始是隐藏的，show()后显示
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, View target) {
		super(context);
		ShapeDrawable bg = new ShapeDrawable(new OvalShape());
		bg.getPaint().setColor(getResources().getColor(R.color.widgets_badge_bg));
		setBackgroundDrawable(bg);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setVisibility(View.GONE);

		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(context);
		parent.addView(container, index, lp);
		container.addView(target);
		container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	/**
	 * @param horizontal 距目标右边的距离（像素）
	 * @param vertical 距目标上边的距离（像素）
	 */
	public void setBadgeMargin(int horizontal, int vertical) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		lp.rightMargin = horizontal;
		lp.topMargin = vertical;
		setLayoutParams(lp);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
