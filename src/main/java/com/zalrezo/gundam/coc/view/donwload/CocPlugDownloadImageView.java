/*
 * Draws a download progress overlay on an image. A translucent grey block covers the part not yet
 * done and shrinks from the top as the download advances. setmInfo binds the download and marks it
 * complete when its file already exists. While attached, a receiver for the download worker's
 * notify broadcast updates the fraction for the same download and redraws.
 */
package com.zalrezo.gundam.coc.view.donwload;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalrezo.util.FileUtils;
import com.zalrezo.util.ScreenUtil;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;
import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.kernel.BaseDownloadInfo;

/**
 * 下载进度显示控件
 *
 */
public class CocPlugDownloadImageView extends ImageView {

    private BaseDownloadInfo mInfo;

    public CocPlugDownloadImageView(Context context) {
        super(context);
    }

    public CocPlugDownloadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fraction done, from 0 to 1; at 1 no overlay is drawn, and starting at 0 means a new view is
     * fully covered.
     */
    private float mCurr = 0.0f;

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first, so the overlay is drawn over it.
        super.onDraw(canvas);
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);

        int w = getWidth();
        int h = getHeight();
        if (mCurr < 1.0f) {
            p.setARGB(128, 55, 55, 55);
            // The block runs from h * mCurr down to the bottom, e.g. height 200 and mCurr 0.25
            // covers y 50 to 200, leaving the top quarter clear.
            RectF rect = new RectF(0, h * mCurr, w, h);
            // The corner radii differ: half of 10dp across and half of 30dp down.
            canvas.drawRoundRect(rect,
                    ScreenUtil.dip2px(getContext(), 10.0f) / 2,
                    ScreenUtil.dip2px(getContext(), 30.0f) / 2, p);
        }
    }

    public void setmInfo(BaseDownloadInfo info) {
        mInfo = info;
        // An existing file counts as finished; otherwise mCurr keeps its current value.
        if (FileUtils.isFileExits(info.getSaveDir() + info.getSaveName())) {
            mCurr = 1.0f;
            invalidate();
        }
    }

    BroadcastReceiver mUpdateViewBr = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseDownloadInfo info = (BaseDownloadInfo) intent
                    .getParcelableExtra("info_key");
            // Relies on setmInfo having run, and ignores broadcasts for other downloads.
            if (info.getIdentification().equals(mInfo.getIdentification())) {
                mInfo = info;

                int state = mInfo.getState().getState().getIntValue();
                if (state == BaseDownloadStateFactory.State.DOWNLOADING
                        .getIntValue()) {
                    // Bytes done over total size, computed as a float so a partial download gives
                    // a fraction and not 0.
                    mCurr = (float) (mInfo.getdSize() * 1.0) / mInfo.getfSize();
                    invalidate();

                } else if (state == BaseDownloadStateFactory.State.DOWNLOADED
                        .getIntValue()) {
                    mCurr = 1.0f;
                    invalidate();
                }

            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter ift = new IntentFilter(
                "com.beltato.core.download.BaseDownloadWorker.notify_view_action");
        mUpdateViewBr.registerReceiver(getContext(), ift);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mUpdateViewBr.unregisterReceiver();
    }
}
