/*
 * Runs a draggable floating overlay window through WindowManager that lets the user start or stop
 * a script, open the script's settings dialog and go back to the hosting ScriptService.
 * addInWindowManager must run before show, touch handling or any folding, because those read
 * mParams and mWindowManager. A drag moves the window once the finger passes a 25-pixel slop. When
 * folded, releasing the window snaps it to the left or right edge. A delayed message chain then
 * folds the panel after 3 s, shows the thin handle, and after 2 more seconds shows the edge-shrunk
 * handle. Every touch event, showing the dialog, and each script run/stop callback cancels that
 * chain. When no script runs, a second handler loops the logo animation.
 */
package com.zalrezo.gundam.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.ScriptManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.service.ScriptService;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.honeycomb.uidialog.UIDialog;
import com.zalrezo.util.ScreenUtil;
import com.zalrezo.util.ToastUtil;

import java.io.File;

public class FloatView extends LinearLayout {

    private static final int[] NONE_FOLD_RESID2  = {
            R.drawable.float_none,
            R.drawable.float_thin,
            R.drawable.float_shrink_right,
            R.drawable.float_shrink_left};

    private static final int[] RUN_FOLD_RESID2   = {
            R.drawable.float_run_none,
            R.drawable.float_run_thin,
            R.drawable.float_run_shrink_right,
            R.drawable.float_run_shrink_left};

    /**
     * Handle images used while no script runs, read by dispatchFoldIv: entries 0 to 3 are the back
     * image for NONE, THIN, right-shrunk and left-shrunk, and entries 4 to 6 are the logo image
     * for centred, right and left.
     */
    private static final int[] NONE_FOLD_RESID = {
            R.drawable.logo_w_run_false,
            R.drawable.logo_w_run_false,
            R.drawable.logo_r_run_false,
            R.drawable.logo_l_run_false,
            R.drawable.logo_w_run,
            R.drawable.logo_r_run,
            R.drawable.logo_l_run
    };

    /**
     * Same index layout as NONE_FOLD_RESID, chosen instead while isRun is true.
     */
    private static final int[] RUN_FOLD_RESID = {
            R.drawable.logo_w_run_true,
            R.drawable.logo_w_run_true,
            R.drawable.logo_r_run_true,
            R.drawable.logo_l_run_true,
            R.drawable.logo_w_run,
            R.drawable.logo_r_run,
            R.drawable.logo_l_run
    };

    /**
     * Delay in ms between the thin-handle image and the edge-shrunk image.
     */
    private static final int ADSORB_TIME          = 2000;   /* 吸附延时 */
    /**
     * Idle delay in ms after the last interaction before the panel folds.
     */
    private static final int OPERATION_TIME       = 3000;   /* 悬浮窗单击操作的时间 */

    /**
     * Gates the logo animation loop; set false while a script runs so the end-of-animation
     * callbacks stop restarting it.
     */
    private             boolean         animStatus   = true;          /*悬浮窗Logo动画表示*/
    /**
     * Replaced on each startFeWoLogoAnim call; message 1 restarts the first logo animation after a
     * 2 s pause.
     */
    private Handler      mAnimHandler;

    /**
     * Message codes for mAlphaHandler; MOVING_HANDLER_FLAG has an empty branch there and is
     * otherwise only removed in removeHandler.
     */
    private static final int             ADSORB_HANDLER_FLAG      = 2;      /* 吸附 */
    private static final int             MOVING_HANDLER_FLAG      = 3;      /* 移动 */
    private static final int             OPERATION_HANDLER_FLAG   = 1;

    /**
     * Status bar height, read on the first portrait lookup; 0 means it has not been read yet.
     */
    private              float           mStatusBarHeight;

    private              UIDialog        mDialog;

    private              float           mSpeedX;
    /**
     * Set in onInterceptTouchEvent once a drag passes the slop, cleared on ACTION_UP; while true,
     * setFloatViewPosition does nothing.
     */
    private              boolean         isMove;
    /**
     * 开始运行||停止运行
     */
    private              ImageView       mRunIv;
    /** 右侧 */
    private              LinearLayout    mFoldRightLly;
    /** 左侧 */
    private              LinearLayout    mFoldLeftLly;
    /** 设置 */
    private              ImageView       mScriptSetIv;
    /** 结果 */
    private              ImageView       mResultHomeIv;

    private Context mContext;
    private WindowManager.LayoutParams mParams;

    private WindowManager mWindowManager;

    /**
     * Only UNFOLD (panel shown) and FOLD (panel hidden) are assigned in this class;
     * dispatchFlodSide snaps to an edge only in FOLD.
     */
    private EFloatStatue mFloatStatue = EFloatStatue.UNFOLD;

