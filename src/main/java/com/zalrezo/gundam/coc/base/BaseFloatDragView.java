package com.zalrezo.gundam.coc.base;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.zalrezo.gundam.coc.inf.IFloatDrag;

/**
 * 可拖动的浮动窗口：isMove 为 true 时手指拖动会移动窗口，事件再交给 actionDown/actionMove/actionUp
 */
public abstract class BaseFloatDragView extends BaseFloat implements IFloatDrag
{
	/** 是否允许拖动 */
	protected boolean isMove = true;

	/** 按下时手指在视图内的位置 */
	private float mStartX;
	private float mStartY;
	private float mDownRawX;
	private float mDownRawY;
	private int mTouchSlop;

	public BaseFloatDragView(Context context)
	{
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			mStartX = ev.getX();
			mStartY = ev.getY();
			mDownRawX = ev.getRawX();
			mDownRawY = ev.getRawY();
			actionDown(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			// 移动超过一定距离才算拖动，子视图的点击不受影响
			if (isMove && (Math.abs(ev.getRawX() - mDownRawX) > mTouchSlop
					|| Math.abs(ev.getRawY() - mDownRawY) > mTouchSlop))
			{
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			if (isMove)
			{
				mParams.x = (int) (ev.getRawX() - mStartX);
				mParams.y = (int) (ev.getRawY() - mStartY);
				updateViewLayout();
			}
			actionMove(ev);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			actionUp(ev);
			break;
		}
		return true;
	}
}
