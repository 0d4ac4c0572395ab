/*
 * Requests root through CocRootShell, using isRun so only one request is in progress at a time. On
 * success it posts to a Handler, which initialises CocToolManager with the context given to init.
 * init must be called first, or the tool manager receives null.
 */
package com.zalrezo.gundam.coc.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalrezo.gundam.coc.core.CocToolManager;
import com.zalrezo.gundam.coc.uitl.CocRootShell;
import com.zalrezo.mobileanjian.ipc.interfaces.OnRootApplyCallback;

/**
 * 负责获取root权限
 */
public class CocRootManager implements OnRootApplyCallback
{
	private static CocRootManager manager;

	private Context mContext;

	private boolean isRun;

	public void init(Context context)
	{
		mContext = context;
	}

	public static CocRootManager getInstance()
	{
		if (manager == null)
		{
			manager = new CocRootManager();
		}
		return manager;
	}

	private CocRootManager()
	{

	}

	public void runRoot()
	{
		if (!isRun)
		{
			isRun = true;
			CocRootShell.open().applyRoot(this);
		}
	}

	@Override
	public void onObtained()
	{
		// Tool setup runs on the thread that owns mHandler rather than on the callback's thread.
		mHandler.sendEmptyMessage(1);
		isRun = false;
	}

	@Override
	public void onRefused()
	{
		// Clearing the flag lets a later runRoot ask again.
		isRun = false;
	}

	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			CocToolManager.getInstance().init(mContext);
		}
	};
}
