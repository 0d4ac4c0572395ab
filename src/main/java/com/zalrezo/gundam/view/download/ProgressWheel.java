package com.zalrezo.gundam.view.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.gundam.R;

/**
 * 圆环进度：外圈按进度（0到360度）画弧，中间显示文字
 */
public class ProgressWheel extends View {

	private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mCircleBounds = new RectF();
	private String mText = "";
	private int mTextSize = 20;
	/** 进度，单位是度 */
	private int mProgress;

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		float barWidth = 4 * getResources().getDisplayMetrics().density;
		mRimPaint.setStyle(Paint.Style.STROKE);
		mRimPaint.setStrokeWidth(barWidth);
		mRimPaint.setColor(getResources().getColor(R.color.widgets_wheel_rim));
		mBarPaint.setStyle(Paint.Style.STROKE);
		mBarPaint.setStrokeWidth(barWidth);
		mBarPaint.setColor(getResources().getColor(R.color.widgets_wheel_bar));
		mTextPaint.setColor(getResources().getColor(R.color.widgets_wheel_text));
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setText(String text) {
		mText = text;
		invalidate();
	}

	/** 文字大小（像素），下次绘制时生效 */
	public void setTextSize(int textSize) {
		mTextSize = textSize;
	}

	/** 改文字大小并马上重绘 */
	public void updateTextSize(int textSize) {
		setTextSize(textSize);
		invalidate();
	}

	public void setProgress(int progress) {
		mProgress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float inset = mRimPaint.getStrokeWidth();
		float size = Math.min(getWidth(), getHeight());
		mCircleBounds.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
				(getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
		canvas.drawArc(mCircleBounds, 0, 360, false, mRimPaint);
		canvas.drawArc(mCircleBounds, -90, mProgress, false, mBarPaint);
		mTextPaint.setTextSize(mTextSize);
		float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
		canvas.drawText(mText, getWidth() / 2f, y, mTextPaint);
	}
}
