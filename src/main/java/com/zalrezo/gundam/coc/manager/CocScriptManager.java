/*
 * Coordinates starting and stopping scripts through a singleton. startScript records an option
 * code, marks a script as running, scans a folder for the script's files into a ScriptPathInfo,
 * shows a toast, and five seconds later a Handler message calls ScriptManager.runScript. While
 * isRun is set, the start and stop callbacks broadcast through IntentUtil with that option code,
 * and the stop callback clears the flag. isRuning needs both the local flag and MqAgent's running
 * report.
 */
package com.zalrezo.gundam.coc.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalrezo.gundam.coc.view.MyToast;
import com.zalrezo.gundam.manager.ScriptManager;
import com.zalrezo.gundam.model.ScriptPathInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.mobileanjian.ipc.MqAgent;
import com.zalrezo.util.DateUtil;

import java.io.File;

public class CocScriptManager
{

	public static final String COC_KEY_OPTION_SCRIPT = "coc_key_option_script";
	
	public static final int COC_SCRIPT_START = 101;

	public static final int COC_SCRIPT_STOP = 102;
	
	public static final int COC_VALUE_SCRIPT_TOOL_RES = 1;
	
	public static final int COC_VALUE_SCRIPT_DOUBTFUL = 2;
	
	private static CocScriptManager manager;

	/**
	 * Set by executeScript and cleared only by stopCallBack; stopScript leaves it set.
	 */
	private boolean isRun;

	private Context mContext;

	private ScriptPathInfo mInfo;

	private int mOptionCode;	
	
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			Log.i("FFF", "C");
			ScriptManager.getInstance().runScript();
			super.handleMessage(msg);
		}
	};

	public static CocScriptManager getInstance()
	{
		if (manager == null)
		{
			manager = new CocScriptManager();
		}
		return manager;
	}

	/**
	 * Returns false after broadcasting a stop when a script was marked running, and true when
	 * there was nothing to stop.
	 */
	public boolean stopCallBack()
	{

		if (isRun)
		{
			Log.i("FFF", "Z");
			IntentUtil.toCocScriptBr(mContext, false,mOptionCode);
			isRun = false;
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Returns false after broadcasting a start only when isRun is set; unlike stopCallBack, it
	 * leaves the flag unchanged.
	 */
	public boolean startCallBack()
	{
		boolean result = true;
		if (isRun)
		{
			Log.i("FFF", "D");
			IntentUtil.toCocScriptBr(mContext, true,mOptionCode);
			result = false;
		}
		return result;
	}

	public void executeScript(Context context)
	{
		// Only the first context is kept and passed to ScriptManager.init; later calls reuse it.
		if (mContext == null)
		{
			mContext = context;
			ScriptManager.getInstance().init(context);
		}		
		isRun = true;
	}

	public boolean stopScript()
	{
		boolean b = true;
		if (isRun)
		{
			MqAgent.getInstance().stopScript();
			b = false;
		}
		return b;
	}

	public void startScript(Context c,int optionCode,String path)
	{			
		mOptionCode = optionCode;		
        long time = System.currentTimeMillis();
        getInstance().executeScript(c);
        Log.i("FFF", DateUtil.testDate(time));
	    getInstance().setScriptPath(path);
	    Log.i("FFF", DateUtil.testDate(time));
		MyToast.showToast(c, "正在准备中...", 4000);
		// runScript is posted five seconds later, after the four-second toast; by then
		// setScriptPath has already handed mInfo to ScriptManager.
		mHandler.sendEmptyMessageDelayed(1,5000);
	}

	/**
	 * Each matching extension overwrites the previous path, so with two .lc files the last one
	 * listed wins. If the folder does not exist, the previous mInfo is passed on unchanged.
	 */
	private void setScriptPath(String path)
	{
		// 设置脚本
		File f = new File(path);
		if (f.exists())
		{
			mInfo = new ScriptPathInfo();
			for (String file : f.list())
			{
				if (file.endsWith(".lc"))
				{
					mInfo.setLc_path(path + File.separatorChar
							+ file);
				}
				else if (file.endsWith(".atc"))
				{
					mInfo.setAtc_Path(path + File.separatorChar
							+ file);
				}
				else if (file.endsWith(".ui"))
				{
					mInfo.setUiPath(path + File.separatorChar
							+ file);
				}
				else if (file.endsWith(".uicfg"))
				{
					mInfo.setUiCfgPath(path + File.separatorChar
							+ file);
				}
				else if (file.endsWith(".rtd"))
				{
					mInfo.setRtd_path(path + File.separatorChar
							+ file);
				}
			}
			if (mInfo.getUiCfgPath() == null
					|| mInfo.getUiCfgPath().equals("")) {
				// With no .uicfg file in the folder, the config path falls back to path followed
				// directly by a.uicfg.
				mInfo.setUiCfgPath(path
						+ "a.uicfg");
			}
		}
		ScriptManager.getInstance().setmInfo(mInfo);
	}
	
	/**
	 * 判断脚本是否在运行
	 */
	public boolean isRuning()
	{
		// Both checks must hold, so a script that MqAgent reports as running still counts as
		// stopped here until executeScript has set isRun.
		return isRun && MqAgent.getInstance().isRunningScript();
	}
}
