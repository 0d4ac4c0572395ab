package com.zalrezo.gundam.view.user;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.zalrezo.gundam.R;

/**
 * 设置页的开关：点一下切换选中状态，开为绿色、关为灰色，圆点在右或在左
 */
public class CustomSwitch extends CompoundButton {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();

	public CustomSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (28 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float r = getHeight() / 2f;
		mPaint.setColor(getResources().getColor(isChecked() ? R.color.widgets_switch_on : R.color.widgets_switch_off));
		mRect.set(0, 0, w, getHeight());
		canvas.drawRoundRect(mRect, r, r, mPaint);
		mPaint.setColor(getResources().getColor(R.color.widgets_switch_thumb));
		canvas.drawCircle(isChecked() ? w - r : r, r, r * 0.85f, mPaint);
	}
}
