/*
 * Builds or shows the app's dialogs and popups from one shared instance. Some methods only
 * construct a dialog and return it unshown for the caller, while the popup methods display right
 * away over an activity's decor view. The two show...Dialog methods use the application context,
 * themed with a Holo light dialog style, and raise their window to TYPE_SYSTEM_ALERT so they can
 * appear without an activity.
 */
package com.zalrezo.gundam.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.inf.IUpdateUserCallBack;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.view.dialog.ChangePicPop;
import com.zalrezo.gundam.view.dialog.UserPicChangePop;
import com.zalrezo.gundam.view.dialog.UserUpdateDialog;
import com.zalrezo.gundam.view.dialog.UserUpdateNameDialog;
import com.zalrezo.util.ScreenUtil;

import java.io.File;

public class DialogFatory {
	private static DialogFatory mDialogFatory;

	private DialogFatory() {

	}

	public static DialogFatory getInstance() {
		// Creates the instance on the first call and returns that same object on every later call.
		if (mDialogFatory == null) {
			mDialogFatory = new DialogFatory();
		}
		return mDialogFatory;
	}

	public Dialog getCustemerView(Context context, View view) {

		// The caller's view becomes the dialog's custom title, and the dialog is returned without
		// being shown.
		Dialog mDialog = new AlertDialog.Builder(context).setCustomTitle(view)
				.create();

		return mDialog;
	}

	public UserUpdateDialog getUserPicDialog(Context context, UserInfo info,
			IUpdateUserCallBack callBack) {

		UserUpdateDialog mChangeDialog = new UserUpdateDialog(context, info,
				callBack);

		return mChangeDialog;
	}

	public UserUpdateNameDialog getUserUpdateNameDialog(Context context,
			IUpdateUserCallBack callBack) {

		UserUpdateNameDialog mChangeDialog = new UserUpdateNameDialog(context,
				callBack);

		return mChangeDialog;
	}
	
	public PopupWindow getUserPicChangePop(Context mContext, IUpdateUserCallBack call) {
		UserPicChangePop mChangePop = new UserPicChangePop(mContext, call);
		// 将窗口移动到指定位置
		Activity activity = (Activity) mContext;
		mChangePop.showAtLocation(activity.getWindow().getDecorView(),
				Gravity.FILL, 0, 0);
		return mChangePop;
	}
	
	public PopupWindow getChangePicPop(Context mContext, IUpdateUserCallBack call) {
		ChangePicPop mChangePop = new ChangePicPop(mContext, call);
		// 将窗口移动到指定位置
		Activity activity = (Activity) mContext;
		// Anchors to the same decor view as above, but the popup is centred instead of filling the
		// window.
		mChangePop.showAtLocation(activity.getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);
		return mChangePop;
	}

	/** 脚本说明 */
	public void showRTDialog(String url) {
		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(
				BaseApplication.getInstance(),
				android.R.style.Theme_Holo_Light_Dialog);
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(contextThemeWrapper);
		mBuilder.setTitle("脚本说明");
		File file = new File(url);
		if (file.exists()) {
			WebView mWebView = new WebView(
					BaseApplication.getInstance());
			WebSettings mSettings = mWebView.getSettings();
			mSettings.setJavaScriptEnabled(true);
			mBuilder.setView(mWebView);
			url = "file://" + url;
			mWebView.loadUrl(url);
		} else {
			mBuilder.setMessage("没有说明");
		}
		// The listener is empty because AlertDialog dismisses itself when one of its buttons is
		// pressed.
		mBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		AlertDialog mDialog = mBuilder.create();
		// The type must be set before show(); otherwise a dialog built on the application context
		// has no activity window to attach to.
		mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		mDialog.show();
	}

	public void showRootDialog() {
		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(
				BaseApplication.getInstance(),
				android.R.style.Theme_Holo_Light_Dialog);
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(contextThemeWrapper);
		LayoutInflater mInflater = LayoutInflater.from(contextThemeWrapper);
		// Inflated with a null parent, so the root layout parameters declared in down_root_dialog
		// are not applied. No buttons are added to this dialog.
		View mView = mInflater.inflate(R.layout.down_root_dialog, null);
		mBuilder.setView(mView);

		AlertDialog mAlertDialog = mBuilder.create();
		mAlertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		mAlertDialog.show();
	}
	
	public void deleteApk(final Context mContext, final String url, final String name) {
		
	}

}
