/*
 * Base for plain action-bar activities without load states. It keeps the parent's saved state out
 * of the system bundle and reinitialises application params when recreated. It also registers each
 * activity with the push manager and reports page start and end to analytics.
 */
package com.zalrezo.gundam.loadstate;

import android.os.Bundle;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.manager.UMMpushManager;
import com.zalrezo.gundam.utils.IntentUtil;
import com.beltato.core.basecontent.base.BaseActionbarActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 单纯的模块activity的基类
 */
public abstract class BaseLocalActionbarActivity extends BaseActionbarActivity {
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 状态写入一个丢弃的Bundle，不保存到outState
		Bundle bundle = new Bundle();
		// The parent writes into a local bundle that is then dropped, so nothing it saves reaches
		// outState.
		super.onSaveInstanceState(bundle);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 被系统回收后重建时重新初始化参数
		if (savedInstanceState != null) {
			BaseApplication.getInstance().initParams();
		}
		UMMpushManager.getInstance().addActivityPush(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		IntentUtil.toScriptServiceStop(this);
		IntentUtil.homeResutClass = getClass();
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}
}
