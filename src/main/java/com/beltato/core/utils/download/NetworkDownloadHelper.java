/*
 * Downloads one URL into a file on the calling thread. It resumes from downloadedCount with an
 * HTTP Range header and writes through a RandomAccessFile at that offset. run streams 1 KB chunks
 * and reports throttled progress and speed to IDownloadCallbackListener. It stops at the end of
 * the stream or once another thread sets the pause, cancel, disconnect or close flag.
 * compeleteDownLoadHelper then runs from the finally block to fire the callbacks for the flags
 * that are set and to close the streams. The tag is passed to every listener method except
 * isStorageSpaceFullHelper.
 */
package com.beltato.core.utils.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkDownloadHelper implements Runnable {
	public static final String TAG = "NetworkDownloadHelper";

	private IDownloadCallbackListener callbackListener;

	private String downloadUrl;
	private String savePath;
	private String tag;

	/**
	 * Holds the whole file size once run has added the resume offset, or -1 when the server sends
	 * no length.
	 */
	private int contentLength;		// 下载总长度
	long downloadedCount;			// 已下载长度
	double speed; 					// 下载速度

	/**
	 * Minimum milliseconds between progress reports; the speed is averaged over each such window.
	 */
	private long interval = 1000; 	// 间隔时间
	private long intervalStartTimeMillis;
	private long downloadedSizeInInterval;
	long downloadedTempCount = 0;
	int progress;					// 下载进度

	/**
	 * Only their setters clear the stop flags below, so a helper that is run again stops after its
	 * first chunk unless they are reset.
	 */
	private boolean isDownloading; // 下载标识
	private boolean isIntercept; // 拦截标识 外部
	private boolean isPause; // 暂停
	private boolean isClose = false; // 拦截标识 内部
	private boolean isDisconnexion; // 网络

	/**
	 * Tells the listener that this download is waiting; a listener must be set.
	 */
	public void setWaitDownloadHelper() throws Exception{
		callbackListener.onWaitDownloadHelper(tag);
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public boolean isDownloading() {
		return isDownloading;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getSavePath() {
		return savePath;
	}

	public IDownloadCallbackListener getOnDownloadProgressListener() {
		return callbackListener;
	}

	public void setOnDownloadProgressListener(
			IDownloadCallbackListener onDownloadProgressListener) {
		this.callbackListener = onDownloadProgressListener;
	}

	public void setSavePath(String path) {
		savePath = path;
	}

	public int getContentLength() {
		return contentLength;
	}

	public void setContentLength(int contentLength) {
		this.contentLength = contentLength;
	}

	public long getDownloadedCount() {
		return downloadedCount;
	}

	public void setDownloadedCount(long downloadedCount) {
		this.downloadedCount = downloadedCount;
	}

	public long getInterval() {
		return interval;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void run(){
		InputStream is = null;
		RandomAccessFile randomAccessFile = null;
		try {
			isDownloading = true;
			URL url = new URL(this.downloadUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Asks for the bytes from the current offset onward; with downloadedCount 0 this is
			// the whole file.
			conn.setRequestProperty("RANGE", "bytes=" + downloadedCount + "-");
			conn.connect();
			// Only a resumed request can be contradicted; a partial reply keeps the offset.
			if (downloadedCount > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// The whole body is sent, so writing starts again at the beginning.
				downloadedCount = 0;
			}
			contentLength = conn.getContentLength();

			// With no listener, nothing is read or written: the connection is opened and run ends.
			if (callbackListener != null) {
				// The listener sees only the remaining length, before the offset is added, and can
				// end the run before the file is touched.
				if (callbackListener.isStorageSpaceFullHelper(contentLength)) {
					callbackListener.onStorageSpaceFullHelper(tag, downloadedCount, contentLength);
					return;
				} else {
					is = conn.getInputStream();
					File file = new File(savePath);
					File parent = file.getParentFile();
					// Creates missing parent folders and the file, so the RandomAccessFile can
					// open it in read-write mode.
					if (parent != null && !parent.exists()) {
						parent.mkdirs();
					}
					if (!file.exists()) {
						file.createNewFile();
					}
					randomAccessFile = new RandomAccessFile(file, "rw");
					// Writing starts at the offset, so resumed bytes land after the bytes already
					// saved.
					randomAccessFile.seek(downloadedCount);

					progress = 0;
					byte[] buffer = new byte[1024];
					int readnum = 0;

					intervalStartTimeMillis = System.currentTimeMillis();
					// Example: resuming at 400 bytes with 600 remaining gives contentLength 1000
					// and progress 40. With 0 bytes saved and an empty body, 0/0 is NaN, which
					// casts to 0.
					if (contentLength >= 0) {
						contentLength = (int) (downloadedCount + contentLength);
						progress = (int) ((downloadedCount * 1.0 / contentLength) * 100);
					}

					// The first report is sent before any chunk is read, with speed 0.
					callbackListener.onDownloadProgress(tag, 0, progress, downloadedCount, contentLength);
					while ((readnum = is.read(buffer)) > 0) {
						downloadedSizeInInterval += readnum;
						downloadedCount += readnum;

						// A failed write is reported as full storage and sets isClose, which ends
						// the loop after the checks for this chunk.
						try {
							randomAccessFile.write(buffer, 0, readnum);
						} catch (IOException e) {
							callbackListener.onStorageSpaceFullHelper(tag, downloadedCount, contentLength);
							isClose = true;
						}

						// Progress is reported only while no stop flag is set; once a flag is set,
						// the loop breaks without another report.
						if (!isIntercept && !isPause && !isDisconnexion && !isClose) {
							downloadProgressChange();
						}
						if (isIntercept || isPause || isDisconnexion || isClose) {
							break;
						}
					}
					// only reached the end of the stream when not stopped early
					if (readnum <= 0) {
						isDownloading = false;
						// When no length was advertised, the byte count at the end of the stream
						// becomes the total.
						if (contentLength < 0) {
							contentLength = (int) downloadedCount;
						}
						// Completion is reported only when the bytes received equal the expected
						// total; a shorter stream ends with neither a completion nor an exception
						// callback.
						if (contentLength == downloadedCount) {
							callbackListener.onDownloadComplete(tag, contentLength);
						}
					}
				}
			}
		} catch (Exception e) {
			// Connection and read errors report speed 0 and the counts reached so far.
			// downloadedCount is not reset, so a later run sends it as the Range offset.
			callbackListener.onDownloadException(tag, 0, progress, downloadedCount, contentLength,e);
		} finally {
			compeleteDownLoadHelper(is, randomAccessFile);
		}
	}

	/**
	 * Close and destroy take effect only while a download is running; pause and disconnect set
	 * their flags in every case.
	 */
	public void closeDownLoadHelper() {
		if (isDownloading) {
			isDownloading = false;
			isClose = true;
		}
	}

	public void destroyDownLoadHelper() {
		if (isDownloading) {
			isDownloading = false;
			isIntercept = true;
		}
	}

	public void pauseDownLoadHelper() {
		isDownloading = false;
		isPause = true;
	}

	public void disconnetionDownLoadHelper() {
		isDownloading = false;
		isDisconnexion = true;
	}

	/**
	 * Each stop flag that is set fires its own callback, so more than one can fire, and the
	 * streams are closed even when no flag is set.
	 */
	public void compeleteDownLoadHelper(InputStream is,
			RandomAccessFile randomAccessFile) {
		isDownloading = false;
		if (isPause) {
			callbackListener.onDownloadPauseHelper(tag, downloadedCount,
					contentLength);
		}
		if (isIntercept) {
			callbackListener.onCancelHelper(tag);
		}
		if (isDisconnexion) {
			callbackListener.disconnectionDownloadPauseHelper(tag);
		}

		try {
			if (is != null) {
				is.close();
			}
			if (randomAccessFile != null) {
				randomAccessFile.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private void downloadProgressChange() {
		if (callbackListener != null) {
			// Example: with interval 1000, a check 1250 ms into the window after 300,000 bytes
			// gives a speed of 240,000 bytes per second, and then the window restarts.
			long intervald = System.currentTimeMillis()	- intervalStartTimeMillis;
			if (intervald > interval) {
				// When the length is unknown or zero, progress keeps its last value.
				if (contentLength > 0) {
					progress = (int) ((downloadedCount * 1.0 / contentLength) * 100);
				}
				speed = (downloadedSizeInInterval * 1.0 / intervald) * 1000;
				callbackListener.onDownloadIntervalElapse(tag, speed, progress,
						downloadedCount, contentLength);
				callbackListener.onDownloadProgress(tag, speed, progress,
						downloadedCount, contentLength);

				downloadedSizeInInterval = 0;
				intervalStartTimeMillis = System.currentTimeMillis();
			}
		}
	}

	public boolean isIntercept() {
		return isIntercept;
	}

	public void setIntercept(boolean isIntercept) {
		this.isIntercept = isIntercept;
	}

	public boolean isPause() {
		return isPause;
	}

	public void setPause(boolean isPause) {
		this.isPause = isPause;
	}

	public boolean isClose() {
		return isClose;
	}

	public void setClose(boolean isClose) {
		this.isClose = isClose;
	}

	public boolean isDisconnexion() {
		return isDisconnexion;
	}

	public void setDisconnexion(boolean isDisconnexion) {
		this.isDisconnexion = isDisconnexion;
	}

	public void setDownloading(boolean isDownloading) {
		this.isDownloading = isDownloading;
	}

	/**
	 * run calls isStorageSpaceFullHelper first, with the remaining length, and its answer decides
	 * whether the transfer goes ahead.
	 */
	public interface IDownloadCallbackListener {

		public void onWaitDownloadHelper(String tag);

		public void onDownloadDelayStartHelper(String tag);

		public void onDownloadPauseHelper(String tag, long downloadedCount,
				long contentLength);

		public void disconnectionDownloadPauseHelper(String tag);

		public void onDownloadComplete(String tag, long total);

		public void onDownloadException(String tag, double speed, int progress, long downloadedCount, long contentLength,Exception e);

		public void onDownloadStart(String tag, double speed, int progress,
				long downloadedCount, long contentLength);

		public void onDownloadProgress(String tag, double speed, int progress,
				long downloadedCount, long contentLength);

		public void onDownloadIntervalElapse(String tag, double speed,
				int progress, long downloadedCount, long contentLength);

		public void onCancelHelper(String tag);

		public boolean isStorageSpaceFullHelper(int contentLength);

		public void onStorageSpaceFullHelper(String tag, long downloadedCount,
				long contentLength);
	}
}
