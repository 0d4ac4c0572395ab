/*
 * Wraps the load-state layout with a reload guard, so a lazily triggered first load fetches again
 * only until one fetch succeeds. Subclasses supply loadData, and the result callbacks set the flag
 * that firstdata checks.
 */
package com.beltato.core.basecontent.loadstate;

import android.content.Context;
import android.util.AttributeSet;

import com.beltato.core.basecontent.loadstate.inf.ILazyLoad;

public abstract class LoadstateHttpRelativityLayout extends LoadstateRelativeLayout implements ILazyLoad{

	/**
	 * True while a fetch is still needed: success clears it, and a failed or empty result sets it
	 * again.
	 */
	private boolean isLoad = true;//防止多次调用加载

	public LoadstateHttpRelativityLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public LoadstateHttpRelativityLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadstateHttpRelativityLayout(Context context) {
		super(context);
	}

	@Override
	public void onLoadSuccess() {
		isLoad = false;
		super.onLoadSuccess();
	}

	@Override
	public void onLoadFailed() {
		isLoad = true;
		super.onLoadFailed();
	}

	@Override
	public void onLoadEmpty() {
		isLoad = true;
		super.onLoadEmpty();
	}

	@Override
	public boolean firstdata() {
		if(isLoad){
			onLoadStart();
			loadData(); //加载数据
		}
		return true;
	}
}
