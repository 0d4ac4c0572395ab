package com.zalrezo.gundam.coc.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.basecontent.loadstate.inf.ILazyLoad;
import com.beltato.core.basecontent.loadstate.inf.ILoadState;

public abstract class CocHttpBaseFloat extends CocBaseFloat implements ILoadState, ILazyLoad, IUIDataListener,
		IAnalysisJson
{

	private View mLoadingView;
	private View mLoadFailedView;
	protected View mContentView;// 数据加载成功视图
	private View mEmptyView;
	/** 网络框架请求类 通过该类插入请求 */
	protected ActivityHttpHelper mActivityHttpHelper;
	private boolean isLoad = true;

	private boolean isInit = false;

	private Handler mHandler = new Handler()
	{
		@Override
		public void dispatchMessage(Message msg)
		{
			switch (msg.what)
			{
			// 下面只需要通过设置View的Visibility显示和隐藏现在的页面，而不需要去移除或者再次添加View
			case 0:// 加载中
				mLoadingView.setVisibility(View.VISIBLE);
				mLoadFailedView.setVisibility(View.GONE);
				mContentView.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.GONE);
				break;
			case 1:// 数据加载为空
				mLoadingView.setVisibility(View.GONE);
				mLoadFailedView.setVisibility(View.GONE);
				mContentView.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.VISIBLE);
				break;
			case 2:// 网络请求失败
				mLoadingView.setVisibility(View.GONE);
				mLoadFailedView.setVisibility(View.VISIBLE);
				mContentView.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.GONE);
				break;
			case 3:// 加载成功
				mLoadingView.setVisibility(View.GONE);
				mLoadFailedView.setVisibility(View.GONE);
				mContentView.setVisibility(View.VISIBLE);
				mEmptyView.setVisibility(View.GONE);
				break;
			}
		}
	};

	public CocHttpBaseFloat(Context context)
	{
		super(context);
	}

	@Override
	public void initData()
	{
		initStateViews();

	}

	@Override
	public void invalidateViews()
	{

	}

	@Override
	public void initStateViews()
	{
		if (isInit == false)
		{
			// 一次性加载所有View然后通过setVisibility显示隐藏
			mContentView = getContentView();
			mLoadingView = getLoadingView();
			mLoadFailedView = getLoadFailedView();
			mEmptyView = getEmptyView();
			isInit = true;
		}
	}

	@Override
	public void loadData()
	{

	}

	@Override
	public void onLoadStart()
	{
		// 显示加载中
		mHandler.sendEmptyMessage(0);
	}

	@Override
	public void onLoadFailed()
	{
		// 显示加载失败页面
		mHandler.sendEmptyMessage(2);
		isLoad = true;
	}

	@Override
	public void onLoadEmpty()
	{
		// 显示数据为空页面
		mHandler.sendEmptyMessage(1);
		isLoad = true;
	}

	@Override
	public void onLoadSuccess()
	{
		// 显示加载数据成功页面
		mHandler.sendEmptyMessage(3);
		isLoad = false;
	}

	/**
	 * 判断是否第一次加载数据，如果没有加载过数据，则直接调用加载数据方法
	 * 
	 * @return true没有加载过数据，false 已经有缓存数据
	 */
	@Override
	public boolean firstdata()
	{

		boolean value = true;
		if (isLoad)
		{
			onLoadStart();
			mActivityHttpHelper = new ActivityHttpHelper(this, this);
			loadData(1);
		}
		else
		{
			value = false;

		}
		return value;

	}

}
