/*
 * Gives attention-list screens their own failure and empty states on top of the load-state layout.
 * A failed load retries through firstdata(). An empty result instead offers a button that opens
 * the main activity with the search view's class name. Loading view, HTTP loading and network
 * reload come unchanged from the parent.
 */
package com.zalrezo.gundam.loadstate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.gundam.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.view.search.SearchView;

public abstract class BaseAttentionLoadStateRelativityLayout extends BaseLoadStateRelativityLayout
{

	public BaseAttentionLoadStateRelativityLayout(Context context)
	{
		super(context);
	}

	public BaseAttentionLoadStateRelativityLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public BaseAttentionLoadStateRelativityLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public View getLoadFailedView()
	{
		// Returns null until mContentView is set, because the factory attaches the new view into
		// mContentView's parent.
		if (mContentView != null)
		{
			return LoadstatueViewFactory.getLoadingFailed(getContext(), mContentView, new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					BaseAttentionLoadStateRelativityLayout.this.firstdata();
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
			// The factory puts this listener on the attention_list_enpty_tv child of the inflated
			// layout, not on the whole empty view, so only that element opens search.
			return LoadstatueViewFactory.getLoadAttentionEmpty(getContext(), mContentView, new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					IntentUtil.toGunDamMainActivity(getContext(), SearchView.class.getName());
				}
			});
		}
		return null;
	}
}
