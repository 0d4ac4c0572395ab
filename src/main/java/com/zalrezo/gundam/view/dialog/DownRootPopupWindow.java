/*
 * Shows a fixed-size, focusable popup holding a DownloadApkButton bound to a download record from
 * DownloadApkManager. All setup happens in initPop, called once from the constructor. Outside taps
 * are ignored, and both the close icon and the back key dismiss it.
 */
package com.zalrezo.gundam.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.DownloadApkManager;
import com.zalrezo.gundam.view.download.DownloadApkButton;
import com.zalrezo.gundam.view.download.RootDownloadErrorView;
import com.zalrezo.util.ScreenUtil;

public class DownRootPopupWindow extends PopupWindow implements View.OnClickListener{
	private DownloadApkButton mApkButton;
	private ImageView mCloseIv;
	public DownRootPopupWindow(Context context) {
		initPop(context);
	}

	@SuppressLint("InflateParams") 
	private void initPop(Context context){
		View root = LayoutInflater.from(context).inflate(R.layout.down_root_dialog, null);	  
		mCloseIv =(ImageView)root.findViewById(R.id.down_root_close_iv);
		mApkButton = (DownloadApkButton)root.findViewById(R.id.down_progress);
		RootDownloadErrorView mErrorView = (RootDownloadErrorView)root.findViewById(R.id.root_down_error_view);
		mCloseIv.setOnClickListener(this);
		// The button is bound to whatever createDownloadInfo() returns at construction time, so a
		// later change to the manager does not reach this popup.
		mApkButton.setmInfo(DownloadApkManager.getInstance().createDownloadInfo());
        setContentView(root);
        // The size is 247 by 264 dp, converted to pixels for this context's display density.
        this.setWidth(ScreenUtil.dip2px(context, 247));
        this.setHeight(ScreenUtil.dip2px(context, 264));
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        //让根视图获得焦点，以便接收返回键事件
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        // The listener returns true only for KEYCODE_BACK, so every other key continues to normal
        // handling.
        root.setOnKeyListener(new View.OnKeyListener() { 
            @Override 
            public boolean onKey(View v, int keyCode, KeyEvent event) { 
                    if (keyCode == KeyEvent.KEYCODE_BACK) { 
                    	DownRootPopupWindow.this.dismiss();
                            return true; 
                    } else { 
                            return false; 
                    } 
            } 
		});
	}
	@Override
	public void onClick(View v) {
		// This compares ids rather than view identity. Only the close icon is registered with this
		// listener.
		if(v.getId()==mCloseIv.getId()){
			dismiss();
		}
	} 
}
