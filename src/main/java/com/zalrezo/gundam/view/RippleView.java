package com.zalrezo.gundam.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.zalrezo.gundam.R;

/**
 * 点击时从按下的位置扩散一圈水波，水波结束后回调OnRippleCompleteListener
 */
public class RippleView extends RelativeLayout {

	/** 水波时长（毫秒） */
	private static final int RIPPLE_DURATION = 300;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mX, mY;
	private long mStartTime = -1;
	private OnRippleCompleteListener mListener;

	private final Runnable mCompleteRunnable = new Runnable() {
		@Override
		public void run() {
			mStartTime = -1;
			invalidate();
			if (mListener != null) {
				mListener.onComplete(RippleView.this);
			}
		}
	};

	public RippleView(Context context) {
		super(context);
		init();
	}

	public RippleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setClickable(true);
		mPaint.setColor(getResources().getColor(R.color.widgets_ripple));
	}

	public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mX = event.getX();
			mY = event.getY();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		// 一次水波没结束前再点不重复开始
		if (mStartTime < 0) {
			mStartTime = SystemClock.uptimeMillis();
			postDelayed(mCompleteRunnable, RIPPLE_DURATION);
			invalidate();
		}
		return super.performClick();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (mStartTime >= 0) {
			float fraction = Math.min(1f, (SystemClock.uptimeMillis() - mStartTime) / (float) RIPPLE_DURATION);
			float radius = Math.max(getWidth(), getHeight()) * fraction;
			canvas.drawCircle(mX, mY, radius, mPaint);
			invalidate();
		}
	}

	public interface OnRippleCompleteListener {
		void onComplete(RippleView rippleView);
	}
}
