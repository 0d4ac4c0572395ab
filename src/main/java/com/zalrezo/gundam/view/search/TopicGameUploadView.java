/*
 * Shows one game's download state as a text button over a progress bar, and lets the user start,
 * pause, resume, install or open that game. setInfo looks up the current state and progress in the
 * DownloadGameApkManager singleton and draws them. Each click reads the state again and sends the
 * matching command. Two receivers keep the view current between clicks. They are registered on
 * attach and unregistered on detach, and they react only to download broadcasts whose URL matches
 * this game and to package broadcasts whose name matches it. setInfo must run before a click,
 * because the click handler reads mInfo directly.
 */
package com.zalrezo.gundam.view.search;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.constants.Constants;
import com.zalrezo.gundam.download.DownloadStatueEnum;
import com.zalrezo.gundam.manager.DownloadGameApkManager;
import com.zalrezo.gundam.manager.EventManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.model.DownloadApkInfo;
import com.zalrezo.gundam.model.TopicListInfoResultInfo;
import com.zalrezo.gundam.model.request.BaseRequestInfo;
import com.zalrezo.gundam.model.request.UserCentreRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.view.UpdateProgress;
import com.zalrezo.util.MD5Util;
import com.zalrezo.util.StringUtil;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;

import java.util.HashMap;
import java.util.Map;

/**
 * @功能 游戏「游戏下载窗口」
 * @包名 com.zalrezo.gundam.view.search
 */
public class TopicGameUploadView extends LinearLayout {

	// 游戏信息
	private TopicListInfoResultInfo mInfo;

	// 更新显示的文字
	private TextView updateTx;

	// 带刻度的进度条
	private UpdateProgress progressBar;

	/**
	 * Every constructor ends in init, so the layout is inflated whichever constructor the inflater
	 * chooses.
	 */
	public TopicGameUploadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TopicGameUploadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TopicGameUploadView(Context context) {
		super(context);
		init();
	}

	// 初始化
	private void init() {
		// Passing this as root attaches the layout's children to this LinearLayout, which initView
		// needs because its findViewById calls search those children.
		LayoutInflater.from(getContext()).inflate(
				R.layout.topic_game_upload_view, this);
		initView();
		initListenter();
	}

	// 初始化控件
	private void initView() {
		updateTx = (TextView) findViewById(R.id.update_tx);
		progressBar = (UpdateProgress) findViewById(R.id.update_pro);
		// The bar starts at zero until setInfo or a broadcast supplies a real state.
		progressBar.setProgress(0);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registering here and unregistering in onDetachedFromWindow limits both receivers to the
		// time the view is on screen.
		mDownloadReceiver.registerReceiver(getContext(), new IntentFilter(
				"SEND_DOWN_ACTION"));
		IntentFilter intentFilter = new IntentFilter();
		// 对package进行监听
		intentFilter.addDataScheme("package");
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		mInstallReceiver.registerReceiver(getContext(), intentFilter);
	}

	@Override
	protected void onDetachedFromWindow() {
		mDownloadReceiver.unregisterReceiver();
		mInstallReceiver.unregisterReceiver();
		super.onDetachedFromWindow();
	}

	public void setInfo(TopicListInfoResultInfo info) {
		mInfo = info;
		// The state is looked up by download path and package name, while progress is looked up by
		// path alone. progress[0] and progress[1] become the downloaded and total sizes in
		// showView.
		DownloadStatueEnum statue = DownloadGameApkManager.getInstance()
				.downloadStatue(info.getDownPath(), info.getPackName());
		long[] progress = DownloadGameApkManager.getInstance()
				.downloadProgress(info.getDownPath());
		showView(statue, progress[0], progress[1]);
	}

