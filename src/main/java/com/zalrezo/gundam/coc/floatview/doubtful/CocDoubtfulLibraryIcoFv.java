/*
 * Full-screen float that shows one formation image loaded from a URL. The constructor starts the
 * load with Universal Image Loader. When loading completes, the bitmap goes into the image view
 * and the loading indicator is hidden; when it fails, only the indicator is hidden. Tapping the
 * image or pressing back closes the float through CocFloatViewManager.removeFloatView.
 */
package com.zalrezo.gundam.coc.floatview.doubtful;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.base.CocBaseFloat;
import com.zalrezo.gundam.coc.manager.CocFloatViewManager;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图标查看
 */

public class CocDoubtfulLibraryIcoFv extends CocBaseFloat{

    private ImageView mLoadingView;
    private ImageView mImageView;

    public CocDoubtfulLibraryIcoFv(Context context,String url) {
        super(context);
        // loadImage is not tied to any view, so the listener has to place the bitmap into
        // mImageView itself.
        ImageLoader.getInstance().loadImage(url ,
                ImageLoaderManager.getDisplayImageOptions(R.drawable.touming),
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String url, View view) {
                    }
                    @Override
                    public void onLoadingFailed(String url, View view,
                                                FailReason failReason) {
                        // On failure the image view keeps its current content, and only the
                        // loading indicator disappears.
                        mLoadingView.setVisibility(GONE);
                    }
                    @Override
                    public void onLoadingComplete(String url, View view,
                                                  Bitmap bitmap) {
                        // Sets the bitmap first and then hides the indicator, so the image is
                        // already in place when the indicator goes away.
                        mImageView.setImageBitmap(bitmap);
                        mLoadingView.setVisibility(GONE);
                    }
                    @Override
                    public void onLoadingCancelled(String url, View view) {
                    }
                });
    }

    @Override
    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.coc_doubtful_lib_ico_fv, this);
        mLoadingView = (ImageView) findViewById(R.id.loading_iv);
        mImageView = (ImageView) findViewById(R.id.iv_doubtful_lib_big_ico);

        //设置焦点
        view.setFocusableInTouchMode(true);
        // Touch-mode focusability lets the float receive key events. Back is consumed on both down
        // and up, but the float closes only on up, so one press closes it once. Other keys are
        // passed on.
        view.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == keyCode){
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        CocFloatViewManager.getInstance().removeFloatView();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the image closes the viewer, just as back does.
                CocFloatViewManager.getInstance().removeFloatView();
            }
        });
    }

    @Override
    protected void setParams(WindowManager.LayoutParams wmParams) {
        // Starts from the base params, then stretches the window to the current screen width and
        // height.
        super.setParams(wmParams);
        wmParams.width = ScreenUtil.getCurrentScreenWidth1(getContext());
        wmParams.height = ScreenUtil.getCurrentScreenHeight1(getContext());
        // Replaces any existing flags with layout-in-screen plus fullscreen, and writes them
        // through the mParams field.
        mParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }
}
