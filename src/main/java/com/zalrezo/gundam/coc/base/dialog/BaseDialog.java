package com.zalrezo.gundam.coc.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.zalrezo.util.ScreenUtil;

public abstract class BaseDialog extends Dialog
{

	/** 窗体 */
	private Window window = null;

	public BaseDialog(Context context)
	{
		super(context);
		init();
	}

	public BaseDialog(Context context, int themeResId)
	{
		super(context, themeResId);
		init();
	}

	private void init()
	{
		//在桌面上显示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT < 19)
		{
			getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		else
		{
			getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setView();

		setDialogSize();
	}

	/** 按当前屏幕大小设置窗体大小 */
	public void setDialogSize()
	{
		// 设置window属性
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 设置居中
		getWindow().setGravity(Gravity.CENTER);
		// 宽度设为屏幕宽度
		lp.width = ScreenUtil.getCurrentScreenWidth1(getContext());
		this.getWindow().setAttributes(lp);

	}

	@Override
	public void show()
	{
		super.show();

	}

	/** 设置页面 */
	protected void setView()
	{
	}

}