	/**
	 * @功能描述 初始化监听事件
	 * @返回值 void
	 */
	private void initListenter() {
		updateTx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The state is read again at click time, so the action follows the manager rather
				// than whatever was last drawn. NON starts the download, DOWNLOAD pauses it, PAUSE
				// and FAILED both resume, INSTALL hands over to downloadComplete and OPEN launches
				// the app. The handler itself does not redraw the view.
				DownloadStatueEnum downloadStatueEnum = DownloadGameApkManager
						.getInstance().downloadStatue(
								mInfo.getDownPath(),
								mInfo.getPackName());
				if (downloadStatueEnum == DownloadStatueEnum.NON) {// 初始状态

					DownloadGameApkManager.getInstance().downloadStart(mInfo,
							getContext());
					CLog.sysout("专区游戏开始下载" + mInfo.getDownPath() + "--" + mInfo.getPackName());
					// 游戏统计下载量
					gameStatistics(2);
				} else if (downloadStatueEnum == DownloadStatueEnum.DOWNLOAD) {
					DownloadGameApkManager.getInstance().downloadPause(
							mInfo.getDownPath(), mInfo.getName());

				} else if (downloadStatueEnum == DownloadStatueEnum.PAUSE) {
					DownloadGameApkManager.getInstance().downloadResume(mInfo);
				} else if (downloadStatueEnum == DownloadStatueEnum.FAILED) {
					DownloadGameApkManager.getInstance().downloadResume(mInfo);
				} else if (downloadStatueEnum == DownloadStatueEnum.INSTALL) {
					DownloadGameApkManager.getInstance().downloadComplete(
							mInfo.getDownPath(), mInfo.getPackName(),
							mInfo.getName());
				} else if (downloadStatueEnum == DownloadStatueEnum.OPEN) {
					DownloadGameApkManager.getInstance().openApk(
							mInfo.getPackName(), mInfo.getName());
				}
			}
		});
	}

	/**
	 * @功能描述 游戏下载统计
	 * @参数 @param DataType 2开始下载
	 * @返回值 void
	 */
	private void gameStatistics(int DataType) {
		try {
			// A game whose AuthorShareGameID is not 2 posts a hand-built Data object. For example,
			// GameID 7, AuthorID 3, user 5 and DataType 2 give
			// Data={'GameID':7,'AuthorID':3,'DownUserID':5,'DataType':2}. That object is both
			// appended to the URL and put in the post map, followed by the base request
			// parameters.
			if (mInfo.getAuthorShareGameID() != 2) {
				String url = "http://api.example/api/GameDown?";
				Map<String, String> authorMap = new HashMap<String, String>();
				StringBuffer bf = new StringBuffer();
				bf.append("Data={");
				bf.append("'GameID':" + mInfo.getGameID() + ",");
				bf.append("'AuthorID':" + mInfo.getAuthorID() + ",");
				bf.append("'DownUserID':"
						+ LoginManager.getInstance().getmInfo().getUserID()
						+ ",");
				bf.append("'DataType':" + DataType + "");
				bf.append("}");
				authorMap.put("Data", bf.toString());
				String URL = url + bf.toString() + "&"
						+ new BaseRequestInfo().toPrames();
				EventManager gameManager = new EventManager();
				CLog.sysout("作者发布游戏下载统计URL=" + URL);
				gameManager.requestEventPost(URL, getContext(), authorMap);
			} else {
				// In this branch, only DataType 2 sends anything: an analytics event plus a GET
				// request carrying the user, STID and game IDs.
				if (DataType == 2) {
					UMManager.getInstance().onEvent(getContext(), "游戏下载统计");
					UserCentreRequestInfo tjInfo = new UserCentreRequestInfo();
					tjInfo.setUserID(LoginManager.getInstance().getmInfo()
							.getUserID());
					// STID falls back to 0 when it is not stored. The stored GameID takes
					// precedence over this game's own ID, which is used only as the fallback.
					tjInfo.setSTID(SharepreferenceUtils.getSharedPreferencesToLong(
							"STID", 0));
					tjInfo.setGameID(SharepreferenceUtils
							.getSharedPreferencesToLong("GameID",
									(long) mInfo.getGameID()));
					String tjUrl = "http://api.example/api/DownLoadClick?"
							+ tjInfo.toPrames();
					CLog.sysout("游戏统计UTL=" + tjUrl);
					EventManager gameManager = new EventManager();
					gameManager.requestEvent(tjUrl, getContext());
				}
			}

		} catch (Exception e) {
			// Any exception while building or sending the request is printed and swallowed, so the
			// download started just before is not affected.
			e.printStackTrace();
		}
	}

	/**
	 * @功能描述 显示view
	 * @参数 @param apkInfo
	 * @返回值 void
	 */
	private void showView(DownloadApkInfo apkInfo) {
		// A broadcast snapshot carries its own state, the downloaded size dSize and the full size
		// fSize.
		showView(apkInfo.getDownloadStatue(), apkInfo.getdSize(),
				apkInfo.getfSize());
	}

	/**
	 * @参数 @param statue
	 * @返回值 void
	 */
	private void showView(DownloadStatueEnum statue, long dsize, long fsize) {
		// Only DOWNLOAD and PAUSE draw the real fraction. Every other state fills the bar to 100
		// behind its label, and an unmatched state leaves the view unchanged.
		if (statue == DownloadStatueEnum.NON) {
			updateTx.setText(R.string.down_non);
			progressBar.setProgress(100);
		} else if (statue == DownloadStatueEnum.DOWNLOAD) {

			float s1 = Util.getDownloadProgress(dsize, fsize);
			String text = StringUtil.getMemoryPercentString(s1);
			updateTx.setText(text);
			// The value from getDownloadProgress is scaled by 100 and truncated, so 0.457 becomes
			// 45.
			int progreess = (int) (s1 * 100);
			progressBar.setProgress(progreess);
		} else if (statue == DownloadStatueEnum.PAUSE) {
			updateTx.setText(R.string.down_resume);
			float s1 = Util.getDownloadProgress(dsize, fsize);
			progressBar.setProgress((int) (s1 * 100));
		} else if (statue == DownloadStatueEnum.FAILED) {

			updateTx.setText(R.string.down_failed);
			progressBar.setProgress(100);
		} else if (statue == DownloadStatueEnum.INSTALL) {

			updateTx.setText(R.string.down_install);
			progressBar.setProgress(100);
		} else if (statue == DownloadStatueEnum.OPEN) {

			updateTx.setText(R.string.down_open);
			progressBar.setProgress(100);
		}
	}

	/**
	 * @说明 BroadcastReceiver 下载
	 **/
	BroadcastReceiver mDownloadReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent intent) {
			// Intents without the serialized info, or arriving before setInfo, are ignored. Every
			// attached instance receives every broadcast, so the URL comparison keeps each view to
			// its own game.
			DownloadApkInfo dowdinfo = (DownloadApkInfo) intent
					.getSerializableExtra("dowdinfo_key");
			if (dowdinfo == null || mInfo == null) {
				return;
			}
			if (dowdinfo.getUrl().equals(mInfo.getDownPath())) {
				showView(dowdinfo);
			}
		}
	};
	BroadcastReceiver mInstallReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The data string has the form "package:name", so splitting on the colon leaves the
			// name at index 1.
			String packname = intent.getDataString().split(":")[1];
			intent.getAction();
			if (mInfo != null && packname.equals(mInfo.getPackName())) {
				if (intent.getAction().equals(
						"android.intent.action.PACKAGE_REMOVED")) {
					// After an uninstall the view goes back to the initial download label. The
					// sizes of 100 are ignored in this state.
					showView(DownloadStatueEnum.NON, 100, 100);
				}
				if (intent.getAction().equals(
						"android.intent.action.PACKAGE_ADDED")) {
					// After an install the view switches to open, and the cached apk, named after
					// the MD5 of the package name under APK_FILE, is deleted.
					showView(DownloadStatueEnum.OPEN, 100, 100);
					Util.DeleteFolder(Constants.APK_FILE
							+ "/"
							+ MD5Util.MD5(mInfo
									.getPackName()) + ".apk");
				}
			}
		}
	};
}
