/*
 * Keeps the app's floating windows on a stack in a lazily created singleton, where pushing shows a
 * window and popping hides it. addFloatView first closes every entry above the bottom one, so the
 * bottom window stays while the others are replaced. startCoc puts a CocRunFV on the stack when
 * the stack is empty or its bottom entry is something else. A progress window can sit on top and
 * be updated in place, and closing a library window brings back a CocDoubtfulFv.
 */
package com.zalrezo.gundam.coc.manager;

import android.content.Context;

import com.zalrezo.gundam.coc.base.BaseFloat;
import com.zalrezo.gundam.coc.floatview.CocMainPageFV;
import com.zalrezo.gundam.coc.floatview.CocRunFV;
import com.zalrezo.gundam.coc.floatview.CocScheduleFv;
import com.zalrezo.gundam.coc.floatview.doubtful.CocDoubtfulFv;
import com.zalrezo.gundam.coc.floatview.doubtful.CocDoubtfulLibraryFv;

import java.util.Stack;

/**
 * 使用Stack来管理浮动窗口
 */
public class CocFloatViewManager
{
	private static CocFloatViewManager manager = null;

	public static CocFloatViewManager getInstance()
	{
		if (manager == null)
		{
			manager = new CocFloatViewManager();
		}
		return manager;
	}

	private Stack mStack = new Stack();
	
	private String mCurrCloseNameFv;
	
	
	private CocFloatViewManager()
	{

	}

	public void addOnlyFloatView(BaseFloat view)
	{		
		mStack.push(view);
		view.addFloat();
	}

	public void addScheduleFloatView(Context context,int code,float progress,int[] locations)
	{
		// Stack.peek throws EmptyStackException on an empty stack, so a window must already be
		// pushed before this is called.
		BaseFloat bf = (BaseFloat)mStack.peek();
		if(bf instanceof CocScheduleFv)
		{
			((CocScheduleFv) bf).setLocation(code, progress, locations);
			return;
		}
		CocScheduleFv fv = new CocScheduleFv(context);
		mStack.push(fv);
		fv.addFloat();
		fv.setLocation(code, progress, locations);
		return;
	}
	
	public void removeScheduleFloatView()
	{
		if(mStack.isEmpty()) return;
		BaseFloat bf = (BaseFloat)mStack.peek();
		if(bf instanceof CocScheduleFv)
		{
			bf.removeFloat();
			mStack.pop();
		}
		else
		{
			return;
		}
	}
	
	
	
	public void addFloatView(BaseFloat view)
	{
		closeFloatView();
		mStack.push(view);
		view.addFloat();
	}

	public void addMainFloatView(Context context)
	{
		// Acts as a toggle: a main page on top is closed; otherwise everything above the bottom
		// entry is closed and a new main page is opened. This also needs a non-empty stack.
		BaseFloat bf = (BaseFloat)mStack.peek();
		if(bf instanceof CocMainPageFV)
		{
			removeFloatView();
		}
		else
		{
			addFloatView(new CocMainPageFV(context));
		}
	}
	
	public void removeFloatView()
	{
		if (mStack.isEmpty())
			return;
		// A popped CocDoubtfulLibraryFv is followed by a new CocDoubtfulFv, pushed before the
		// library window itself is removed.
		BaseFloat view = (BaseFloat) mStack.pop();
		if(view instanceof CocDoubtfulLibraryFv)
		{						
			getInstance().addFloatView(new CocDoubtfulFv(view.getContext()));			
		}
		view.removeFloat();
	}
	
	public void closeFloatView()
	{
		if (mStack != null)
		{
			// Stops at one entry, so the bottom window is kept.
			while (mStack.size() > 1)
			{
				BaseFloat fv = (BaseFloat) mStack.pop();
				fv.removeFloat();
			}
		}
	}

	public synchronized void startCoc(Context context)
	{				
		if(isStartCoc())
		{
			// With an empty stack, CocRunFV becomes the bottom entry; if no script is running, the
			// main page is then pushed above it.
			addFloatView(new CocRunFV(context));
			if(!CocScriptManager.getInstance().isRuning())
			{
				addFloatView(new CocMainPageFV(context));
			}
		}		
	}

	public void clearStack()
	{
		while (!mStack.isEmpty())
		{
			BaseFloat fv = (BaseFloat) mStack.pop();
			fv.removeFloat();
		}
	}
	
	private boolean isStartCoc()
	{
		if (mStack.isEmpty())
			return true;
		// Only the bottom entry, index 0, is checked.
		BaseFloat fv = (BaseFloat) mStack.get(0);
		if (fv instanceof CocRunFV)
		{
			return false;
		}
		return true;
	}
}
