/*
 * Shows a view as a toast-type window overlay that removes itself after a delay, using one shared
 * MyToast and one displayed view at a time. show clamps the duration to at least minTime and adds
 * the view through WindowManager, replacing any different view already shown. It then reposts a
 * single delayed message, and that message's handler removes the view and clears the shared
 * instance. Calling show again before the delay ends restarts the timer.
 */
package com.zalrezo.gundam.coc.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.util.ScreenUtil;

/**
 * MyToast
 * 
 *
 */
public class MyToast {

	protected WindowManager.LayoutParams mParams;
	protected View mView;
	protected Handler mHandler;
	protected WindowManager mWM;

	public static final int STOP_TIME = 8000;
	protected long minTime = 1000;
	protected long mTime;

	protected static MyToast myToast;

	public MyToast() {
		initParams();
	}

	/**
	 * 显示
	 * 
	 * @param context
	 * @param view
	 * @param time
	 */
	public void show(Context context, View view, long time) {

		// For example, 500 becomes 1000, while 2000 stays 2000.
		if (time < minTime) {
			mTime = minTime;
		} else {
			mTime = time;
		}

		if (mHandler == null) {
			// Built on the calling thread's Looper, so the first show must happen on a thread that
			// has one.
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					mWM.removeView(mView);
					// Clearing the static makes the next showToast build a new MyToast with fresh
					// params and no current view.
					myToast = null;
				}
			};
		}

		mWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		// Showing the same view again keeps its window and only extends the timer. A different
		// view replaces the old one.
		if (mView == null || !mView.equals(view)) {
			if (mView != null) {
				mWM.removeView(mView);
			}
			mView = view;
			mParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			mParams.y = ScreenUtil.dip2px(context, 50);
			mWM.addView(mView, mParams);
		}
		// Dropping the pending message means only the latest call's delay counts.
		mHandler.removeMessages(1);
		mHandler.sendEmptyMessageDelayed(1, mTime);
	}

	private void initParams() {
		mParams = new WindowManager.LayoutParams();
		mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mParams.format = PixelFormat.TRANSLUCENT;
		mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		mParams.setTitle("Toast");
		mParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON // 保持屏幕高亮
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE // 无焦点
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE; // 不触摸
	}

	public static void showToast(Context context, final View view, long time) {
		if (myToast == null) {
			myToast = new MyToast();
		}
		myToast.show(context, view, time);
	}

	public static void showToast(Context context, String msg, long time) {
		LinearLayout ll = new LinearLayout(context);
		/* 填入布局文件 */
		TextView v = (TextView) LayoutInflater.from(context).inflate(R.layout.float_gui_text, null);
		v.setText(msg);
		ll.addView(v);
		showToast(context, ll, time);
	}

	public static void showToast(Context context, int ResId, long time) {
		showToast(context, context.getString(ResId), time);
	}

	public static void showToast(Context context, String msg) {
		LinearLayout ll = new LinearLayout(context);
		/* 填入布局文件 */
		TextView v = (TextView) LayoutInflater.from(context).inflate(R.layout.float_gui_text, null);
		v.setText(msg);
		ll.addView(v);
		// Uses a fixed 2000 ms duration.
		showToast(context, ll, 2000);
	}
}
