package com.zalrezo.gundam.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.gundam.R;

/**
 * 居中的等待框：转圈加一句提示。用户按返回或点外面取消时回调IWaitPopCallBack
 */
public class WaitPopView extends PopupWindow implements PopupWindow.OnDismissListener {

	private IWaitPopCallBack mCallBack;
	/** 由程序关掉的，不算用户取消 */
	private boolean isClosed;

	public WaitPopView(Context context, String message, IWaitPopCallBack callBack) {
		super(LayoutInflater.from(context).inflate(R.layout.widgets_wait_pop, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mCallBack = callBack;
		((TextView) getContentView().findViewById(R.id.widgets_wait_message_tv)).setText(message);
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		setOnDismissListener(this);
	}

	/** 显示在activity窗口的正中 */
	public void showAtCenter(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		showAtLocation(decor, Gravity.CENTER, 0, 0);
	}

	/** 程序关掉等待框，不回调 */
	public void close() {
		isClosed = true;
		dismiss();
	}

	@Override
	public void onDismiss() {
		if (!isClosed && mCallBack != null) {
			mCallBack.waitPopCallBack();
		}
	}

	public interface IWaitPopCallBack {
		void waitPopCallBack();
	}
}
