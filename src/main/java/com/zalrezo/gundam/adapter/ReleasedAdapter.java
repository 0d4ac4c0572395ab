package com.zalrezo.gundam.adapter;

import android.content.Context;

import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.view.loadview.swiperefresh.ReDefaultSwipeRefreshLayout;

import java.util.List;

/**
 * 我发布的脚本列表：即动态列表，每条带删除头（RELEASED_HEAD）
 */
public class ReleasedAdapter extends TwitterAdapter {

    public ReleasedAdapter(Context mContext, List<TwitterInfo> mInfos, ReDefaultSwipeRefreshLayout view) {
        super(mContext, mInfos, view);
    }
}
