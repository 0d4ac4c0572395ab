package com.beltato.download.kernel;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.beltato.download.BaseDownloadWorker;

import java.lang.reflect.Constructor;

/**
 * 下载服务：按下载信息里的处理类名创建 worker 并登记，执行新建、暂停、取消
 */
public class DownloadService extends Service {

    public static final String OPERATE_KEY = "operate_key";

    public static final String INFO_KEY = "info_key";

    public static final int OPERATE_ADD = 1;

    public static final int OPERATE_PAUSE = 2;

    public static final int OPERATE_CANCEL = 3;

    private final IBinder mBinder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        BaseDownloadInfo info = intent.getParcelableExtra(INFO_KEY);
        if (info == null) {
            return START_NOT_STICKY;
        }
        BaseDownloadWorker<?> worker = DownloadWorkerSupervisor.getWorker(info.getIdentification());
        switch (intent.getIntExtra(OPERATE_KEY, 0)) {
            case OPERATE_ADD:
                if (worker == null) {
                    worker = createWorker(info);
                    if (worker == null) {
                        break;
                    }
                    DownloadWorkerSupervisor.add(worker);
                }
                worker.start();
                break;
            case OPERATE_PAUSE:
                if (worker != null) {
                    worker.pause();
                }
                break;
            case OPERATE_CANCEL:
                if (worker != null) {
                    worker.cancel();
                }
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    private BaseDownloadWorker<?> createWorker(BaseDownloadInfo info) {
        try {
            Class<?> cls = Class.forName(info.getDownloadWorkerClassName());
            for (Constructor<?> c : cls.getConstructors()) {
                if (c.getParameterTypes().length == 2) {
                    return (BaseDownloadWorker<?>) c.newInstance(getApplicationContext(), info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
