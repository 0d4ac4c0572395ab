package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils' HttpException, not the real thing: a failed request with its HTTP code.
 */
public class HttpException extends Exception {

    private int mExceptionCode;

    public HttpException(String msg) {
        super(msg);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public HttpException(int code, String msg) {
        super(msg);
        mExceptionCode = code;
    }

    public int getExceptionCode() {
        return mExceptionCode;
    }
}
