/*
 * Shows one recently run script as a home-screen row. setInfo fills the icon, name, run button and
 * last-run text, and keeps the info for clicks. The constructor registers this view as click
 * listener on both itself and the inner layout; onClick tells them apart by id, opening the
 * script's content screen for the inner layout and the recent-runs list otherwise.
 */
package com.zalrezo.gundam.view.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.model.NewRunInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.view.RunScriptBtn;
import com.zalrezo.gundam.view.imageview.CornerHeadImageView;
import com.beltato.core.basecontent.loadstate.inf.IInitView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 
 * <br>
 * 类描述:最近运行的脚本（首页）
 * <br>
 */
public class ScriptNewRunView extends LinearLayout implements IInitView, View.OnClickListener {
	
	/**头像*/
	private CornerHeadImageView mCornerHeadImageView;
	
	private NewRunInfo mInfo;
	
	private TextView mScriptNameTv;
	
	private TextView mScriptTimeTv;
	
	private RunScriptBtn mRunScriptTv;
	
	private TextView mLastTv;
	
	private RelativeLayout mLayout;

	public ScriptNewRunView(Context context) {
		super(context);
		
		initDataBeforView();
		// initView must run before initListener, which attaches the listener to the mLayout found
		// here.
		initView();
		initData();
		initListener();
	}

	@Override
	public void initDataBeforView() {
		// Acts only once mInfo has been set by setInfo; during the constructor it is still null.
		if(mInfo!=null){
			IntentUtil.toTwitterContentActivity(getContext(), mInfo.getTwitterID(), mInfo.getShowType(), false);
		}
	}

	@Override
	public void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_new_run_view, this);
		mCornerHeadImageView=(CornerHeadImageView)findViewById(R.id.script_ico);
		mScriptNameTv=(TextView)findViewById(R.id.script_name);
		mLastTv=(TextView)findViewById(R.id.tv_last_run);
		mRunScriptTv=(RunScriptBtn)findViewById(R.id.script_run_tv);
		mScriptTimeTv = (TextView)findViewById(R.id.script_time);
		mLayout=(RelativeLayout)findViewById(R.id.script_ly);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initListener() {
		setOnClickListener(this);
		mLayout.setOnClickListener(this);
	}
	
	public void setInfo(NewRunInfo info){
		ImageLoader.getInstance().displayImage(info.getScriptIco(), mCornerHeadImageView,ImageLoaderManager.getDisplayImageOptions(R.drawable.tool_mr));
		
		// The name gets one trailing space, and the last-run label is a fixed prefix with two
		// spaces followed by the start time as returned.
		mScriptNameTv.setText(info.getScriptName()+" ");
		mRunScriptTv.setInfo(info,true);
		mLastTv.setText("最近运行  "+info.getStartTime());
		
		mScriptTimeTv.setVisibility(View.GONE);
		// Stored for onClick, which reads it without a null check, so setInfo must run before the
		// inner layout can be clicked.
		mInfo=info;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == mLayout.getId()) {
			long twID=mInfo.getTwitterID();
			// For a forwarded item (flag 1 with forward info present), the forwarded original's
			// twitter ID is opened instead of this item's.
			if(mInfo.getIfReTrans()==1&&mInfo.getTranInfo()!=null){
				twID=mInfo.getTranInfo().getTwitterID();
			}
			IntentUtil.toTwitterContentActivity(getContext(), twID, mInfo.getShowType(), false);
		}else{
			UMManager.getInstance().onEvent(getContext(), "首页最近运行的更多按钮");
			IntentUtil.toScriptNewRunActivity(getContext());
		}
	}

}
