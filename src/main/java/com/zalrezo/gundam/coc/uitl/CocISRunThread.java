/*
 * Thread subclass that stores a context given at construction and a show flag set through
 * setIsShow.
 */
package com.zalrezo.gundam.coc.uitl;

import android.content.Context;

public class CocISRunThread extends Thread
{
	private Context mContext;
	private boolean isShow;

	public CocISRunThread(Context context)
	{
		mContext = context;
	}

	public void setIsShow(boolean isShow)
	{
		this.isShow = isShow;
	}

	@Override
	public void run()
	{
	}
}
