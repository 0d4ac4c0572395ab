/*
 * Footer for a comment list that shows one of three states when one of its child views is passed
 * to dispathShowView; the child views come from FootView.
 */
package com.zalrezo.gundam.view.loadview.footview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**下拉加载更多控件*/
public class FootContentView extends FootView {

	public FootContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FootContentView(Context context) {
		super(context);
	}

	@Override
	protected void dispathShowView(View v) {
		// Matches by id: the loading view shows only the progress bar, the load-complete view
		// hides all three, and the empty view shows only the empty text; any other view changes
		// nothing.
		if (mloadingPb.getId() == v.getId()) {
			mloadingPb.setVisibility(View.VISIBLE);
			mLoadCompTv.setVisibility(View.GONE);
			mLoadEmptyTv.setVisibility(View.GONE);
		} else if (mLoadCompTv.getId() == v.getId()) {
			mloadingPb.setVisibility(View.GONE);
			mLoadCompTv.setVisibility(View.GONE);
			mLoadEmptyTv.setVisibility(View.GONE);
		}else if(mLoadEmptyTv.getId()==v.getId()){
			mloadingPb.setVisibility(View.GONE);
			mLoadCompTv.setVisibility(View.GONE);
			mLoadEmptyTv.setVisibility(View.VISIBLE);
		}
	}

	
	public void setEmptyContent() {
		// Reuses the load-complete text as a no-comments message; a later dispathShowView call
		// hides it again.
		mLoadCompTv.setVisibility(View.VISIBLE);
		mLoadCompTv.setText("还没有评论");
	}

}
