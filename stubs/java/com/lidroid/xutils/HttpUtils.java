package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * Stand-in for xUtils' HttpUtils (file download only), not the real thing: see HttpHandler.
 */
public class HttpUtils {

    private int mConnTimeout = 15000;

    private int mSoTimeout = 15000;

    public HttpUtils configTimeout(int timeout) {
        mConnTimeout = timeout;
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        mSoTimeout = timeout;
        return this;
    }

    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
            RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<File>();
        handler.start(url, target, autoResume, autoRename, mConnTimeout, mSoTimeout, callBack);
        return handler;
    }
}
