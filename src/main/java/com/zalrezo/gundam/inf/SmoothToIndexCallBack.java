package com.zalrezo.gundam.inf;

/**
 * 再次点击标签时滚到列表顶部
 */
public interface SmoothToIndexCallBack {
    void smoothScrollToIndex();
}
