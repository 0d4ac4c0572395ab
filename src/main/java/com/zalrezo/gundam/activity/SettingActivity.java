/*
 * Settings screen that keeps its notification, call-stop and root auto-install switches in shared
 * preferences, and checks for a new app version over HTTP. onCreate runs initView, initData and
 * initListenter in that order, so views and the HTTP helper exist before any click arrives. Saved
 * switch states are applied before listeners are attached, so loading them does not write them
 * back. A click on the version row sends a GET request; the parsed UpdateInfo is kept in info,
 * which also survives recreation through the saved-instance bundle.
 */
package com.zalrezo.gundam.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.dialog.UpdateDialog;
import com.zalrezo.gundam.download.DownloadManager;
import com.zalrezo.gundam.loadstate.BaseLocalActivity;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.PopupWindowManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.UpdateInfo;
import com.zalrezo.gundam.model.request.BaseRequestInfo;
import com.zalrezo.gundam.redenvelop.view.RedNoDutyView;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.UpDateVersionUtil;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.RippleView;
import com.zalrezo.gundam.view.dialog.ChildUpdateToFatherPopWin;
import com.zalrezo.gundam.view.user.CustomSwitch;
import com.zalrezo.mobileanjian.ipc.utils.RootUtil;
import com.zalrezo.util.StringUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 设置activity
 */
