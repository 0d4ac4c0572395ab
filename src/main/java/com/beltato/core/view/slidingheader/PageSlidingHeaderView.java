/*
 * Advances a sliding header by one screen every 3 seconds, using an AlarmManager alarm that
 * broadcasts back to this view. Each constructor calls initSelf, which turns on endless scrolling,
 * makes the view its own click listener and arms the first alarm. Attaching registers the receiver
 * and detaching unregisters it. Each broadcast snaps one screen forward and re-arms the alarm, but
 * only while isAutoSnap is true; touch down and move clear that flag, and any other touch action
 * sets it and re-arms. Subclasses supply item views and click handling.
 */
package com.beltato.core.view.slidingheader;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 循环自动滚动Header组件, 默认为开启无限滚动, 实现滚动图标头自动轮播, 3s切换
 * 如需要更改无限滚动, 调用{@link CommonSlidingView#setEndlessScrolling(boolean)}方法
 */
public abstract class PageSlidingHeaderView extends CommonSlidingView implements CommonSlidingView.OnCommonSlidingViewClickListener {
	private static final String BROADCATE_ACTION_AUTO_SLIDING = "com.beltato.core.auto_sliding";
    private static final int DELAY_MILLS = 3000;
    /**
     * A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each new alarm
     * replaces the pending one instead of adding another.
     */
    private static final int requestCode = 1;
    
	private String mAction;
	/**
	 * Cleared during down or move so a firing alarm neither snaps nor re-arms, ending the chain
	 * until a touch ends.
	 */
	private boolean isAutoSnap = true;
	private AlarmManager am;
	private IntentFilter mFilter;
	protected Context mContext;

	public PageSlidingHeaderView(Context context) {
		super(context);
		initSelf(context);
	}
	
	public PageSlidingHeaderView(Context context, AttributeSet as) {
		super(context, as);
		initSelf(context);
	}
	
	public PageSlidingHeaderView(Context context, AttributeSet as, int defStyle) {
		super(context, as, defStyle);
		initSelf(context);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
			    getParent().requestDisallowInterceptTouchEvent(true);
				isAutoSnap = false;
				break;
			default:
				isAutoSnap = true;
				sendSlidingViewBroadcast();
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                isAutoSnap = false;
                break;
            default:
                isAutoSnap = true;
                sendSlidingViewBroadcast();
                break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 发送滑动头自动滑动广播
	 */
	protected void sendSlidingViewBroadcast() {
		Intent autoSlidingItent = new Intent(mAction);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, requestCode, autoSlidingItent, PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC uses wall-clock time and does not wake the device; the alarm fires 3000 ms from now.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + DELAY_MILLS, pendingIntent);
	}
	
	/**
	 * 初始化, 创建广播过滤器并启动自动滑动
	 */
	@Override
	protected void initSelf(Context ctx) {
		mContext = ctx;
		mAction = BROADCATE_ACTION_AUTO_SLIDING;
		mFilter = new IntentFilter(mAction);
		setEndlessScrolling(true);
		setOnItemClickListener(this);
		am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		sendSlidingViewBroadcast();
	}
	
	@Override
	protected void onAttachedToWindow() {
		// Paired with the unregister on detach; unregistering a receiver that was never registered
		// throws IllegalArgumentException.
		mContext.registerReceiver(mReceiver, mFilter);
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		mContext.unregisterReceiver(mReceiver);
		super.onDetachedFromWindow();
	}
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int getCurrentScreen = getCurrentScreen();
			// With no pages or a touch in progress, no next alarm is armed.
			if (getPageCount() > 0 && isAutoSnap) {
				snapToScreen(getCurrentScreen + 1);
				sendSlidingViewBroadcast();
			}
		}
	};
	
	@Override
	public abstract View onGetItemView(ICommonDataItem item, int screen);
	
	@Override
	public abstract void onItemClick(View parent, int positionInScreen, int positionInData, int screen, ICommonDataItem item);
}
