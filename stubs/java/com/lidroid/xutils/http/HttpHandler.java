package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for xUtils' HttpHandler (file download only), not the real thing: downloads with
 * HttpURLConnection on its own thread, resumes a partial file with a Range request, renames the
 * file to the server's Content-Disposition name, reports progress, and can be cancelled.
 */
public class HttpHandler<T> {

    private static final Pattern FILE_NAME = Pattern.compile("filename=\"?([^\";]+)\"?");

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private volatile boolean mCancelled;

    public HttpHandler() {
    }

    public void cancel() {
        mCancelled = true;
    }

    public boolean isCancelled() {
        return mCancelled;
    }


    public void start(final String url, final String target, final boolean autoResume, final boolean autoRename,
            final int connTimeout, final int soTimeout, final RequestCallBack<File> callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = download(url, new File(target), autoResume, autoRename,
                            connTimeout, soTimeout, callBack);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (file == null) {
                                callBack.onCancelled();
                            } else {
                                callBack.onSuccess(new ResponseInfo<File>(file));
                            }
                        }
                    });
                } catch (final HttpException e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, e.getMessage());
                        }
                    });
                } catch (final IOException e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(new HttpException(e), e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    /** Returns the finished file, or null when cancelled. */
    private File download(String url, File file, boolean autoResume, boolean autoRename, int connTimeout,
            int soTimeout, final RequestCallBack<File> callBack) throws IOException, HttpException {
        long done = autoResume && file.exists() ? file.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(connTimeout);
        conn.setReadTimeout(soTimeout);
        if (done > 0) {
            conn.setRequestProperty("RANGE", "bytes=" + done + "-");
        }
        int code = conn.getResponseCode();
        if (code == 416 && done > 0) {
            conn.disconnect();
            return file;
        }
        if (code >= 300) {
            conn.disconnect();
            throw new HttpException(code, conn.getResponseMessage());
        }
        if (code != HttpURLConnection.HTTP_PARTIAL) {
            done = 0;
        }
        final long total = conn.getContentLength() < 0 ? -1 : done + conn.getContentLength();
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        InputStream in = conn.getInputStream();
        OutputStream out = new FileOutputStream(file, done > 0);
        try {
            byte[] buffer = new byte[8192];
            int len;
            long lastReport = 0;
            while ((len = in.read(buffer)) != -1) {
                if (mCancelled) {
                    return null;
                }
                out.write(buffer, 0, len);
                done += len;
                final long current = done;
                long now = System.currentTimeMillis();
                if (now - lastReport > 200 || current == total) {
                    lastReport = now;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onLoading(total, current, false);
                        }
                    });
                }
            }
        } finally {
            out.close();
            in.close();
            conn.disconnect();
        }
        if (autoRename) {
            String disposition = conn.getHeaderField("Content-Disposition");
            if (disposition != null) {
                Matcher m = FILE_NAME.matcher(disposition);
                if (m.find()) {
                    File renamed = new File(file.getParentFile(), m.group(1));
                    if (file.renameTo(renamed)) {
                        return renamed;
                    }
                }
            }
        }
        return file;
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }
}
