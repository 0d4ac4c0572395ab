/*
 * Stacks two children in one frame, the start/stop view and a root-helper download view, and shows
 * one or the other depending on whether CocRootShell has confirmed root. Construction runs the
 * IInitView steps in order: initView inflates both children, initData decides visibility, and
 * initListener wires the clicks. Tapping start without root switches to the download view. With
 * root, the tap passes the current run flag to the callback; setStatue is what updates that flag
 * and the button look.
 */
package com.zalrezo.gundam.coc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.floatview.CocRootHelperFv;
import com.zalrezo.gundam.coc.manager.CocFloatViewManager;
import com.zalrezo.gundam.model.ScriptDownloadInfo;
import com.zalrezo.gundam.coc.model.CocToolInfo;
import com.zalrezo.gundam.coc.uitl.CocDefaultUtil;
import com.zalrezo.gundam.coc.uitl.CocRootShell;
import com.zalrezo.gundam.coc.view.donwload.CocRootDownloadView;
import com.zalrezo.util.ScreenUtil;
import com.beltato.core.basecontent.loadstate.inf.IInitView;
import com.beltato.download.BaseDownloadOperate;

/**
 * @category 模拟开始按钮
 * 
 *
 */
public class CocPlugStartFl extends FrameLayout implements View.OnClickListener,IInitView{
	
	private View mStartView;
	private View mRootView;
	private TextView mStartTv;
	private CocPlugStartFlCallBack mCallBack;
	private boolean mIsRun;
	private CocRootDownloadView mCocChannleDownloadView;
	
	public CocPlugStartFl(Context context) {
		super(context);
		init();
	}
	
	public CocPlugStartFl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * initView must run before initData and initListener, because both use the views it looks up.
	 */
	private void init() {
		initDataBeforView();
		initView();
		initData();
		initListener();
	}

	@Override
	public void initDataBeforView() {
		
	}

	@Override
	public void initView() {
		mStartView = LayoutInflater.from(getContext()).inflate(R.layout.coc_plug_start_view, null);
		mRootView = LayoutInflater.from(getContext()).inflate(R.layout.coc_root_download_view, null);
		// The download view fills the frame with 5dp margins on its left and right sides.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		param.setMargins(ScreenUtil.dip2px(getContext(), 5), 0, ScreenUtil.dip2px(getContext(), 5), 0);
		addView(mStartView);
		addView(mRootView,param);
		// findViewById searches the whole frame, so these ids are found inside whichever inflated
		// child holds them.
		mCocChannleDownloadView=(CocRootDownloadView)findViewById(R.id.btn_detail_root_down);
		mStartTv = (TextView) findViewById(R.id.btn_detail_start);
	}
	
	/**
	 * Only records the state and restyles the button; a click does not toggle mIsRun itself.
	 */
	public void setStatue(boolean isRun){
		this.mIsRun=isRun;
		if (mIsRun) {
			mStartTv.setText("停止");
			mStartTv.setBackgroundResource(R.drawable.coc_btn_small_red_style);
		}else{
			mStartTv.setText("启动");
			mStartTv.setBackgroundResource(R.drawable.coc_btn_big_green_style);
		}
	}
	
	@Override
	public void initData() {
		showOptionView();	
	}
	
	public void setCallBack(CocPlugStartFlCallBack cocPlugStartBtnCallBack) {
		mCallBack = cocPlugStartBtnCallBack;
	}
	
	@Override
	public void initListener() {
		mRootView.setOnClickListener(this);
		mStartTv.setOnClickListener(this);
	}
	
	private void showOptionView() {
		// Without root, the download view is shown only if a download for the root helper URL is
		// already recorded; otherwise both children keep their layout visibility. The download
		// view gets the tool info in either case.
		if (!CocRootShell.ismRooted()) {
			CocToolInfo info=new CocDefaultUtil().loadDefaultToolInfo(getContext());
			// 检查是否有正在下载中的Root助手,如果有  直接显示Root下载视图
			ScriptDownloadInfo downloadInfo = (ScriptDownloadInfo) BaseDownloadOperate.getDownloadInfo(getContext(), info.getRootUrl());
			if (downloadInfo != null) {
				mStartView.setVisibility(GONE);
				mRootView.setVisibility(VISIBLE);
			}
			mCocChannleDownloadView.setInfo(info);
		}else{
			mStartView.setVisibility(VISIBLE);
			mRootView.setVisibility(GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Clicks are told apart by view id, so the two listened views need distinct ids.
		if (id==mRootView.getId()) {
			CocFloatViewManager.getInstance().addFloatView(new CocRootHelperFv(getContext()));
		}else if(id==mStartTv.getId()){
			if (!CocRootShell.ismRooted()) {
				mStartView.setVisibility(GONE);
				mRootView.setVisibility(VISIBLE);
			}else{
				if (mCallBack!=null) {
					// Passes the flag as last set by setStatue. Any change of state is left to the
					// callback.
					mCallBack.callBack(mIsRun);
				}
			}
		}
	}

	public interface CocPlugStartFlCallBack{
		void callBack(boolean isRun);
	}
}
