/*
 * A FrameLayout button that runs or downloads a script and acts as the IDownloadView for a
 * ScriptDownloadInfo. initData finds the stored download record for a TwitterInfo's script path,
 * or builds a new one. setDownloadInfo then passes the info to both helpers and asks it to display
 * itself, which calls back into DownloadButtonDisplayHelper's state methods. Those methods switch
 * between a text label (child 0) and a rotating image (child 1). A click saves the script name to
 * shared preferences, then lets the info dispatch through DownloadClickHelper.
 */
package com.zalrezo.gundam.view.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.download.DownloadCallBackImpl;
import com.zalrezo.gundam.download.DownloadClickHelper;
import com.zalrezo.gundam.download.DownloadWorker;
import com.zalrezo.gundam.model.ScriptDownloadInfo;
import com.zalrezo.gundam.model.ScriptPathInfo;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.request.ScriptRunTJRequestInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.util.MD5Util;
import com.beltato.download.BaseDownloadOperate;
import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.abst.ADownloadDisplayHelper;
import com.beltato.download.intf.IDownloadView;
import com.beltato.download.kernel.BaseDownloadInfo;
import com.beltato.download.kernel.DownloadWorkerSupervisor;

/**
 * 执行脚本按钮
 * 
 */
public class RunScriptView extends FrameLayout implements IDownloadView<ScriptDownloadInfo>, View.OnClickListener {

	/**
	 * These initializers run before any constructor body calls init, so an overriding init in a
	 * subclass can already use them.
	 */
	protected DownloadButtonDisplayHelper mDisplayHelper = new DownloadButtonDisplayHelper(this);
	protected DownloadClickHelper mClickHelper = new DownloadClickHelper(this);
	protected Context mContext;
	protected ScriptDownloadInfo mInfo;
	protected TextView mTextView;
	protected ImageView mImageView;
	protected Animation rotateAnimation;

	public RunScriptView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public RunScriptView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RunScriptView(Context context) {
		super(context);
		init(context);
	}

	protected void init(Context context) {
		mContext = context;

		mTextView = new TextView(context);

		mImageView = new ImageView(mContext);
		mImageView.setVisibility(View.GONE);

		LayoutParams nlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nlp.gravity = Gravity.CENTER;

		rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.downing_animation);

		mTextView.setTextColor(0xffffffff);

		// Adding order makes the text child 0 and the image child 1, which showText and
		// showImageView rely on.
		addView(mTextView, nlp);
		addView(mImageView, nlp);

