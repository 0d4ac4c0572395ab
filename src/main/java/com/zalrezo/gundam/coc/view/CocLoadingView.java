/*
 * An ImageView whose background must be an AnimationDrawable, started whenever the view is made
 * visible or attached to a window and stopped when hidden or detached.
 */
package com.zalrezo.gundam.coc.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * @category 加载View
 * 
 *
 */
public class CocLoadingView extends ImageView{
	
	
	private AnimationDrawable mLoadingAinm;
	public CocLoadingView(Context context) {
		super(context);
	}

	public CocLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void startAinm() {
		if (mLoadingAinm == null) {
			// The background is cast on first start, which is the precondition above: a background
			// of any other type fails the cast.
			mLoadingAinm = (AnimationDrawable) getBackground();
		}
		if (!mLoadingAinm.isRunning()) {
			mLoadingAinm.start();
		}
	}
	
	private void stopAinm() {
		if (mLoadingAinm != null && mLoadingAinm.isRunning()) {
			mLoadingAinm.stop();
		}
	}

	@Override
	public void setVisibility(int visibility) {
		// Checked before super, so each call re-applies the animation state. The isRunning checks
		// keep repeated calls from restarting it.
		if (visibility == View.VISIBLE) {
			startAinm();
		} else {
			stopAinm();
		}
		super.setVisibility(visibility);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startAinm();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopAinm();
	}
	
}
