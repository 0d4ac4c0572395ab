/*
 * Drives one row made of minus and plus images, a SeekBar and a number label, and converts between
 * shown values and bar progress. Holding plus or minus steps the progress by mStep first after 500
 * ms, then every 200 ms, through mHandler, and the release applies one more step. The second
 * handler, handler, removes the schedule float view: 2 s after a button release, or at once when a
 * seek-bar drag ends or a touch is cancelled. Every change goes through setSeekBarValue, which
 * clamps the progress, updates the label and reports value, screen point and fraction to the
 * callback.
 */
package com.zalrezo.gundam.coc.floatview.simulation;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.manager.CocFloatViewManager;
import com.zalrezo.gundam.coc.uitl.CocUtil;

/**
 * 模拟攻打交互栏工具类
 */
public class CocSeekBarHelper {
    private ImageView minusIv;
    private SeekBar preSb;
    private ImageView addIv;
    private TextView mNumTv;

    private View mView;

    private int mStep;

    private IUpdateInfoCallBack mCallBack;

    private int mPosition;

    public CocSeekBarHelper(View view) {
        initView(view);
        initListener();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mHandler.removeMessages(code);
        }
    };

    /**
     * Only changes made by the user are routed here, so the helper's own setProgress calls never
     * re-enter setSeekBarValue.
     */
    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                setSeekBarValue(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Starting a drag cancels a pending removal of the schedule view. Ending the drag
            // removes it at once.
            handler.removeMessages(1);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            handler.sendEmptyMessage(1);
        }
    };

    /**
     * Holds the direction of the last pressed button: 1 for add, 2 for minus. It doubles as the
     * message what for mHandler, so removeMessages(code) stops exactly the running loop.
     */
    private int code;

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            Log.i("FFF", "action=" + action);
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeMessages(1);
                // Any view other than the minus image, here the plus image, counts as add.
                code = 1;
                if (v.getId() == R.id.iv_simulation_minus) {
                    code = 2;
                    // Clears the opposite direction's loop, so only one repeat loop runs at a
                    // time.
                    mHandler.removeMessages(1);
                } else {
                    mHandler.removeMessages(2);
                }
                // The first automatic step fires after 500 ms of holding; a shorter tap gets only
                // the single step applied on ACTION_UP.
                mHandler.sendEmptyMessageDelayed(code, 500);
            } else if (action == MotionEvent.ACTION_UP) {
                mHandler.removeMessages(code);
                if (code == 1) {
                    updateInfo(true);
                } else if (code == 2) {
                    updateInfo(false);
                }
                // Keeps the schedule view on screen for 2 s after release before it is removed.
                handler.sendEmptyMessageDelayed(1, 2000);
            } else if (action == MotionEvent.ACTION_POINTER_UP) {
                mHandler.removeMessages(code);
                handler.sendEmptyMessage(1);
            } else if (action == MotionEvent.ACTION_CANCEL) {
                mHandler.removeMessages(code);
                handler.sendEmptyMessage(1);
            }
            return true;
        }
    };
    /**
     * Each message applies one step and reposts the same what 200 ms later, so the loop runs until
     * removeMessages(code). At either end, setSeekBarValue clamps the progress, but the loop keeps
     * posting and keeps calling the callback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                updateInfo(true);
            } else if (msg.what == 2) {
                updateInfo(false);
            }
            mHandler.sendEmptyMessageDelayed(msg.what, 200);
        }
    };


    /**
     * Every message it handles removes the schedule float view, whatever its what; only what=1 is
     * ever posted.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CocFloatViewManager.getInstance().removeScheduleFloatView();
        }
    };

    public void initView(View view) {
        mView = view;
        minusIv = (ImageView) view.findViewById(R.id.iv_simulation_minus);
        preSb = (SeekBar) view.findViewById(R.id.bar_simulation);
        addIv = (ImageView) view.findViewById(R.id.iv_simulation_add);
        mNumTv = (TextView) view.findViewById(R.id.tv_schedule_num);
    }

    public void initListener() {
        minusIv.setOnTouchListener(mOnTouchListener);
        addIv.setOnTouchListener(mOnTouchListener);
        minusIv.setOnClickListener(mOnClickListener);
        addIv.setOnClickListener(mOnClickListener);
        preSb.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
    }

    /**
     * A max of 999 selects the value scale: the bar is set to 130, getProgress compresses values
     * above 100, and the label shows the value itself, so 400 gives progress 110 and label 400.
     * Any other max gives a zero-based bar from 0 to max whose label shows value+1. The callback
     * is stored after setProgress, and since these changes are not from the user, none is
     * reported.
     */
    public void setData(int value, int step, int max, IUpdateInfoCallBack callBack) {
        if (max == 999) {
            preSb.setMax(130);
            preSb.setProgress(getProgress(value));
            mNumTv.setText(CocUtil.numToString(value));
        } else {
            preSb.setMax(max);
            preSb.setProgress(getProgress(value));
            mNumTv.setText(CocUtil.numToString(value + 1));
        }
        mCallBack = callBack;
        mStep = step;
    }

    public void setData(int value, int step, int max, IUpdateInfoCallBack callBack, int position) {
        setData(value, step, max, callBack);
        mPosition = position;
    }

    public View getView() {
        return mView;
    }

    /**
     * 更新UI界面
     *
     * @param isAdd
     */
    private void updateInfo(boolean isAdd) {
        // The step is added to the raw progress, not to the value. On the 130 bar above progress
        // 100, one step is worth 30 in value: progress 110 plus 1 gives 111, which maps to 430.
        int p = preSb.getProgress();
        if (isAdd) {
            p = p + mStep;
        } else {
            p = p - mStep;
        }
        setSeekBarValue(p);
    }

    /**
     * Clamped to the range 0..max before use. The mode is read back from the bar max, so the value
     * scale and the missing +1 apply whenever the max is 130.
     */
    private void setSeekBarValue(int p) {
        if (p < 0) {
            p = 0;
        }
        if (p > preSb.getMax()) {
            p = preSb.getMax();
        }
        preSb.setProgress(p);
        int value = getValue(p);
        if (preSb.getMax() != 130) {
            value = value + 1;
        }
        mNumTv.setText(String.valueOf(value));
        int[] location = new int[2];
        preSb.getLocationOnScreen(location);
        // The screen point sits above the thumb: x is the bar's left edge plus width*p/max, using
        // integer division, and y is the bar's top minus its height. percentage runs from 0 to 1,
        // and a max of 0 would throw on the division.
        int i = (preSb.getWidth() * p) / preSb.getMax();
        float percentage = (float) (p * 1.00 / preSb.getMax() * 1.00);
        location[0] = location[0] + i;
        location[1] = location[1] - preSb.getHeight();
        if (mCallBack != null) {
            // position is mPosition, which stays 0 unless the five-argument setData sets it. The
            // four-argument form leaves any earlier value in place.
            mCallBack.callback(value, location, percentage, mPosition);
        }
    }

    /**
     * Used only with a bar max of 130 and values above 100. For example, value 400 gives
     * (400-100)*30/900+100 = 110 after truncation.
     */
    private int getProgress(int value) {
        if (value > 100 && preSb.getMax() == 130) {
            return (int) ((value - 100) * 30 * 1.00 / 900 + 100);
        } else {
            return value;
        }
    }

    /**
     * Reverses getProgress: progress 110 gives (10/30)*900+100 = 400 and 130 gives 1000. Because
     * getProgress truncates, a round trip can drift: 410 becomes progress 110, which reads back as
     * 400.
     */
    private int getValue(int p) {
        if (p > 100 && preSb.getMax() == 130) {
            return (int) ((p - 100) * 1.00 / 30 * 900 + 100);
        } else {
            return p;
        }
    }

    /**
     * value is the number shown on the label, location is a screen point above the thumb, and
     * percentage is progress divided by max.
     */
    public interface IUpdateInfoCallBack {
        void callback(int value, int[] location, float percentage, int position);
    }
}
