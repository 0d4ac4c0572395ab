/*
 * A draggable floating button shows whether a script is running and lets the user start or stop
 * it. When layout parameters are built, its position and icon are set from CocScriptManager. A
 * broadcast receiver, registered only while the view is attached, then keeps it in step: option 1
 * updates the run flag and moves and redraws the button, and option 2 adds or removes a
 * CocRunTimeFv overlay. A tap while running calls IntentUtil.toScriptService; a tap while idle
 * opens the main menu.
 */
package com.zalrezo.gundam.coc.floatview;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.base.BaseFloatDragView;
import com.zalrezo.gundam.coc.manager.CocFloatViewManager;
import com.zalrezo.gundam.coc.manager.CocScriptManager;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.util.ScreenUtil;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;

public class CocRunFV extends BaseFloatDragView implements View.OnClickListener {

    private ImageView mRunIv;
    /**
     * Set in setParams and by option-1 broadcasts; onClick reads it to choose between the service
     * call and the main menu.
     */
    private boolean mIsRun;

    /**
     * Intent extra holding the run flag; the action below is the filter the receiver listens on.
     */
    public static final String COC_RES_TOOLS_SCRIPT_KEY = "coc_res_tools_script_key";
    public static final String COC_RES_TOOLS_SCRIPT_ACTION = "coc_res_tools_script_action";

    public boolean ismIsRun() {
        return mIsRun;
    }

    public CocRunFV(Context context) {
        super(context);
    }

    /**
     * Drag hooks are empty, so touches do nothing beyond the base class handling.
     */
    @Override
    public void actionDown(MotionEvent event) {

    }

    @Override
    public void actionMove(MotionEvent event) {

    }

    @Override
    public void actionUp(MotionEvent event) {

    }

    @Override
    protected void setParams(WindowManager.LayoutParams params) {
        mParams.flags |= 512;
        // Reads the run state once when the parameters are built; mRunIv must already be bound by
        // initView for the icon calls below.
        mIsRun = CocScriptManager.getInstance().isRuning();
        if (mIsRun) {
            // Running puts the button 180 px in from the right and bottom edges; on a 1080x1920
            // screen that is x=900, y=1740.
            mParams.x = ScreenUtil.getCurrentScreenWidth1(getContext()) - 180;
            mParams.y = ScreenUtil.getCurrentScreenHeight1(getContext()) - 180;
            mRunIv.setImageResource(R.drawable.coc_icon_btn_stop);
        } else {
            // Idle puts it 60 dp from the left and 66 px above the vertical middle; a 1920 px tall
            // screen gives y=894.
            mParams.x = ScreenUtil.dip2px(getContext(), 60);
            mParams.y = ScreenUtil.getCurrentScreenHeight1(getContext()) / 2 - 66;
            mRunIv.setImageResource(R.drawable.coc_icon_btn_start);
        }
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.coc_run_fv, this);
        mRunIv = (ImageView) findViewById(R.id.btn_run);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mRunIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mIsRun){
            IntentUtil.toScriptService(getContext(), 1, "", 1);
        } else {
            CocFloatViewManager.getInstance().addMainFloatView(getContext());
        }
    }

    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras default to option 1 and not running, so a bare broadcast switches the
            // button to its idle look.
            int option = intent.getIntExtra("coc_key_option_script", 1);
            boolean isRun = intent.getBooleanExtra(COC_RES_TOOLS_SCRIPT_KEY, false);
            // Option 2 only adds or removes the run-time overlay and leaves mIsRun and the button
            // unchanged.
            if (option == 2) {
                if (isRun) {
                    Log.i("FFF", "M");
                    CocFloatViewManager.getInstance().addFloatView(new CocRunTimeFv(CocRunFV.this.getContext()));
                } else {
                    Log.i("FFF", "N");
                    CocFloatViewManager.getInstance().removeFloatView();
                }
            } else if (option == 1) {
                mIsRun = isRun;
                runShow();
            }

        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and unregistered on detach, so broadcasts are handled only while
        // the button is on screen.
        mBroadcastReceiver.registerReceiver(getContext(), new IntentFilter(COC_RES_TOOLS_SCRIPT_ACTION));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mBroadcastReceiver.unregisterReceiver();
    }

    /**
     * Running closes the other floating views, switches to the stop icon, moves the button to the
     * corner, applies the move with updateViewLayout, and clears isMove. Idle sets isMove, closes
     * the other views, and switches the icon but keeps the current position.
     */
    private void runShow() {
        if (mIsRun) {
            CocFloatViewManager.getInstance().closeFloatView();
            mRunIv.setImageResource(R.drawable.coc_icon_btn_stop);
            mParams.x = ScreenUtil.getCurrentScreenWidth1(getContext()) - 180;
            mParams.y = ScreenUtil.getCurrentScreenHeight1(getContext()) - 180;
            updateViewLayout();
            isMove = false;
        } else {
            isMove = true;
            CocFloatViewManager.getInstance().closeFloatView();
            mRunIv.setImageResource(R.drawable.coc_icon_btn_start);
        }
    }
}
