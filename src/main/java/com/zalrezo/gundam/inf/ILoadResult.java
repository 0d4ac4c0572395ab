package com.zalrezo.gundam.inf;

/**
 * 列表加载的状态
 */
public interface ILoadResult {
    void onLoadEmpty();

    void onLoadSuccess();

    void onLoadComplete();

    void onLoadFailed();
}
