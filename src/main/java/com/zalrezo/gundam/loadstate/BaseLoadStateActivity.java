/*
 * Base activity for screens that load data over HTTP and switch between loading, failed, empty and
 * content states. LoadstatueViewFactory builds the three state views next to mContentView, and
 * both failure and empty retry through firstdata(). A connectivity receiver is registered in
 * onCreate and unregistered in onDestroy. It reloads once when the network returns after a loss.
 * Resume and pause report page start and end to the analytics agent and record the current class
 * in IntentUtil.
 */
package com.zalrezo.gundam.loadstate;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import com.zalrezo.gundam.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.gundam.manager.UMMpushManager;
import com.zalrezo.gundam.utils.IntentUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.basecontent.loadstate.LoadstateHttpActivity;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseLoadStateActivity extends LoadstateHttpActivity implements IUIDataListener, IAnalysisJson
{
	
	
	/**
	 * Created on the first loadData() call with this activity as both UI listener and JSON parser,
	 * then reused by later loads.
	 */
	protected ActivityHttpHelper mActivityHttpHelper;
	
	@Override
	public View getLoadingView()
	{
		if (mContentView != null)
		{
			return LoadstatueViewFactory.getLoadingView1(this, mContentView);
		}
		return null;
	}
	
	@Override
	public View getLoadFailedView()
	{
		if (mContentView != null)
		{
			return LoadstatueViewFactory.getLoadingFailed(this, mContentView, new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					BaseLoadStateActivity.this.firstdata();
				}
			});
		}
		return null;
	}
	
	@Override
	public View getEmptyView()
	{
		if (mContentView != null)
		{
			return LoadstatueViewFactory.getLoadEmpty(this, mContentView, new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					BaseLoadStateActivity.this.firstdata();
				}
			});
		}
		return null;
	}
	
	@Override
	public void loadData()
	{
		if (mActivityHttpHelper == null)
		{
			mActivityHttpHelper = new ActivityHttpHelper(this, this);
			
		}
		// The helper is non-null by this point, and loadData() always asks for page 1.
		loadData(1);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mNetWorkBroadcastReceiver.unregisterReceiver();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mNetWorkBroadcastReceiver.registerReceiver(this,
				new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		UMMpushManager.getInstance().addActivityPush(this);
	}
	
	/**
	 * Connectivity changes drive a two-step flag. A loss sets isCanLoad and calls
	 * disconnectNetWork(). The next broadcast with an available network calls
	 * connectNetWorkConnect(), which reloads and clears the flag. Example: connected at start, no
	 * reload; lost, flag true; restored, firstdata() once; further connected broadcasts, nothing.
	 */
	private BroadcastReceiver mNetWorkBroadcastReceiver = new BroadcastReceiver()
	{
		
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
			{
				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
				if ((activeNetInfo != null) && activeNetInfo.isAvailable())
				{// 有网络
					if (isCanLoad)
					{
						connectNetWorkConnect();
					}
				}
				else
				{// 无网络
					isCanLoad = true;
					disconnectNetWork();
				}
			}
		}
	};
	
	/**
	 * Starts false, so a connected broadcast that arrives before any loss triggers no reload.
	 */
	private boolean isCanLoad = false;
	
	/**
	 * 网络恢复
	 */
	public void connectNetWorkConnect()
	{
		firstdata();
		// Cleared after the reload so repeated connected broadcasts do not reload again until the
		// network drops once more.
		isCanLoad = false;
	}
	
	/**
	 * 无网络
	 */
	public void disconnectNetWork()
	{
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		IntentUtil.toScriptServiceStop(this);
		// A static shared through IntentUtil, so it holds the class of whichever activity resumed
		// last.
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
