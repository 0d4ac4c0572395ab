package com.beltato.core.basecontent.helper;

import android.os.Handler;

/**
 * 基础界面的规范方法：Handler 与网络请求随界面一起释放
 */
public interface BaseHelper {

    void init();

    void addHandler(Handler handler);

    void removeHandler(Handler handler);

    void removeCallbacksAndMessages();

    void removeHttp();
}