public class SettingActivity extends BaseLocalActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	private RippleView		 backIv;
	private RelativeLayout	 checkVersion;

	private TextView		 quickBtn;
	private RelativeLayout	 feedback;
	private TextView		 versionTx;

	private TextView		 findNewVersion; // 有新版本
	private TextView		 newVersion; // 已经是最新版本
	private CustomSwitch	 csAllMessage;
	private CustomSwitch	 csNightMessage;

	private UpdateDialog	 updateDialog;
	private DownloadManager	 downloadManager;
	/**
	 * Holds the inner update record after unwrapping in uiDataSuccess; showUpdateDialog reads its
	 * URL.
	 */
	private UpdateInfo		 info;

	private ActivityHttpHelper	mActivityHttpHelper;

	/**
	 * Cleared in checkVersion just before the request is sent. Each response path sets it back: at
	 * once on error, bad data or the popup path, after the OK click when no new version exists, or
	 * one second after the update dialog opens.
	 */
	private boolean	  versionOnlyOneCheck	= true;	          //检查升级按钮只能点击一次
	private RelativeLayout	mRlayExitUser;
	private CustomSwitch	csCallStopSctipt;
	private RedNoDutyView	 noDutyView;
	private LinearLayout	 mLlayBottomBox;
	private CustomSwitch	 appInstall;
	/**
	 * Created in appGetRootPower on the main thread; the worker thread sends it message 1 to turn
	 * auto install off.
	 */
	private Handler			 mHandler;
	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		if (savedInstanceState != null)
		{
			BaseApplication.getInstance().initParams();
		}

		if (getActionBar() != null)
		{
			getActionBar().hide();
		}
		initView();
		initData();
		initListenter();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		if (outState != null)
		{
			// Keeps the fetched update record across recreation under the UPDATE_INFO key.
			outState.putSerializable("UPDATE_INFO", info);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// Login info is re-read from storage here as well as in the restore step below; the key
		// check leaves info unchanged when nothing was saved.
		LoginManager.getInstance().readLoginInfo();
		if (savedInstanceState != null && savedInstanceState.containsKey("UPDATE_INFO"))
		{
			info = (UpdateInfo) savedInstanceState.getSerializable("UPDATE_INFO");
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	private void initView()
	{
		quickBtn = (TextView) findViewById(R.id.quick_btn);
		feedback = (RelativeLayout) findViewById(R.id.feedback_tx);
		checkVersion = (RelativeLayout) findViewById(R.id.check_version_ly);
		mRlayExitUser = (RelativeLayout) findViewById(R.id.exituser_tx);

		findNewVersion = (TextView) findViewById(R.id.find_new_version);
		versionTx = (TextView) findViewById(R.id.version_tx);
		newVersion = (TextView) findViewById(R.id.new_version);
		backIv = (RippleView) findViewById(R.id.ab_back_rv);
		csAllMessage = (CustomSwitch) findViewById(R.id.message_tween_swc);
		csNightMessage = (CustomSwitch) findViewById(R.id.message_tween_nonight_swc);
		csCallStopSctipt = (CustomSwitch) findViewById(R.id.cs_call_stop_script);
		appInstall = (CustomSwitch) findViewById(R.id.cs_root_install_app);
		mLlayBottomBox = (LinearLayout) findViewById(R.id.llay_bottom_box);

		// The null check stops the bottom box from getting a second no-duty view if initView runs
		// again on the same instance.
		if (noDutyView == null)
		{
			noDutyView = new RedNoDutyView(this, 2);
			mLlayBottomBox.addView(noDutyView);
		}

		versionTx.setText(String.format(getString(R.string.app_verison), UpDateVersionUtil
				.getPackageVersionName(BaseApplication.getInstance(), BaseApplication.getInstance().getPackageName())));
		// The quick button label reflects the login state only at creation time.
		if (LoginManager.getInstance().isLoginV70())
		{
			quickBtn.setText("退出登录");
		}
		else
		{
			quickBtn.setText("登录");
		}

		showNewVersion();

	}

	private void showNewVersion()
	{
		// A static flag set elsewhere picks which of the two labels is visible; exactly one of
		// them is shown.
		if (GunDamMainActivity.isNewVersion)
		{
			findNewVersion.setVisibility(View.VISIBLE);
			newVersion.setVisibility(View.GONE);
		}
		else
		{
			findNewVersion.setVisibility(View.GONE);
			newVersion.setVisibility(View.VISIBLE);
		}
	}

	private void initData()
	{
		// The IAnalysisJson step turns the raw response into a wrapper via HttpUtil.dataSwitch,
		// and that wrapper reaches uiDataSuccess as result. Both callbacks dismiss the wait popup
		// that onClick opened.
		mActivityHttpHelper = new ActivityHttpHelper(new IUIDataListener()
		{
			@SuppressWarnings("unchecked")
			@Override
			public void uiDataSuccess(Object result)
			{
				PopupWindowManager.getInstance().dismiss();
				ResultWrapper<Object> wrapper = (ResultWrapper<Object>) result;
				// Only code 1 with non-null data counts as success; any other reply gives the
				// check-failed toast.
				if (wrapper != null && wrapper.getCode() == 1 && wrapper.getData() != null)
				{
					info = (UpdateInfo) wrapper.getData();
					// The data holds the real record one level down, so info is replaced by the
					// inner one before the version test.
					info = info.getOUpdate(); // 返回数据取一层
					// No newer version shows a plain dialog, and the button unlocks only when OK
					// is pressed.
					if (!UpDateVersionUtil.isNewVersionAvailable(info))
					{
						AlertDialog dialog = new AlertDialog.Builder(SettingActivity.this)
								.setTitle(getString(R.string.check_version_dialog_title))
								.setMessage(getString(R.string.check_version_dialog_msg))
								.setPositiveButton("确定", new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										versionOnlyOneCheck = true;
									}
								}).create();
						dialog.show();
					}
					else
					{
						// When a default version is already installed, a popup of type 1 anchored
						// on the version row is shown instead of the download dialog.
						if (UpDateVersionUtil.haveFengWoDefaultVersion(SettingActivity.this))
						{
							// 已有默认版本时弹出更新提示窗
							ChildUpdateToFatherPopWin childUpdateToFatherPopWin = new ChildUpdateToFatherPopWin(
									SettingActivity.this, 1);
							childUpdateToFatherPopWin.showAtLocation(checkVersion, Gravity.NO_GRAVITY, 0, 0);
							versionOnlyOneCheck = true;
						}
						else
						{							
							showUpdateDialog();
							// Keeps the check button locked for one second (1*1000 ms) after the
							// update dialog appears.
							Handler handler=new Handler(){
								@Override
								public void handleMessage(Message msg)
								{
									versionOnlyOneCheck = true;
								}
							};
							handler.sendEmptyMessageDelayed(1, 1*1000);			
						}
					}
				}
				else
				{
					ToastUtil.showToast(SettingActivity.this, getString(R.string.check_version_fail));
					versionOnlyOneCheck = true;
				}
			}

			@Override
			public void uiDataError(VolleyError error)
			{
				versionOnlyOneCheck = true;
				PopupWindowManager.getInstance().dismiss();
				error.printStackTrace();
				ToastUtil.showToast(SettingActivity.this, getString(R.string.check_version_fail));
			}
		}, new IAnalysisJson()
		{
			@Override
			public Object getData(String sourceResult)
			{
				return HttpUtil.dataSwitch(sourceResult, UpdateInfo.class);
			}
		});
		initMessageOnOff();
	}

	private void initMessageOnOff()
	{
		// Defaults are push on, night quiet on, call-stop off and auto install off. The call-stop
		// key has the user ID appended, so each account keeps its own value.
		boolean blCsAllMessage = SharepreferenceUtils.getSharedPreferencesToBoolean(
				MyValues.getInstance().CS_ALL_MESSAGE, true);// 默认推送通知开启
		boolean blCsNightMessage = SharepreferenceUtils.getSharedPreferencesToBoolean(
				MyValues.getInstance().CS_NIGHT_MESSAGE, true);// 默认夜间低扰开启
		boolean blCsCallStopSctipt = SharepreferenceUtils.getSharedPreferencesToBoolean(
				MyValues.getInstance().CS_CALL_STOP_SCTIPT + LoginManager.getInstance().getmInfo().getUserID(), false);// 默认关闭电话时停止脚本
		boolean jmInstall = SharepreferenceUtils.getSharedPreferencesToBoolean(MyValues.getInstance().APP_INSTALL_JM, false);
		
		csAllMessage.setChecked(blCsAllMessage);
		csNightMessage.setChecked(blCsNightMessage);
		csCallStopSctipt.setChecked(blCsCallStopSctipt);
		appInstall.setChecked(jmInstall);		
	}

	/**
	 * Does nothing while info is null. A dialog that is already showing is shown again; otherwise
	 * a new DownloadManager for the install path and info's URL backs a fresh dialog.
	 */
	private void showUpdateDialog()
	{
		if (info != null)
		{
			// 检测到有新版本信息，直接弹出更新提示对话框
			if (updateDialog != null && updateDialog.isShowing())
			{
				updateDialog.show();
			}
			else
			{
				downloadManager = new DownloadManager(SettingActivity.this, BaseApplication.getInstance()
						.getAppInstallPath(SettingActivity.this), info.getUrl());
				updateDialog = new UpdateDialog(SettingActivity.this, info, downloadManager);
				if (updateDialog != null && !updateDialog.isShowing())
				{
					updateDialog.show();
				}
			}
		}
	}

	private void checkVersion()
	{

		// This local shadows the field; its toPrames output is appended to the base URL as the
		// query string.
		BaseRequestInfo info = new BaseRequestInfo();
		try
		{

			String prames = info.toPrames();
			String baseUrl = "https://app.example/api/GetVersionV4?";
			String url = baseUrl + prames;
			CLog.sysout("设置页面版本：URL=" + url);
			// If building the parameters throws, the flag is left as it was and no request is
			// sent; the catch only logs.
			versionOnlyOneCheck = false;
			mActivityHttpHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void initListenter()
	{
		feedback.setOnClickListener(this);
		checkVersion.setOnClickListener(this);
		mRlayExitUser.setOnClickListener(this);
		// The back button finishes only when the ripple animation completes, not on touch.
		backIv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener()
		{

			@Override
			public void onComplete(RippleView rippleView)
			{
				finish();

			}
		});
		csAllMessage.setOnCheckedChangeListener(this);
		csCallStopSctipt.setOnCheckedChangeListener(this);
		appInstall.setOnCheckedChangeListener(this);
		csNightMessage.setOnCheckedChangeListener(this);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.check_version_ly:
			// While a check is pending the click is ignored; otherwise it logs the event, shows a
			// wait popup and sends the request.
			if (versionOnlyOneCheck)
			{
				UMManager.getInstance().onEvent(this, "设置页面的检查更新");
				PopupWindowManager.getInstance().getWaitPopForCenter(this,
						StringUtil.StrForResId(this, R.string.check_version_checking), null);
				checkVersion();
			}

			break;
		case R.id.feedback_tx:
			UMManager.getInstance().onEvent(this, "设置页面的反馈给我们");
			startActivity(new Intent(this, FeedbackActivity.class));
			break;
		case R.id.exituser_tx:

			// Logout first broadcasts the exit action with mark01 set to 111, so other screens can
			// clear their data, then clears the login. Both branches finish this screen.
			if (LoginManager.getInstance().isLoginV70())
			{
				UMManager.getInstance().onEvent(this, "我的页面内的设置退出当前账号");
				// 发送广播(清空我的页面、脚本市场及可用的账户信息)
				Intent intent = new Intent(MyValues.getInstance().INDEX_EXIT_USER_RECEIVER);
				intent.putExtra("mark01", 111);
				BaseApplication.getInstance().sendBroadcast(intent);
				LoginManager.getInstance().exitLogin(this);
			}
			else
			{
				UMManager.getInstance().onEvent(this, "登陆");
				IntentUtil.toLoginPhoneActivity(this);
			}
			finish();
			break;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		switch (buttonView.getId())
		{
		case R.id.cs_root_install_app:
			boolean install=appInstall.isChecked();
			CLog.d("SHADOW_ZENG", "appInstall.isChecked()="+install);
			// On a rooted device the preference is written only by appGetRootPower once su
			// succeeds. Without root the preference is set false and the switch is flipped back
			// after 600 ms, so the user sees it move.
			if (install)
			{
				boolean isRoot = RootUtil.isRoot();
				if (isRoot)
				{
					 appGetRootPower(getPackageName());
				}
				else
				{
					SharepreferenceUtils.setSharePreferencesToBoolean(MyValues.getInstance().APP_INSTALL_JM,false);
					Toast.makeText(this, "开启失败手机未root", Toast.LENGTH_SHORT).show();
					// 延时关闭开关
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run()
						{
							appInstall.setChecked(false);
						}
					}, 600);
				}
			}
			else
			{
				Toast.makeText(this, "已关闭自动安装", Toast.LENGTH_SHORT).show();
				SharepreferenceUtils.setSharePreferencesToBoolean(MyValues.getInstance().APP_INSTALL_JM,false);
			}
			
			break;
		case R.id.cs_call_stop_script:
			boolean bNow = csCallStopSctipt.isChecked();
			// Stored under the per-user key that initMessageOnOff reads.
			SharepreferenceUtils.setSharePreferencesToBoolean(MyValues.getInstance().CS_CALL_STOP_SCTIPT
					+ LoginManager.getInstance().getmInfo().getUserID(), bNow);// 保存设置

			CLog.toastSysShort(this, "callStop=" + bNow);
			break;
		case R.id.message_tween_swc:// 是否开启推送通知
			// Turning push off also forces night quiet off, on the switch and in storage; turning
			// push back on does not restore night quiet.
			if (!csAllMessage.isChecked())
			{
				csNightMessage.setChecked(false);
				SharepreferenceUtils.setSharePreferencesToBoolean(MyValues.getInstance().CS_NIGHT_MESSAGE, false);
				SharepreferenceUtils.setSharePreferencesToBoolean(MyValues.getInstance().CS_ALL_MESSAGE, false);
			} else
			{
				SharepreferenceUtils.setSharePreferencesToBoolean(MyValues.getInstance().CS_ALL_MESSAGE, true);
			}
			break;
		case R.id.message_tween_nonight_swc:// 是否开启夜间低扰模式
			if (csNightMessage.isChecked())
			{
				// Night quiet is stored only while push is on. Otherwise the switch is flipped
				// back 500 ms later by the timer.
				if (csAllMessage.isChecked())
				{
					SharepreferenceUtils.setSharePreferencesToBoolean(MyValues.getInstance().CS_NIGHT_MESSAGE, true);
				}else
				{
					ToastUtil.showToast(this, "请先开启消息通知");
					// changeCustomSwitchStatus must run first, because it creates the timer and
					// task that the next line schedules.
					changeCustomSwitchStatus();
					timer.schedule(task, 500); 
				}
			} else
			{
				SharepreferenceUtils.setSharePreferencesToBoolean(MyValues.getInstance().CS_NIGHT_MESSAGE, false);
			}
			break;
		default:
			break;
		}
	}	
	/**
	 * Replaced with new instances on each call to changeCustomSwitchStatus.
	 */
	private Timer timer;
	private TimerTask task;
    /**
     * The TimerTask runs on the timer's own thread, so it posts message 1 to a Handler created
     * here on the main thread, and that Handler unchecks the night switch.
     */
    public void changeCustomSwitchStatus()
    {
        try
        {
            timer = new Timer();
            Handler handler = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    switch (msg.what)
                    {
                    case 1:                    	
            			csNightMessage.setChecked(false);
                        break;
                    }
                    super.handleMessage(msg);
                }
            };

            task = new TimerTask()
            {
                public void run()
                {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * 通过su执行chmod申请root权限
     */
	public void appGetRootPower(final String pkgCodePath) {

		// Message 1 means root was not confirmed: auto install is stored as false and the switch
		// is unchecked.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				 if (msg.what == 1) {
					 SharepreferenceUtils.setSharePreferencesToBoolean(MyValues.getInstance().APP_INSTALL_JM,false);
					 appInstall.setChecked(false);				     	
				  }
			}
		};
		// Runs su on a worker thread so the blocking shell I/O stays off the main thread. It
		// writes the chmod command, then echo return and exit.
		Thread thread = new Thread(new Runnable() {

			public void run() {
				boolean bTem = true;
				String cmd = "chmod 777 " + pkgCodePath;
				Process process = null;
				DataOutputStream os = null;
				BufferedReader br = null;
				try {
					process = Runtime.getRuntime().exec("su");
					os = new DataOutputStream(process.getOutputStream());
					os.writeBytes(cmd + "\n");
					os.writeBytes("echo return" + "\n");
					os.writeBytes("exit" + "\n");
					StringBuilder sb = new StringBuilder();
					br = new BufferedReader(new InputStreamReader(process.getInputStream()));

					String temp = null;
					// Reads shell output until it ends. The echoed marker arrives only if su
					// accepted the commands.
					while ((temp = br.readLine()) != null) {
						
						sb.append(temp + "\n");
						CLog.e("TMS", "temp==" + temp);
						
						// Example: su grants access, so the shell prints return; bTem becomes
						// false and auto install is stored as true. If su is denied, the stream
						// ends without that line and bTem stays true.
						if ("return".equalsIgnoreCase(temp)) {
							bTem = false;
							CLog.e("TMS", "----------" + sb.toString());
							
							SharepreferenceUtils.setSharePreferencesToBoolean(MyValues.getInstance().APP_INSTALL_JM,true);
							CLog.d("SHADOW_ZENG", "11111111111111111111");
						}
					}
					if (bTem) {
						mHandler.sendEmptyMessage(1);					
					}
					// Waits for the shell to exit only after its output has been fully read.
					process.waitFor();
				} catch (Exception e) {
					CLog.e("TMS", "异常：" + e.getMessage());
					
				}finally{
					try {
						if (os != null) {
							os.flush();
							os.close();
						}
						if (br != null) {
							br.close();
						}
						// If exec itself failed, process is still null, so destroy() throws here
						// and the catch below still sends message 1 to turn the switch off.
						process.destroy();
					} catch (Exception e) {
						mHandler.sendEmptyMessage(1);
						
					}
				}
			}
		});
		thread.start();
	}

}
