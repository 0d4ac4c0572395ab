package com.zalrezo.gundam.view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 游戏的截图或视频封面；视频（类型1）在中间画一个播放的三角
 */
public class GameImgView extends ImageView {

	/** 1视频，2图片 */
	private int mImgType;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();

	public GameImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.WHITE);
	}

	public void setType(int imgType) {
		mImgType = imgType;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mImgType == 1) {
			float cx = getWidth() / 2f, cy = getHeight() / 2f;
			float r = Math.min(getWidth(), getHeight()) / 8f;
			mPath.reset();
			mPath.moveTo(cx - r, cy - r);
			mPath.lineTo(cx + r, cy);
			mPath.lineTo(cx - r, cy + r);
			mPath.close();
			canvas.drawPath(mPath, mPaint);
		}
	}
}
