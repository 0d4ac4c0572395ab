package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils' ResponseInfo, not the real thing: the result of a finished request.
 */
public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
