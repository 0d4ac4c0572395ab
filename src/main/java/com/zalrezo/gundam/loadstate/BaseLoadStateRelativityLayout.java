/*
 * Load-state base for a RelativeLayout-style view with the same wiring as the activity base.
 * LoadstatueViewFactory builds the state views around mContentView, and failure and empty both
 * retry through firstdata(). HTTP loading goes through a lazily created ActivityHttpHelper
 * starting at page 1. The connectivity receiver lives while the view is attached to a window, not
 * for an activity's lifetime. There is no reload flag here, so every broadcast reporting a usable
 * network reloads.
 */
package com.zalrezo.gundam.loadstate;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.gundam.loadstate.view.LoadstatueViewFactory;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.basecontent.loadstate.LoadstateHttpRelativityLayout;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;

public abstract class BaseLoadStateRelativityLayout extends LoadstateHttpRelativityLayout implements IUIDataListener,
		IAnalysisJson {
	
	protected ActivityHttpHelper mActivityHttpHelper;
	
	public BaseLoadStateRelativityLayout(Context context) {
		super(context);
	}
	
	public BaseLoadStateRelativityLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BaseLoadStateRelativityLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public View getLoadingView() {
		// Null when mContentView is unset, since the factory attaches the overlay to its parent. A
		// parent that is neither a RelativeLayout nor a LinearLayout makes the factory throw.
		if (mContentView != null) {
			return LoadstatueViewFactory.getLoadingView1(getContext(), mContentView);
		}
		return null;
	}
	
	@Override
	public View getLoadFailedView() {
		if (mContentView != null) {
			return LoadstatueViewFactory.getLoadingFailed(getContext(), mContentView, new OnClickListener() {
				@Override
				public void onClick(View v) {
					BaseLoadStateRelativityLayout.this.firstdata();
				}
			});
		}
		return null;
	}
	
	@Override
	public View getEmptyView() {
		if (mContentView != null) {
			return LoadstatueViewFactory.getLoadEmpty(getContext(), mContentView, new OnClickListener() {
				@Override
				public void onClick(View v) {
					BaseLoadStateRelativityLayout.this.firstdata();
				}
			});
		}
		return null;
	}
	
	@Override
	public void loadData() {
		if (mActivityHttpHelper == null) {
			mActivityHttpHelper = new ActivityHttpHelper(this, this);
		}
		loadData(1);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration on attach is paired with unregistration on detach, so each attach and
		// detach must balance. mContext serves both for registering and for the system service
		// lookup in onReceive.
		mNetWorkBroadcastReceiver.registerReceiver(mContext,
				new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mNetWorkBroadcastReceiver.unregisterReceiver();
	}

	private BroadcastReceiver mNetWorkBroadcastReceiver = new BroadcastReceiver()
	{
		
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
			{
				ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
				// Any broadcast with an available network calls connectNetWorkConnect() and so
				// firstdata(), even one that arrives while already connected.
				if ((activeNetInfo != null) && activeNetInfo.isAvailable())
				{// 有网络
					connectNetWorkConnect();
				}
				else
				{// 无网络
					disconnectNetWork();
				}
			}
		}
	};
	
	/**
	 * 网络恢复
	 */
	public void connectNetWorkConnect()
	{
		firstdata();
	}
	
	/**
	 * 无网络
	 */
	public void disconnectNetWork()
	{
	}
}
