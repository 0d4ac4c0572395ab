package com.beltato.core.utils.download;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载线程池：等待队列加上最多 MAX_THREAD 个 {@link DownLoadThread}，线程从 waitQueue 取任务
 */
public class ThreadPool {

    public static final int MAX_THREAD = 3;

    public static final List<NetworkDownloadHelper> waitQueue = new ArrayList<NetworkDownloadHelper>();

    public static final Map<String, NetworkDownloadHelper> waitMap = new HashMap<String, NetworkDownloadHelper>();

    public static final Map<String, NetworkDownloadHelper> downloadHelperMap = new ConcurrentHashMap<String, NetworkDownloadHelper>();

    private static final List<DownLoadThread> threads = new ArrayList<DownLoadThread>();

    /**
     * 加入等待队列并唤醒一个下载线程，线程不够时新建
     */
    public static void addDownloadHelper(NetworkDownloadHelper helper) {
        synchronized (waitQueue) {
            if (threads.size() < MAX_THREAD) {
                threads.add(new DownLoadThread());
            }
            waitQueue.add(helper);
            waitMap.put(helper.getTag(), helper);
            try {
                helper.setWaitDownloadHelper();
            } catch (Exception e) {
                e.printStackTrace();
            }
            waitQueue.notifyAll();
        }
    }

    /**
     * 从等待队列移除，返回是否还在等待
     */
    public static boolean removeWaitHelper(NetworkDownloadHelper helper) {
        synchronized (waitQueue) {
            waitMap.remove(helper.getTag());
            return waitQueue.remove(helper);
        }
    }
}
