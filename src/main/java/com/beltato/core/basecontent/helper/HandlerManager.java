package com.beltato.core.basecontent.helper;

import android.os.Handler;

import java.util.HashSet;
import java.util.Set;

/**
 * 管理界面中的 Handler，界面销毁时清除它们所有未执行的消息
 */
public class HandlerManager {

    private Set<Handler> mHandlers = new HashSet<Handler>();

    public void addHandler(Handler handler) {
        mHandlers.add(handler);
    }

    public void removeHandler(Handler handler) {
        handler.removeCallbacksAndMessages(null);
        mHandlers.remove(handler);
    }

    public void removeCallbacksAndMessages() {
        for (Handler handler : mHandlers) {
            handler.removeCallbacksAndMessages(null);
        }
        mHandlers.clear();
    }
}
