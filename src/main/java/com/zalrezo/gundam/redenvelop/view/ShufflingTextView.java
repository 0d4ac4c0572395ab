/*
 * Rotates through a list of messages in one TextView, fading between them on a timer.
 * setShufflingInfo stores a ShufflingInfo and shows or hides the view. A Handler created in
 * onAttachedToWindow posts message 1 every getShufflingTime() milliseconds; each time it advances
 * the info's index with wrap-around and starts a fade-out. When the fade-out ends, the text is
 * reset from getContent(), and the TextWatcher added at construction fades it back in on every
 * text change. The handler exists only while the view is attached.
 */
package com.zalrezo.gundam.redenvelop.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.zalrezo.gundam.redenvelop.model.ShufflingInfo;

/**
 * 抢红包界面，跑信息TextView
 */
public class ShufflingTextView extends TextView {

    private Handler mHandler;

    /**
     * Shared by the handler and the animation listener. Its index is advanced in place, so the
     * caller's object sees the change.
     */
    private ShufflingInfo mInfo;

    public ShufflingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimation();
    }

    public ShufflingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation();
    }

    public ShufflingTextView(Context context) {
        super(context);
        initAnimation();
    }

    /**
     * Non-empty content shows the view and restarts the timer from zero, while null or empty
     * content cancels the timer and hides the view. Before attach, mHandler is null, so only the
     * text and visibility change here and onAttachedToWindow starts the timer.
     */
    public void setShufflingInfo(ShufflingInfo info) {
        mInfo = info;
        if (mInfo != null && null != mInfo.getShufflingContent() && !mInfo.getShufflingContent().isEmpty()) {
            this.setVisibility(View.VISIBLE);
            this.setText(mInfo.getContent());
            // 启动跑信息
            if (null != mHandler) {
                // Removing the pending message first keeps a single timer chain instead of two
                // running side by side.
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, mInfo.getShufflingTime());
            }
        } else {
            if (null != mHandler) {
                mHandler.removeMessages(1);
            }
            this.setVisibility(View.GONE);
        }
    }

    /**
     * Fades from opaque to transparent over one second. The new text is set only when this ends,
     * so the old message fades out before the next one appears.
     */
    private void downAnimation() {
        AnimationSet downSet = new AnimationSet(true);
        AlphaAnimation downAnimation = new AlphaAnimation(1, 0);
        downAnimation.setDuration(1000);
        downSet.addAnimation(downAnimation);
        this.startAnimation(downSet);
        downAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ShufflingTextView.this.setText(mInfo.getContent());
            }
        });
    }

    private void upAnimation() {
        AnimationSet upSet = new AnimationSet(true);
        AlphaAnimation upAnimation = new AlphaAnimation(0, 1);
        upAnimation.setDuration(1000);
        upSet.addAnimation(upAnimation);
        this.startAnimation(upSet);
    }

    /**
     * Every text change, including the one made in setShufflingInfo, triggers the one-second
     * fade-in.
     */
    private void initAnimation() {
        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                upAnimation();
            }
        });

    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void onAttachedToWindow() {

        mHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                if (null == mInfo || null == mInfo.getShufflingContent() || mInfo.getShufflingContent().isEmpty()) {
                    ShufflingTextView.this.setVisibility(View.GONE);
                    return;
                }
                // Wrap-around example: with three messages and index 2, the index becomes 3, which
                // is not below size 3, so it resets to 0.
                mInfo.setIndex(mInfo.getIndex() + 1);
                if (mInfo.getIndex() >= mInfo.getShufflingContent().size()) {
                    mInfo.setIndex(0);
                }
                downAnimation();
                // Each tick schedules the next one, which keeps the rotation going until the
                // message is removed.
                mHandler.sendEmptyMessageDelayed(1, mInfo.getShufflingTime());
                super.handleMessage(msg);
            };
        };
        mHandler.removeMessages(1);
        // 信息可能在挂载之后才设置，届时由setShufflingInfo启动
        if (null != mInfo) {
            mHandler.sendEmptyMessageDelayed(1, mInfo.getShufflingTime());
        }

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeMessages(1);
        mHandler = null;
        super.onDetachedFromWindow();
    }

}
