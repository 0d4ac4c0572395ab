/*
 * Full-width popup that hosts SearchForKeyView, sized to the screen height minus the status bar. A
 * handler shows the soft keyboard 200 ms after construction and hides it 200 ms after
 * dismissSearchPopupWindow is called. The back key, the key view's callback and direct calls all
 * close the popup through dismiss. dismiss notifies the optional IPopCallBack and calls exit on
 * the key view before the window closes.
 */
package com.zalrezo.gundam.view.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.inf.ISearchKeyCallBack;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.util.ScreenUtil;

@SuppressLint("ViewConstructor")
public class SearchPoppuWindow extends PopupWindow implements ISearchKeyCallBack{

	private Context mContext;
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler= new Handler() {
		public void handleMessage(Message msg) {
			//弹出键盘
			if (msg.what == 0) {
				Util.keyboardShow(mContext);
			} else if(msg.what == 1){
				Util.keyboardHide(mContext);
				mHandler=null;
			}
			
			super.handleMessage(msg);
		};
	};



	@SuppressLint("HandlerLeak")
	private SearchForKeyView mKeyView;
	private IPopCallBack mBack;
	@SuppressWarnings("deprecation")
	public SearchPoppuWindow(Context context ,IPopCallBack back) {
		this.mContext=context;
		this.mBack = back;
		
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		int h=(int) ( ScreenUtil.getCurrentScreenHeight(context)-Util.getStatusBarHeight(context));
		setHeight(h);
		setTouchable(true);
		setOutsideTouchable(false);
		// Being focusable, together with INPUT_METHOD_FROM_FOCUSABLE, lets the popup take input
		// focus so the soft keyboard can appear for its content.
		setFocusable(true);
		
		mKeyView = new SearchForKeyView(context);
		mKeyView.setCallBack(this);
		setInputMethodMode(INPUT_METHOD_FROM_FOCUSABLE);
		setContentView(mKeyView);
		
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.search_popwindow_bg));
		
		//监听返回键
		mKeyView.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				 // Consuming the back key keeps it from reaching the window below.
				 if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismiss();
					 return true;

				 }else {
					 return false;
				 }
		    }
		});
		
		mHandler.sendEmptyMessageDelayed(0, 200);
	}


	@Override
	public void dismissSearchPopupWindow() {
		mHandler.sendEmptyMessageDelayed(1, 200);
		dismiss();
	}

	
	@Override
	public void dismiss() {
		// mBack may be null. The callback runs before the key view exits and the window closes.
		if(null!=mBack){
			mBack.dismissCallBack();
		}
		mKeyView.exit();
		super.dismiss();
	}


	public interface IPopCallBack{
		void dismissCallBack();
	}

}
