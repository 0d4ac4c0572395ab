/*
 * An image view used as a red dot that starts invisible and is shown when a version-check
 * broadcast arrives and the stored version is older than the current one; a second broadcast hides
 * it again. Every constructor calls init, which registers both receivers against the application
 * instance, and both are unregistered on detach. Showing the dot also stores the current version,
 * so the same version does not show it twice.
 */
package com.zalrezo.gundam.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zalrezo.gundam.activity.GunDamMainActivity;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.utils.UpDateVersionUtil;
import com.zalrezo.util.SharepreferenceUtil;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;

/**
 * 我的界面红点发送逻辑 如果true就显示
 * 
 * 
 */
public class NewVersionRedPointView extends ImageView {

	/**
	 * 接收新版本检测结果广播
	 */
	BroadcastReceiver brNewVersionResultReceiver = new BroadcastReceiver() {
		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			// Default "0" when nothing is stored yet. Versions are compared dot by dot.
			String oldVersion = SharepreferenceUtil.getSharePreString(BaseApplication.getInstance(), "data_file", "VersionCode", "0");
			if (UpDateVersionUtil.compareVersions(oldVersion, GunDamMainActivity.VersionCode) < 0) {
				// The stored version only advances when the dot is actually shown; if isNewVersion
				// is false the old value stays, so a later broadcast can still show the dot.
				if (GunDamMainActivity.isNewVersion) {
					setVisibility(View.VISIBLE);
					SharepreferenceUtil.putSharePreStr(BaseApplication.getInstance(), "data_file", "VersionCode", GunDamMainActivity.VersionCode);
				}
			}

		}
	};

	@Override
	protected void onDetachedFromWindow() {
		brNewVersionResultReceiver.unregisterReceiver();
		brDelectRedPointtReceiver.unregisterReceiver();
	}

	/**
	 * 接收提示条目消失消息的广播
	 */
	BroadcastReceiver brDelectRedPointtReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Hiding leaves the stored version untouched, so the dot stays off until a newer
			// version is seen.
			setVisibility(View.INVISIBLE);
		}
	};

	/**
	 * GONE 控件不分配空间 INVISIBLE 分配空间
	 */
	private void init() {
		brNewVersionResultReceiver.registerReceiver(BaseApplication.getInstance(), new IntentFilter("action_my_show_point_result"));
		brDelectRedPointtReceiver.registerReceiver(BaseApplication.getInstance(), new IntentFilter("action_my_delect_red_point_result"));
		setVisibility(View.INVISIBLE);
	}

	public NewVersionRedPointView(Context context) {
		super(context);
		init();
	}

	public NewVersionRedPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NewVersionRedPointView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

}
