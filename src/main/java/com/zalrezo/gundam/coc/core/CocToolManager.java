package com.zalrezo.gundam.coc.core;

import android.content.Context;
import android.util.Log;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.CocConstants;
import com.zalrezo.gundam.coc.model.AutoSearchInfo;
import com.zalrezo.gundam.coc.model.CocFileVersionInfo;
import com.zalrezo.gundam.coc.model.CocSimulationInfo;
import com.zalrezo.gundam.coc.uitl.CocRootShell;
import com.zalrezo.gundam.coc.uitl.CocUtil;
import com.zalrezo.gundam.coc.view.MyToast;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.SharepreferenceUtil;

import java.io.File;

public class CocToolManager
{
	private Context mContext;
	private static CocToolManager manager;
	private static Tool tool;

	private boolean isInjectSuccess;
	private boolean isInjecting;

	private CocToolManager()
	{

	}

	public static synchronized CocToolManager getInstance()
	{

		if (manager == null)
		{
			manager = new CocToolManager();

		}

		return manager;
	}

	private void copyInSdcard(Context context)
	{
		File f = new File("/data/local/tmp/CocHelper");
		if (f.exists())
		{
			CocFileVersionInfo cocFileVersionInfo = (CocFileVersionInfo) CocUtil.jsonToClass(context,
					"coc_share_file", "coc_file_vsersion_node");
			if (cocFileVersionInfo != null
					&& cocFileVersionInfo.getSoVersion() == CocConstants.cocFileVsersionInfo.getSoVersion())
			{
				return;
			}
			f.delete();
			f.mkdirs();
		}
		else
		{
			f.mkdirs();
		}

		// 不存在则创建并且解压文件包
		CocUtil.cmd("chmod 777 /data/local/tmp");
		CocUtil.cmd("mkdir /data/local/tmp/CocHelper");
		CocUtil.cmd("chmod 777 /data/local/tmp/CocHelper");

		if (CocUtil.isEmulator1(context))
		{
			CocUtil.copyFilesFassets(context, "x86", "/data/local/tmp/CocHelper");
		}
		else
		{
			ss(context);
		}

		CocUtil.cmd("chmod -R 777 /data/local/tmp/CocHelper");

		// 将内存里面的文件版本号写入到SharedPreferences
		CocUtil.saveClass(context, "coc_share_file", "coc_file_vsersion_node", CocConstants.cocFileVsersionInfo);
	}

	private void ss(Context context)
	{
		CocUtil.cmd("touch /data/local/tmp/CocHelper/libSubstrate.so");
		CocUtil.cmd("touch /data/local/tmp/CocHelper/libJniTool.so");
		CocUtil.cmd("touch /data/local/tmp/CocHelper/libCocHelper.so");
		CocUtil.cmd("touch /data/local/tmp/CocHelper/JniTool");
		CocUtil.cmd("chmod -R 777 /data/local/tmp/CocHelper");

		CocUtil.copyFilesFassets(context, "arm", "/data/local/tmp/CocHelper");

	}

	public void init(Context context)
	{
		mContext = context;
		if (tool == null)
		{
			tool = new Tool(mContext);

		}

		if (CocRootShell.ismRooted())
		{

			if (!isInjecting)
			{

				new Thread(injectTask).start();
			}
			else
			{
				Log.i("FFF", "注入过程中");
			}
		}

	}

