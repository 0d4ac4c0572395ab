package com.zalrezo.gundam.view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * 菱形的用户头像，点击进入该用户的微贴列表
 */
public class RhombusHeadImageView extends CanSetImageView {

	private final Path mPath = new Path();

	public RhombusHeadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight();
		mPath.reset();
		mPath.moveTo(w / 2, 0);
		mPath.lineTo(w, h / 2);
		mPath.lineTo(w / 2, h);
		mPath.lineTo(0, h / 2);
		mPath.close();
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
