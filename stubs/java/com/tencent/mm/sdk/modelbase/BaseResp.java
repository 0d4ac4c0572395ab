package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK's BaseResp (package com.tencent.mm.sdk, not on Maven Central),
 * not the real thing: the response code the app reads.
 */
public abstract class BaseResp {

    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }
}
