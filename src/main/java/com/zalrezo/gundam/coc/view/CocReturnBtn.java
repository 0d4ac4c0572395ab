/*
 * A stroked text button that, on click, replaces the current float view with a new CocMainPageFV
 * through CocFloatViewManager.
 */
package com.zalrezo.gundam.coc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.gundam.coc.floatview.CocMainPageFV;
import com.zalrezo.gundam.coc.manager.CocFloatViewManager;

public class CocReturnBtn extends StrokeTextView implements View.OnClickListener{
	
	public CocReturnBtn(Context context) {
		super(context);
	}

	public CocReturnBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CocReturnBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void init() {
		super.init();
		// Registered in init after the parent's init, so every constructor path gets the listener.
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Removes before adding, so the main page replaces the current view.
		CocFloatViewManager.getInstance().removeFloatView();
		CocFloatViewManager.getInstance().addFloatView(new CocMainPageFV(getContext()));
	}
}
