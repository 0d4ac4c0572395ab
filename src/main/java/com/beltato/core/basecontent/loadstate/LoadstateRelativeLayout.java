package com.beltato.core.basecontent.loadstate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.beltato.core.basecontent.base.BaseRelativeLayout;
import com.beltato.core.basecontent.loadstate.inf.ILoadState;

/**
 * 带加载状态的布局：内容、加载中、加载失败、数据为空四种视图一次创建，之后只切换显示
 */
public abstract class LoadstateRelativeLayout extends BaseRelativeLayout implements ILoadState {

    protected View mContentView;// 数据加载成功视图
    private View mLoadingView;
    private View mLoadFailedView;
    private View mEmptyView;
    private boolean isInit = false;

    public LoadstateRelativeLayout(Context context) {
        super(context);
        initStateViews();
    }

    public LoadstateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStateViews();
    }

    public LoadstateRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initStateViews();
    }

    @Override
    public void initStateViews() {
        if (!isInit) {
            // 先取内容视图，其余状态视图加在内容视图的父布局中
            mContentView = getContentView();
            mLoadingView = getLoadingView();
            mLoadFailedView = getLoadFailedView();
            mEmptyView = getEmptyView();
            isInit = true;
        }
    }

    public abstract void loadData();

    @Override
    public void onLoadStart() {
        showState(mLoadingView);
    }

    @Override
    public void onLoadSuccess() {
        showState(mContentView);
        invalidateViews();
    }

    @Override
    public void onLoadFailed() {
        showState(mLoadFailedView);
    }

    @Override
    public void onLoadEmpty() {
        showState(mEmptyView);
    }

    private void showState(View shown) {
        setVisible(mLoadingView, shown);
        setVisible(mLoadFailedView, shown);
        setVisible(mEmptyView, shown);
        setVisible(mContentView, shown);
    }

    private static void setVisible(View view, View shown) {
        if (view != null) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }
}