	private void cocReady(int GameType)
	{
		FileUtils.writeFile(CocConstants.COC_DOUBTFUL_RUN_SCRIPT_CONFIG_PATH, String.valueOf(GameType - 1), false);
		try
		{
			if (tool.CocReady(GameType))
			{
				/**
				 * 从粘贴板里面把图片粘贴到coc里面
				 */
				paste();

				File file = new File(CocConstants.COC_DOUBTFUL);
				if (!file.exists())
				{
					CocUtil.copyFilesFassets(mContext, "coc_doubtful", CocConstants.COC_DOUBTFUL);
				}
				IntentUtil.toScriptService(mContext, 2, CocConstants.COC_DOUBTFUL, 101);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private boolean verify()
	{
		boolean isStart = false;
		if (mContext != null)
		{
			if (tool == null)
			{
				toastShwo(mContext.getString(R.string.coc_inject_ing));
			}
			else
			{
				if (isInjecting)
				{
					toastShwo(mContext.getString(R.string.coc_inject_ing));
				}
				else
				{
					if (isInjectSuccess())
					{
						isStart = true;
					}
					else
					{
						toastShwo(mContext.getString(R.string.coc_start_faild));
						isStart = false;
					}
				}

			}

		}

		return isStart;

	}

	/**
	 * @param GameType
	 *            从内存复制
	 */
	public void copy(int GameType)
	{

		if (verify())
		{
			canclePaste();
			if (tool.CocCopy())
			{
				cocReady(GameType);
			}
			UMManager.getInstance().onEvent(mContext, "coc_doubtful");
		}

	}

	/**
	 * @param data
	 *            要复制的数据
	 */
	public void CocCopyFromData(String data, int GameType)
	{
		if (verify())
		{
			canclePaste();
			if (tool.CocCopyFromData(data))
			{
				cocReady(GameType);
			}
			UMManager.getInstance().onEvent(mContext, "coc_doubtful");
		}

	}

	/**
	 * 从粘贴板里面把图片粘贴到coc里面
	 */
	private void paste()
	{
		mPasteThread = new PasteThread();
		mPasteThread.start();
	}

	/**
	 * 取消粘贴
	 */
	public boolean canclePaste()
	{
		boolean isStart = false;
		if (verify())
		{
			if (mPasteThread != null)
			{
				mPasteThread.setIsRun(false);
				mPasteThread = null;
			}

			if (tool != null)
			{
				if (tool.CocReset())
				{
					isStart = true;
				}
			}
		}

		return isStart;
	}

	public boolean cocSearch(int isSwitch, AutoSearchInfo autoSearchInfo)
	{

		if (verify())
		{
			if (tool.CocSearch(isSwitch, autoSearchInfo))
			{
				if (isSwitch == 1)
				{
					SharepreferenceUtil.putSharePreBoolean(mContext, "coc_share_file",
							"coc_share_plug_detail_auto_node", false);
					// 统计次数
					UMManager.getInstance().onEvent(mContext, "coc_event_search");
					toastShwo(mContext.getString(R.string.coc_start_success));
				}

				return true;
			}
			else
			{
				return false;
			}

		}
		else
		{
			return false;
		}

	}

	public boolean cocSimulate(int isSwitch, CocSimulationInfo cocSimulateInfo)
	{
		if (verify())
		{
			if (tool.cocSimulate(isSwitch, cocSimulateInfo))
			{
				if (isSwitch == 1)
				{
					SharepreferenceUtil.putSharePreBoolean(mContext, "coc_share_file",
							"coc_share_plug_detail_simulation_node", false);
					// 统计次数
					UMManager.getInstance().onEvent(mContext, "coc_event_sim");
					toastShwo(mContext.getString(R.string.coc_start_success));
				}
				return true;
			}
			else
			{
				return false;
			}

		}
		else
		{
			return false;
		}

	}

	public boolean isInjectSuccess()
	{
		return isInjectSuccess;
	}

	public boolean cocKeepLine(int isSwitch)
	{

		if (verify())
		{

			if (tool.cocKeepOnline(isSwitch))
			{
				if (isSwitch == 1)
				{
					SharepreferenceUtil.putSharePreBoolean(mContext, "coc_share_file",
							"coc_share_plug_detail_keep_line_node", false);
					UMManager.getInstance().onEvent(mContext, "coc_event_keey_line");
					toastShwo(mContext.getString(R.string.coc_start_success));
				}
				return true;
			}
			else
			{
				return false;
			}

		}
		else
		{
			return false;
		}

	}

	/**
	 * 是否正在后台粘贴图片
	 */
	public boolean isCopy()
	{
		boolean isCopy = false;
		if (verify())
		{
			if (mPasteThread != null && mPasteThread.isRun)
			{
				isCopy = true;
			}
		}
		return isCopy;
	}

	public boolean isSearch()
	{
		if (verify())
		{
			return tool.isbIsSearch();
		}
		else
		{
			return false;
		}

	}

	public boolean isbIsSimulate()
	{
		if (verify())
		{
			return tool.isbIsSimulate();
		}
		else
		{
			return false;
		}

	}

	public boolean isbIsKeepOnline()
	{

		if (verify())
		{
			return tool.isbIsKeepOnline();
		}
		else
		{
			return false;
		}

	}

	private PasteThread mPasteThread;

	private class PasteThread extends Thread
	{
		private boolean isRun;
		private long time;

		@Override
		public void run()
		{
			isRun = true;
			time = System.currentTimeMillis();
			// 超时或得到结果时退出线程
			while (isRun)
			{
				try
				{

					if (System.currentTimeMillis() - time > 30000L)
					{
						isRun = false;
					}

					if (tool.CocResult())
					{
						// 退出线程

						isRun = false;
					}

				}
				catch (Exception e)
				{
					isRun = false;
					e.printStackTrace();
				}

			}

			tool.CocReset();
		}

		public boolean isRun()
		{
			return isRun;
		}

		public void setIsRun(boolean isRun)
		{
			this.isRun = isRun;
		}

	}

	private Runnable injectTask = new Runnable()
	{

		/**
		 * 连接到注入的so最大连接失败次数
		 */
		private static final int CONNECTMAX = 100000;

		/**
		 * 连接失败的次数
		 */
		private int count = 0;

		@Override
		public void run()
		{

			try
			{
				isInjecting = true;

				tool.CocInit();
				copyInSdcard(mContext);

				// 先connect一下，如果成功就不用注入了
				boolean isConnect = tool.CocConnect();

				if (!isConnect)
				{
					// 调用inject方法，开始注入coc
					if (tool.CocInject())
					{
						// 如果注入成功，就循环执行connect接口
						while (CONNECTMAX > count)
						{
							if (tool.CocConnect())
							{
								isInjectSuccess = true;
								break;
							}
							count++;
						}

					}

					isInjecting = false;

				}
				else
				{
					isInjectSuccess = true;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				isInjecting = false;
			}

		}
	};

	private void toastShwo(String showStr)
	{

		MyToast.showToast(mContext, showStr);
	}

	public void closeTool()
	{
		if (mContext != null && tool != null)
		{
			if (isbIsKeepOnline())
			{
				cocKeepLine(0);
			}

			if (isCopy())
			{
				canclePaste();

			}
			if (isSearch())
			{
				cocSearch(0, null);
			}
			if (isbIsSimulate())
			{
				cocSimulate(0, null);
			}
		}

	}

}
