package com.beltato.download.kernel;

import com.beltato.download.BaseDownloadWorker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载服务进程内的 worker 登记表，按下载标识查找
 */
public class DownloadWorkerSupervisor {

    private static final Map<String, BaseDownloadWorker<?>> sWorkers = new ConcurrentHashMap<String, BaseDownloadWorker<?>>();

    public static BaseDownloadInfo getDownloadInfo(String identification) {
        BaseDownloadWorker<?> worker = identification == null ? null : sWorkers.get(identification);
        return worker == null ? null : worker.getDownloadInfo();
    }

    static BaseDownloadWorker<?> getWorker(String identification) {
        return sWorkers.get(identification);
    }

    static void add(BaseDownloadWorker<?> worker) {
        sWorkers.put(worker.getDownloadInfo().getIdentification(), worker);
    }

    public static void remove(String identification) {
        sWorkers.remove(identification);
    }
}
