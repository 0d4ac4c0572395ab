package com.beltato.download.kernel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 绑定下载服务，应用启动时调用，使下载服务随应用存活
 */
public class DownloadServiceConnection implements ServiceConnection {

    private Context mContext;

    private ConnectionCallBack mCallBack;

    public DownloadServiceConnection(Context context) {
        mContext = context;
    }

    public void bindDownloadService(ConnectionCallBack callBack) {
        mCallBack = callBack;
        mContext.bindService(new Intent(mContext, DownloadService.class), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (mCallBack != null) {
            mCallBack.onConnected(true);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (mCallBack != null) {
            mCallBack.onConnected(false);
        }
    }

    public interface ConnectionCallBack {
        void onConnected(boolean connected);
    }
}
