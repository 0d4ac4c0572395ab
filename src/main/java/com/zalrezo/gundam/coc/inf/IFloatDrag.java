/*
 * Callbacks for the down, move and up steps of a drag.
 */
package com.zalrezo.gundam.coc.inf;

import android.view.MotionEvent;

public interface IFloatDrag
{

	public void actionDown(MotionEvent event);

	public void actionMove(MotionEvent event);

	public void actionUp(MotionEvent event);
}
