/*
 * Wraps one seek bar and its number label so the bar works in multiples of a step. setData scales
 * the value and max down by the step. User drags are scaled back up, shown, and passed with the
 * thumb's screen point to the callback, and lifting the finger removes the schedule float view.
 */
package com.zalrezo.gundam.coc.floatview.auto;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.manager.CocFloatViewManager;
import com.zalrezo.gundam.coc.uitl.CocUtil;

public class CocAutoSeekBarHelper {

    private View mView;
    private SeekBar preSb;
    private TextView mNumTv;
    private int mStep;
    private IUpdateInfoCallBack mCallBack;
    /**
     * Row index handed back in the callback; it stays 0 when the four-argument setData is used.
     */
    private int mPosition;

    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                setSeekBarValue(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            CocFloatViewManager.getInstance().removeScheduleFloatView();
        }
    };

    public CocAutoSeekBarHelper(View view) {
        initView(view);
        initListener();
    }

    public void initView(View view) {
        mView = view;
        preSb = (SeekBar) view.findViewById(R.id.bar_simulation);
        mNumTv = (TextView) view.findViewById(R.id.tv_schedule_num);
    }

    public void initListener() {
        preSb.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
    }

    public void setData(int value, int step, int maxValue, IUpdateInfoCallBack callBack) {
        // Integer division truncates: value 250000, step 10000 and max 1000000 give max 100 and
        // progress 25, and step must be non-zero.
        preSb.setMax(maxValue / step);
        preSb.setProgress(value / step);
        // The label shows the raw value, not progress times step, so a value that is not a
        // multiple of the step shows unrounded until the first drag.
        mNumTv.setText(CocUtil.numToString(value));
        mCallBack = callBack;
        mStep = step;
    }

    public void setData(int value, int step, int maxValue, IUpdateInfoCallBack callBack, int position) {
        setData(value, step, maxValue, callBack);
        mPosition = position;
    }

    public View getView() {
        return mView;
    }

    private void setSeekBarValue(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > preSb.getMax()) {
            progress = preSb.getMax();
        }
        preSb.setProgress(progress);
        mNumTv.setText(CocUtil.numToString(mStep * progress));
        // 获取到进度条的 location
        int[] location = new int[2];
        preSb.getLocationOnScreen(location);
        // Thumb offset across the bar: width 400, max 100 and progress 25 give c_x 100 and p 0.25.
        int c_x = preSb.getWidth() * progress / preSb.getMax();
        float p = (float) (progress * 1.0 / preSb.getMax() * 1.0);
        location[0] += c_x;
        // The point is moved up by the bar's height; a fresh array is made on each call, so the
        // receiver may change it.
        location[1] -= preSb.getHeight();
        if (mCallBack != null) {
            mCallBack.callback(mStep * progress, location, p, mPosition);
        }
    }

    public static interface IUpdateInfoCallBack {
        void callback(int num, int[] location, float p, int position);
    }
}