		setOnClickListener(this);
	}

	@Override
	protected void onAttachedToWindow() {
		mDisplayHelper.registerDownloadReceiver();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		mDisplayHelper.unregisterDownloadReceiver();
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {
		/* 悬浮文字设置 */
		SharepreferenceUtils.setSharedPreferencesToString(MyValues.getInstance().FLOAT_SCRIPT_NAME,
				mInfo.getScriptName());
		// mInfo must already be bound through setDownloadInfo or initData.
		mInfo.onClick(mClickHelper);
	}

	@Override
	public void cancel() {
		BaseDownloadOperate.cancelDownloadTask(this.getContext(), mInfo);
	}

	@Override
	public boolean checkDownloadState(ScriptDownloadInfo checkInfo) {
		// Returns false when nothing is bound. Matching uses the identification, which
		// createDownload sets to the script path.
		return mInfo == null ? false : mInfo.getIdentification().equals(checkInfo.getIdentification());
	}

	@Override
	public ScriptDownloadInfo getDownloadInfo() {
		return this.mInfo;
	}

	@Override
	public BaseDownloadStateFactory.State getState() {
		return this.mInfo.getState().getState();
	}

	@Override
	public void pause() {
		BaseDownloadOperate.pauseDownloadTask(this.getContext(), mInfo);
	}

	@Override
	public void setDownloadInfo(ScriptDownloadInfo info) {
		mInfo = info;
		mDisplayHelper.setDownloadInfo(info);
		mClickHelper.setDownloadInfo(info);
		// Both helpers get the new info before display runs, so the state callbacks see it.
		mInfo.display(mDisplayHelper);
	}

	public class DownloadButtonDisplayHelper extends ADownloadDisplayHelper<ScriptDownloadInfo> {
		private IDownloadView<ScriptDownloadInfo> mDownloadView;

		public DownloadButtonDisplayHelper(IDownloadView<ScriptDownloadInfo> view) {
			super(view);
			this.mDownloadView = view;
		}

		@Override
		public ScriptDownloadInfo getDownloadInfo() {
			return RunScriptView.this.mInfo;
		}

		/**
		 * The canceling, paused, pausing and waiting states leave the current display unchanged.
		 */
		@Override
		public void onDownloadCancelingDisplay() {
		}

		@Override
		public void onDownloadConnectDisplay() {
			showImageView();
		}

		@Override
		public void onDownloadFailedDisplay() {
			try {
				// Looks up the supervisor's info by URL and deletes both the zip and the extracted
				// folder named by its save name. Any exception, for example when no info is found,
				// is printed, and the retry label is still shown.
				ScriptDownloadInfo sInfo = (ScriptDownloadInfo) DownloadWorkerSupervisor.getDownloadInfo(mInfo
						.getUrl());
				String zipPah = ScriptPathInfo.SCRIPT_ZIP_ROOT + sInfo.getSaveName();
				String tempPath = ScriptPathInfo.SCRIPT_FILE_PATH + sInfo.getSaveName();
				Util.DeleteFolder(tempPath);
				Util.DeleteFolder(zipPah);
			} catch (Exception e) {
				e.printStackTrace();
			}
			showText("重试");
		}

		@Override
		public void onDownloadNewDisplay() {
			showText("运行");
		}

		@Override
		public void onDownloadNoneDisplay() {
			showText("运行");
		}

		@Override
		public void onDownloadPausedDisplay() {
		}

		@Override
		public void onDownloadPausingDisplay() {
		}

		@Override
		public void onDownloadWaitDisplay() {
		}

		@Override
		public void onDownloadedDisplay() {
			showText("运行");
		}

		@Override
		public void onDownloadingDisplay() {
			showImageView();
		}

		@Override
		public void setDownloadInfo(ScriptDownloadInfo info) {
			mInfo = info;
		}

	}

	protected void showText(String text) {
		TextView mTextView = (TextView) getChildAt(0);
		ImageView mImageView = (ImageView) getChildAt(1);
		mImageView.clearAnimation();
		mTextView.setText(text);
		mTextView.setVisibility(View.VISIBLE);
		mImageView.setVisibility(View.GONE);
		// The text state uses the orange drawable and the image state a white background, so each
		// switch also sets the background.
		this.setBackgroundDrawable(getResources().getDrawable(R.drawable.addcon_btn_orange));
	}

	protected void showImageView() {
		// When the image is already spinning, repeated downloading or connect callbacks return
		// here and do not reset the animation.
		if (mImageView.getVisibility() == View.VISIBLE) {
			return;
		}
		TextView mTextView = (TextView) getChildAt(0);
		ImageView mImageView = (ImageView) getChildAt(1);
		mImageView.setImageResource(R.drawable.down_loading);
		mImageView.setAnimation(rotateAnimation);
		mImageView.setVisibility(View.VISIBLE);
		mTextView.setVisibility(View.GONE);
		this.setBackgroundColor(0xffffffff);
	}

	/**
	 * If the lookup throws, mInfo keeps its previous value. With null content the earlier info, if
	 * any, is bound again, and with no info at all the method returns without binding.
	 */
	public void initData(TwitterInfo WeiBoContentInfo) {
		if (WeiBoContentInfo != null) {
			try {
				BaseDownloadInfo info = BaseDownloadOperate.getDownloadInfo(mContext,
						WeiBoContentInfo.getScriptPath());
				if (info != null) {
					mInfo = (ScriptDownloadInfo) info;
				} else
					mInfo = createDownload(WeiBoContentInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (mInfo == null)
			return;
		setDownloadInfo(mInfo);
	}

	private ScriptDownloadInfo createDownload(TwitterInfo WeiBoContentInfo) {
		ScriptDownloadInfo info = new ScriptDownloadInfo();
		info.setIdentification(WeiBoContentInfo.getScriptPath());
		info.setScriptName(WeiBoContentInfo.getScriptName());
		info.setUrl(WeiBoContentInfo.getScriptPath());
		String saveDir = ScriptPathInfo.SCRIPT_ZIP_ROOT;
		info.setSaveDir(saveDir);
		// The save name is the MD5 of the script path plus ".zip", so a given path always maps to
		// the same file, the one onDownloadFailedDisplay deletes.
		info.setSaveName(MD5Util.MD5(WeiBoContentInfo.getScriptPath()) + ".zip");
		info.setDownloadWorkerClassName(DownloadWorker.class);
		info.setCallBack(new DownloadCallBackImpl());
		info.setInfo(new ScriptRunTJRequestInfo(WeiBoContentInfo));
		return info;
	}

}
