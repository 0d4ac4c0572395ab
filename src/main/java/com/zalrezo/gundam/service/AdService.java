/*
 * Background service that refreshes the ad list every 30 minutes. Each start command arms a
 * delayed message 1 on a Handler, and handling that message calls ADManager.getAdList and arms the
 * same delay again.
 */
package com.zalrezo.gundam.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.zalrezo.gundam.manager.ADManager;
import com.zalrezo.gundam.utils.CLog;

/**
 * 广告的ServerVice
 */
public class AdService extends Service {
	
	//下次再次请求时间
	private final long NEXT_REQUEST_TIME = 1800000;
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		CLog.sysout("服务器启动");
		// The hasMessages check stops repeated start commands from stacking timers, so only one
		// refresh is pending at a time.
		if (!handler.hasMessages(1)) {
			CLog.sysout("开始发送更新请求");
			handler.sendEmptyMessageDelayed(1, NEXT_REQUEST_TIME);
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				CLog.sysout("开始更新");
				ADManager.getInstance().getAdList();
				if (!handler.hasMessages(1)) {
					CLog.sysout("开始再次发送更新请求");
					handler.sendEmptyMessageDelayed(1, NEXT_REQUEST_TIME);
				}
				break;
			}
		}
	};
	
}
