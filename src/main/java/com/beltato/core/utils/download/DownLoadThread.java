/*
 * A worker thread that starts itself when constructed. It repeatedly takes the first
 * NetworkDownloadHelper from ThreadPool.waitQueue, moves it from the waiting collections into
 * downloadHelperMap, and runs it on this thread. The queue object is both the lock and the wait
 * monitor, so the thread wakes only through a notify on it or an interrupt.
 */
package com.beltato.core.utils.download;

public class DownLoadThread extends Thread{

	private boolean isRunning = true;

	private boolean isWaiting = true;

	private NetworkDownloadHelper mHelper;

	public DownLoadThread() {
		start();
	}

	@Override
	public void interrupt() {
		if (mHelper != null) {
			mHelper.disconnetionDownLoadHelper();
		}
		super.interrupt();
	}

	@Override
	public void run() {
		while (isRunning) {
			synchronized (ThreadPool.waitQueue) {
				while (ThreadPool.waitQueue.isEmpty()) {
					try {
						// An interrupt is swallowed here, and the loop goes back to waiting while
						// the queue is empty.
						ThreadPool.waitQueue.wait();
					} catch (InterruptedException e) {
					}
				}
				mHelper = ThreadPool.waitQueue.remove(0);
				ThreadPool.waitMap.remove(mHelper.getTag());
				ThreadPool.waitQueue.remove(mHelper);
				ThreadPool.downloadHelperMap.put(mHelper.getTag(), mHelper);
			}
			if (mHelper != null) {
				isWaiting = false;
				try {
					mHelper.run();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Disconnected helpers stay in downloadHelperMap; every other helper is
					// removed once it has finished, failed or stopped.
					if (!mHelper.isDisconnexion()) {
						ThreadPool.downloadHelperMap.remove(mHelper.getTag());
					}
				}
				isWaiting = true;
				mHelper = null;
			}
		}
	}

	public NetworkDownloadHelper getHelper() {
		return mHelper;
	}

	public boolean isRunning() {
		return isRunning;
	}

	public boolean isWaiting() {
		return isWaiting;
	}

}
