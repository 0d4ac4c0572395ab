package com.zalrezo.gundam.coc.floatview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.base.BaseFloat;
import com.zalrezo.util.ScreenUtil;

/**
 * Small overlay that plays a looping animation, placed 16dp from the top and left edges.
 */
public class CocRunTimeFv extends BaseFloat {


    private AnimationDrawable mLoadingAinm;
    private ImageView mImageView;

    public CocRunTimeFv(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.coc_run_time_fv, this);
        mImageView = (ImageView) findViewById(R.id.iv_icon_execute_loading);
    }

    @Override
    public void initData() {
        // The layout's ImageView background must be an AnimationDrawable, or this cast throws.
        mLoadingAinm = (AnimationDrawable) mImageView.getBackground();
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void setParams(WindowManager.LayoutParams params) {
        params.x = ScreenUtil.dip2px(getContext(), 16);
        params.y = ScreenUtil.dip2px(getContext(), 16);
    }

    /**
     * When the view is detached from a window this method is invoked.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mLoadingAinm.stop();
    }

    /**
     * This is called when the view is attached to a window and, therefore, about
     * to be visible to the user.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animation starts on attach and stops on detach, so it runs only while the overlay is
        // on screen.
        mLoadingAinm.start();
    }
}
