package com.zalrezo.gundam.loadstate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.gundam.loadstate.view.LoadstatueViewFactory;

/**
 * 首页类的加载状态布局：和BaseLoadStateRelativityLayout一样，只是加载中用首页的加载view
 */
public abstract class BaseLoadStateIndexRelativityLayout extends BaseLoadStateRelativityLayout {

	public BaseLoadStateIndexRelativityLayout(Context context) {
		super(context);
	}

	public BaseLoadStateIndexRelativityLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseLoadStateIndexRelativityLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public View getLoadingView() {
		if (mContentView != null) {
			return LoadstatueViewFactory.getLoadingViewForIndex(getContext(), mContentView);
		}
		return null;
	}
}
