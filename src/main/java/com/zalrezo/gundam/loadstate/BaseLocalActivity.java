/*
 * Gives a plain BaseActivity the same lifecycle hooks as the action-bar variant. When recreated
 * from a saved bundle it reinitialises application params, and it registers with the push manager.
 * Resume and pause report page start and end to analytics, and unlike that variant, saved state is
 * kept.
 */
package com.zalrezo.gundam.loadstate;

import android.os.Bundle;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.manager.UMMpushManager;
import com.zalrezo.gundam.utils.IntentUtil;
import com.beltato.core.basecontent.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 单纯的模块activity的基类
 */
public abstract class BaseLocalActivity extends BaseActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 被系统回收后重建时重新初始化参数
		if (savedInstanceState != null)
		{
			BaseApplication.getInstance().initParams();
		}
		UMMpushManager.getInstance().addActivityPush(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		IntentUtil.toScriptServiceStop(this);
		IntentUtil.homeResutClass = getClass();
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}
}
