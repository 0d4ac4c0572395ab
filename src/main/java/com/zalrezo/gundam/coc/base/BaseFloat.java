package com.zalrezo.gundam.coc.base;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zalrezo.gundam.coc.inf.IFloat;

/**
 * COC浮动窗口基类：每个实例是WindowManager里的一个悬浮窗。
 * 构造时依次调用 initView、initData、initListener；addFloat 时先由子类 setParams 再加入窗口。
 */
public abstract class BaseFloat extends FrameLayout implements IFloat
{
	protected WindowManager mWindowManager;

	protected WindowManager.LayoutParams mParams;

	public BaseFloat(Context context)
	{
		super(context);
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mParams = new WindowManager.LayoutParams();
		if (Build.VERSION.SDK_INT < 19)
		{
			mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		}
		else
		{
			mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		}
		mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		mParams.format = PixelFormat.RGBA_8888;
		mParams.gravity = Gravity.LEFT | Gravity.TOP;
		mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		initView();
		initData();
		initListener();
	}

	public abstract void initView();

	public abstract void initData();

	public abstract void initListener();

	/**
	 * 加入窗口前设置窗口参数
	 */
	protected abstract void setParams(WindowManager.LayoutParams params);

	@Override
	public void addFloat()
	{
		setParams(mParams);
		mWindowManager.addView(this, mParams);
	}

	@Override
	public void removeFloat()
	{
		mWindowManager.removeView(this);
	}

	/**
	 * 把 mParams 的改动更新到窗口
	 */
	public void updateViewLayout()
	{
		mWindowManager.updateViewLayout(this, mParams);
	}
}
