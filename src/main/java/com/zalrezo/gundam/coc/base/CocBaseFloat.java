package com.zalrezo.gundam.coc.base;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.zalrezo.gundam.coc.manager.CocFloatViewManager;

/**
 * COC功能面板：居中显示，可获得焦点（可输入文字），点击面板外面时关闭
 */
public abstract class CocBaseFloat extends BaseFloat
{

	public CocBaseFloat(Context context)
	{
		super(context);
	}

	@Override
	protected void setParams(WindowManager.LayoutParams params)
	{
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		params.gravity = Gravity.CENTER;
		params.x = 0;
		params.y = 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
		{
			cancle(event);
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 点击面板外面：关闭当前面板
	 */
	public void cancle(MotionEvent ev)
	{
		CocFloatViewManager.getInstance().removeFloatView();
	}
}