    private FrameLayout mFlayFloatHandle_r;
    private FrameLayout mFlayFloatHandle_l;

    /**
     * Screen position at ACTION_DOWN, taken in onInterceptTouchEvent; the drag slop is measured
     * from here.
     */
    private float mX;
    private float mY;

    /**
     * Touch offset inside the view at ACTION_DOWN, subtracted in updateWindowPosition so the
     * window stays under the finger at the same spot.
     */
    private float mStartX;
    private float mStartY;

    private int    mTargetX;

    /**
     * Changed only by scriptRunCallBack and scriptStopCallBack, not by the run button, so it
     * follows what ScriptManager reports.
     */
    private boolean isRun;

    private LinearLayout mFuncLly;

    private TextView mRunTv;

    /**
     * Whichever handle container, left or right, is visible; dispatchFoldIv draws into it. Starts
     * as the right one.
     */
    private LinearLayout mCurrFoldLly;

    /**
     * Latest raw touch position; Y already has the status bar subtracted in portrait.
     */
    private float mRawX;
    private float mRawY;

    public FloatView(Context context) {
        super(context);
        init(context);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Opens a UIDialog built from the current script's UI file and config file, but only when the
     * UI file exists and no dialog is showing. Showing the dialog cancels the fold timers, and
     * dismissing it restarts the 3 s fold timer. If the UI file is absent or the lookup throws,
     * the timer is restarted and a toast says the script needs no settings.
     */
    public void scriptSet() {
        try {
            String uiPath = ScriptManager.getInstance().getmInfo().getUiPath();
            String uiCfgPath = ScriptManager.getInstance().getmInfo().getUiCfgPath();
            File uiFile = new File(uiPath);
            File uiCfgFile = new File(uiCfgPath);
            if (uiFile.exists()) {
                // If a dialog is already showing, nothing happens and no fold timer is scheduled
                // here.
                if (mDialog == null || !mDialog.isShowing()) {
                    mDialog = new UIDialog(mContext, uiFile, uiCfgFile, new UIDialog.IUIDialogCallBack() {

                        @Override
                        public void saveCallBack() {
                        }

                        @Override
                        public void dismissCallBack() {
                            mAlphaHandler.sendEmptyMessageDelayed(OPERATION_HANDLER_FLAG, OPERATION_TIME);
                        }

                        @Override
                        public void showCallBack() {
                            removeHandler();
                        }
                    });
                    mDialog.show();
                }
            } else {
                mAlphaHandler.sendEmptyMessageDelayed(OPERATION_HANDLER_FLAG, OPERATION_TIME);
                ToastUtil.showMidToast(mContext, "脚本无需设置");
            }
        } catch (Exception e) {
            e.printStackTrace();
            mAlphaHandler.sendEmptyMessageDelayed(OPERATION_HANDLER_FLAG, OPERATION_TIME);
            ToastUtil.showMidToast(mContext, "脚本无需设置");
        }
    }

    /**
     * Drives the idle fold sequence. OPERATION folds an unfolded panel, shows the thin handle and
     * schedules ADSORB 2 s later. ADSORB then switches to the shrunk image for the side the window
     * sits on. Built with the no-argument constructor, so it runs on the looper of the thread that
     * creates the view.
     */
    private Handler mAlphaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == OPERATION_HANDLER_FLAG) {
                if (mFloatStatue == EFloatStatue.UNFOLD) {
                    show(false);
                }
                dispatchFoldIv(EFoldStatue.THIN);
                mAlphaHandler.sendEmptyMessageDelayed(ADSORB_HANDLER_FLAG, ADSORB_TIME);
            } else if (msg.what == ADSORB_HANDLER_FLAG) {
                dispatchFoldIv(EFoldStatue.SHRINK);
            } else if (msg.what == MOVING_HANDLER_FLAG) {

            }
            super.handleMessage(msg);
        }
    };

    private void init(Context context) {
        mContext = context;
        // initView must run first, because initListener attaches to the views it finds.
        initView();
        initData();
        initListener();
    }

    private void initData() {

    }

    private void initListener() {
        mRunIv.setOnClickListener(mClickListener);
        mFlayFloatHandle_r.setOnClickListener(mClickListener);
        mFlayFloatHandle_l.setOnClickListener(mClickListener);
        mScriptSetIv.setOnClickListener(mClickListener);
        mResultHomeIv.setOnClickListener(mClickListener);
    }

    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == mRunIv.getId()) {
                try {
                    // Starting also folds the panel at once; the button label and icon change only
                    // when the run/stop callback arrives.
                    if (!isRun) {
                        UMManager.getInstance().onEvent(mContext, "悬浮窗启动");
                        ScriptManager.getInstance().runScript();
                        show(false);
                    } else {
                        ScriptManager.getInstance().stopScript();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == mFlayFloatHandle_r.getId() || id == mFlayFloatHandle_l.getId()) {
                // Either edge handle toggles the function panel according to its current
                // visibility.
                if (mFuncLly.getVisibility() == View.GONE) {
                    show(true);
                } else {
                    show(false);
                }
            } else if (id == mScriptSetIv.getId()) {
                UMManager.getInstance().onEvent(mContext, "悬浮窗设置");
                scriptSet();
            } else if (id == mResultHomeIv.getId()) {// 返回到蜂窝界面
                UMManager.getInstance().onEvent(mContext, "悬浮窗回到蜂窝");
                // Requires the constructor's context to be a ScriptService; any other context
                // throws ClassCastException here.
                ScriptService service = (ScriptService) mContext;
                service.resultFengwo();
            }
        }
    };

    /**
     * Inflates the layout into this view. The two handle FrameLayouts are the click targets, while
     * the fold LinearLayouts hold the handle images.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.float_view, this);
        mRunTv = (TextView) findViewById(R.id.float_run_tv);
        mRunIv = (ImageView) findViewById(R.id.float_run_iv);
        mFoldRightLly = (LinearLayout) findViewById(R.id.float_handle_right_ly);
        mFoldLeftLly = (LinearLayout) findViewById(R.id.float_handle_left_ly);
        mScriptSetIv = (ImageView) findViewById(R.id.float_main_iv);
        mResultHomeIv = (ImageView) findViewById(R.id.float_list_iv);
        mFuncLly = (LinearLayout) findViewById(R.id.float_func_view);
        mFlayFloatHandle_r = (FrameLayout) findViewById(R.id.flay_float_handle);
        mFlayFloatHandle_l = (FrameLayout) findViewById(R.id.flay_float_handle2);

        mCurrFoldLly = mFoldRightLly;
    }

    /**
     * Unfolding picks the handle on the window's side, where x == 0 means the left edge set by
     * flodSide and anything else means the right, then shows full images and the panel. Folding
     * hides the panel and snaps to the nearer edge.
     */
    public void show(boolean isShow) {
        if (isShow) {
            mFloatStatue = EFloatStatue.UNFOLD;
            mCurrFoldLly.setVisibility(View.GONE);
            if(mParams.x == 0){
                mCurrFoldLly = mFoldLeftLly;
            }else{
                mCurrFoldLly = mFoldRightLly;
            }
            mCurrFoldLly.setVisibility(View.VISIBLE);
            dispatchFoldIv(EFoldStatue.NONE);
            mFuncLly.setVisibility(View.VISIBLE);
        } else {
            mFloatStatue = EFloatStatue.FOLD;
            mFuncLly.setVisibility(View.GONE);
            flodSide(mContext, mParams.x);
        }
    }

    /**
     * Returns the view's top-left corner on screen as {x, y}.
     */
    private int[] locationOnScreen(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        return location;
    }

    /**
     * Builds overlay parameters: TYPE_PHONE below API 19, TYPE_TOAST from 19. Not focusable and
     * not touch-modal, so touches outside the window reach the apps beneath. Starts at x = screen
     * width and y = a quarter of the screen height; for example, a 1920-pixel-tall screen gives y
     * = 480.
     */
    public void addInWindowManager() {
        mParams = new WindowManager.LayoutParams();

        if (Build.VERSION.SDK_INT < 19) {
            mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }

        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams
                .FLAG_NOT_TOUCH_MODAL;

        mParams.format = PixelFormat.RGBA_8888;
        mParams.gravity = Gravity.LEFT | Gravity.TOP;

        int screenH = ScreenUtil.getCurrentScreenHeight(mContext);

        mParams.x = ScreenUtil.getCurrentScreenWidth(mContext);
        mParams.y = (int) (screenH * 0.25);

        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.addView(this, mParams);
    }

    /**
     * Dismisses the dialog, cancels the fold timers, asks ScriptManager to stop whether or not a
     * script runs, then detaches the window.
     */
    public void removeFloat() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        removeHandler();
        ScriptManager.getInstance().stopScript();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.removeView(this);
    }

    public void stopScript() {
        try {
            // Stops only when running; exceptions from ScriptManager are logged and swallowed.
            if (isRun) {
                ScriptManager.getInstance().stopScript();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新悬浮窗位置
     */
    private void updateWindowPosition() {
        // Window corner = raw finger position minus the offset inside the view. For example, a
        // finger at (500, 800) that went down at (40, 30) inside the view puts the window at (460,
        // 770).
        mParams.x = (int) (mRawX - mStartX);
        mParams.y = (int) (mRawY - mStartY);
        mWindowManager.updateViewLayout(this, mParams);
    }

    /**
     * 获取以屏幕左上角为原点的Y轴坐标值
     */
    private float getYInScreen(Context context, MotionEvent event) {
        return getYInScreen(context, event.getRawY());
    }

    /**
     * 获取以屏幕左上角为原点的Y轴坐标值,竖屏时减去状态栏高度
     */
    private float getYInScreen(Context context, float y) {
        // Only portrait subtracts the status bar; landscape returns the raw Y unchanged.
        if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (mStatusBarHeight == 0) {
                mStatusBarHeight = Util.getStatusBarHeight(context);
            }
            y = y - mStatusBarHeight;
        }
        return y;
    }
    
    private float getXInScreen(Context context, MotionEvent event) {
        // Returns raw X unchanged; the context is not used.
        return event.getRawX();
    }

    /**
     * 冲向两边,翻边
     * 
     * @param context
     */
    private void flodSide(Context context, float x) {
        // viewWidth is half the measured width, so the test compares the view's centre with half
        // the screen.
        int screenWidth = ScreenUtil.getCurrentScreenWidth1(context);
        int viewWidth = getMeasuredWidth() / 2;
        final int w = screenWidth / 2;

        // For example, a 1080-wide screen with a 120-wide view: at x = 400, 460 ≤ 540 so it snaps
        // left to 0; at x = 600, 660 > 540 so it snaps right to 1080.
        if (w >= viewWidth + x) {
            mParams.x = 0;
        } else {
            mParams.x = screenWidth;
        }
        mWindowManager.updateViewLayout(this, mParams);
    }

    /**
     * Snaps only when folded, but always schedules the 3 s fold timer, which replaces the timers
     * that the current touch cancelled.
     */
    private void dispatchFlodSide(Context context, float x) {
        if (mFloatStatue == EFloatStatue.FOLD) {
            flodSide(context, x);
        }
        mAlphaHandler.sendEmptyMessageDelayed(OPERATION_HANDLER_FLAG, OPERATION_TIME);
    }

    /**
     * 按宽度的二十分之一计算距离差对应的速度
     */
    private float speed(Context context, final int width, float widthDiffer) {
        // For example, width 1080 gives w = 54, so a 108-pixel difference gives 2. A width under
        // 20 makes w zero, and the float division then yields infinity or NaN.
        int w = width / 20;
        float v = widthDiffer / w;
        return v;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each event cancels pending fold messages; only ACTION_UP schedules them again through
        // dispatchFlodSide.
        removeHandler();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mStartY = ev.getY();
            mStartX = ev.getX();
            mRawX = getXInScreen(mContext, ev);
            mRawY = getYInScreen(mContext, ev);
            break;

        case MotionEvent.ACTION_UP:
            isMove = false;
            mRawX = getXInScreen(mContext, ev);
            mRawY = getYInScreen(mContext, ev);
            dispatchFlodSide(mContext, mRawX);
            break;
        case MotionEvent.ACTION_MOVE:
            mRawX = getXInScreen(mContext, ev);
            mRawY = getYInScreen(mContext, ev);
            // isMove keeps the drag going after interception, when onInterceptTouchEvent is no
            // longer consulted for later events.
            if (isMove || Math.abs(mRawX - mX) > 25.0F || Math
                    .abs(mRawY - mY) > 25.0F) {
                updateWindowPosition();
            }
            break;
        }
        // Always forwarded, so the child buttons still receive clicks when no drag took place.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mX = getXInScreen(mContext, ev);
            mY = getYInScreen(mContext, ev);
            break;
        case MotionEvent.ACTION_MOVE:
            if (Math.abs(mRawX - mX) > 25.0F || Math.abs(mRawY - mY) > 25.0F) {
                isMove = true;
                return true;
            }
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Clears only mAlphaHandler; the logo loop in mAnimHandler is left running.
     */
    private void removeHandler() {
        mAlphaHandler.removeMessages(OPERATION_HANDLER_FLAG);
        mAlphaHandler.removeMessages(ADSORB_HANDLER_FLAG);
        mAlphaHandler.removeMessages(MOVING_HANDLER_FLAG);
    }

    /**
     * 运行回调
     */
    public void scriptRunCallBack() {
        isRun = true;
        mRunTv.setText(getResources().getString(R.string.float_script_stop));
        mRunIv.setImageResource(R.drawable.bg_stop);
        dispatchFoldIv(EFoldStatue.NONE);
        removeHandler();
        mAlphaHandler.sendEmptyMessageDelayed(OPERATION_HANDLER_FLAG, OPERATION_TIME);
    }

    /**
     * 停止回调
     */
    public void scriptStopCallBack() {
        isRun = false;
        mRunTv.setText(getResources().getString(R.string.float_script_run));
        mRunIv.setImageResource(R.drawable.bg_start);
        dispatchFoldIv(EFoldStatue.NONE);
        removeHandler();
        mAlphaHandler.sendEmptyMessageDelayed(OPERATION_HANDLER_FLAG, OPERATION_TIME);
    }

    private enum EFoldStatue {
        NONE, THIN, SHRINK,
    }

    private enum EFloatStatue {
        UNFOLD, FOLD, FLODING, MOVING,
    }

    /**
     * The first child of mCurrFoldLly must be a FrameLayout whose children 0 and 1 are the back
     * image and the logo image. SHRINK reads mParams, so addInWindowManager must have run. With x
     * == 0 it uses the left images 3 and 6, and otherwise the right images 2 and 5.
     */
    private void dispatchFoldIv(EFoldStatue foldStatue) {
        int resId = 0;
        int resId2 = 0;

        int[] resIdArray;
        if (isRun) {
            resIdArray = RUN_FOLD_RESID;
        } else {
            resIdArray = NONE_FOLD_RESID;
        }
        switch (foldStatue) {
        case NONE:
            resId = resIdArray[0];
            resId2 = resIdArray[4];
            break;

        case THIN:

            resId = resIdArray[1];
            resId2 = resIdArray[4];
            break;
        case SHRINK:
            if (mParams.x == 0) {
                resId = resIdArray[3];
                resId2 = resIdArray[6];
            } else {
                resId = resIdArray[2];
                resId2 = resIdArray[5];
            }
            break;
        }
        FrameLayout frameLayout = (FrameLayout)mCurrFoldLly.getChildAt(0);
        ImageView imageView = (ImageView)frameLayout.getChildAt(0);
        ImageView imageView2 = (ImageView)frameLayout.getChildAt(1);
        imageView.setImageResource(resId);
        imageView2.setImageResource(resId2);
        
        if (isRun) {
            this.animStatus = false;
        } else {
            this.animStatus = true;
            Animation animation = imageView2.getAnimation();
            if(animation == null){
                startFeWoLogoAnim(imageView2);
            }
        }
    }

    /**
     * Removes only a pending restart; an animation already playing runs to its end.
     */
    public void clearAnimHandler() {
        if (mAnimHandler != null && mAnimHandler.hasMessages(1)) {
            mAnimHandler.removeMessages(1);
        }
    }
    
    /**
     * 开始执行蜂窝LOGO的动画
     */
    private void startFeWoLogoAnim(final ImageView fwBorderImg) {
        final Animation animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.script_run_anim_d);
        final Animation animation2 = AnimationUtils.loadAnimation(getContext(), R.anim.script_run_anim_u);
        animation1.setFillAfter(false);
        animation2.setFillAfter(false);
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animStatus) {
                    fwBorderImg.startAnimation(animation2);
                }
            }
        });
        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animStatus) {
                    mAnimHandler.sendEmptyMessageDelayed(1, 2 * 1000);
                }
            }
        });
        fwBorderImg.clearAnimation();
        fwBorderImg.startAnimation(animation1);
        // Assigned after the first animation starts, but it is first used only when animation2
        // ends, so it exists by then.
        mAnimHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                fwBorderImg.startAnimation(animation1);
            }
        };
    }

    /**
     * On rotation or resize, cancels the timers and shows full images. If folded, it re-snaps
     * using the old x against the new screen width, then schedules the fold timer.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        removeHandler();
        dispatchFoldIv(EFoldStatue.NONE);
        dispatchFlodSide(mContext, mParams.x);
        super.onConfigurationChanged(newConfig);
    }
    
    /**
     * Ignored during a drag. Places the window at the right edge and at the given fraction of the
     * screen height, which has the status bar removed in portrait. For example, a height of 1920
     * with a 60-pixel status bar and a fraction of 0.5 gives y = 930.
     */
    public void setFloatViewPosition(float postion) {
        if (!isMove) {
            float y = getYInScreen(mContext, ScreenUtil.getCurrentScreenHeight1(mContext));
            mParams.y = (int) (y * postion);
            mParams.x = ScreenUtil.getCurrentScreenWidth1(mContext);
            mWindowManager.updateViewLayout(this, mParams);
        }
    }
}
