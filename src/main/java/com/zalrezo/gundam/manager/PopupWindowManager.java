package com.zalrezo.gundam.manager;

import android.app.Activity;
import android.content.Context;

import com.zalrezo.gundam.view.dialog.WaitPopView;

/**
 * 等待框的管理：同一时间只显示一个
 */
public class PopupWindowManager {

	private static PopupWindowManager mInstance;

	private WaitPopView mWaitPop;

	public static synchronized PopupWindowManager getInstance() {
		if (mInstance == null) {
			mInstance = new PopupWindowManager();
		}
		return mInstance;
	}

	/**
	 * 在context所在的窗口正中显示等待框
	 * @param callBack 用户取消等待时的回调，可为null
	 */
	public void getWaitPopForCenter(Context context, String message, WaitPopView.IWaitPopCallBack callBack) {
		dismiss();
		if (context instanceof Activity) {
			mWaitPop = new WaitPopView(context, message, callBack);
			mWaitPop.showAtCenter((Activity) context);
		}
	}

	/** 关掉等待框 */
	public void dismiss() {
		if (mWaitPop != null) {
			WaitPopView pop = mWaitPop;
			mWaitPop = null;
			pop.close();
		}
	}
}
