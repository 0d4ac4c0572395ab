/*
 * Shows one number in a floating window and places that window relative to a screen point. The
 * public setLocation sets the text, recomputes the inherited window params from that point and a
 * 0–1 fraction, then applies them through updateViewLayout. mNumTv is only assigned in initView,
 * so that must have run before setLocation is called.
 */
package com.zalrezo.gundam.coc.floatview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.base.BaseFloat;
import com.zalrezo.gundam.coc.uitl.CocUtil;
import com.zalrezo.util.ScreenUtil;

public class CocScheduleFv extends BaseFloat {

    private TextView mNumTv;

    public CocScheduleFv(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.coc_schedule_num_fv, this);
        mNumTv = (TextView) findViewById(R.id.tv_schedule_fv_num);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void setParams(WindowManager.LayoutParams mParams) {

    }

    public void setLocation(int num, float p, int[] location) {
        mNumTv.setText(CocUtil.numToString(num));
        setLocation(p, location);
        updateViewLayout();
    }

    private void setLocation(float p, int[] location) {
        // Shift the float view horizontally according to the progress and place it above the seek bar
        int offest = ScreenUtil.dip2px(getContext(), 13.0F);
        // The shift runs from +13dp at p = 0, through none at p = 0.5, to -13dp at p = 1, and the
        // result is written back into the caller's array.
        location[0] = (int) (location[0] + offest - offest * 2 * p);
        // x and y are taken from the shifted point, moving left by 30dp and up by 15dp.
        mParams.x = location[0] - ScreenUtil.dip2px(getContext(), 60.0F) / 2;
        mParams.y = location[1] - ScreenUtil.dip2px(getContext(), 15.0F);
    }
}
