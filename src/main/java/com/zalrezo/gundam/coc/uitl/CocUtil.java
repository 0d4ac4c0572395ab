package com.zalrezo.gundam.coc.uitl;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.zalrezo.gundam.coc.CocConstants;
import com.zalrezo.gundam.coc.model.CocConfigInfo;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.util.SharepreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * COC工具类
 */
public class CocUtil
{

	/**
	 * COC游戏（含各渠道包）是否在前台
	 */
	public static boolean foreground(Context context)
	{
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null)
		{
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo info : processes)
		{
			if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& info.processName.startsWith(CocConstants.COC_PACKAGE_NAME))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * 保存对象到SharedPreferences，列表用 jsonToList 读取
	 */
	public static void saveClass(Context context, String spFile, String key, Object value)
	{
		if (value instanceof List)
		{
			SharepreferenceUtil.saveArray(context, spFile, key, (List) value);
		}
		else
		{
			SharepreferenceUtils.saveClass(context, spFile, key, value);
		}
	}

	/**
	 * 读取 saveClass 保存的对象，没有则返回null
	 */
	public static Object jsonToClass(Context context, String spFile, String key)
	{
		String data = SharepreferenceUtil.getSharePreString(context, spFile, key, "");
		if (data == null || data.equals(""))
		{
			return null;
		}
		return SharepreferenceUtils.jsonToClass(data);
	}

	/**
	 * 读取 saveClass 保存的列表，没有则返回null
	 */
	public static List<CocConfigInfo> jsonToList(Context context, String spFile, String key)
	{
		String data = SharepreferenceUtil.getSharePreString(context, spFile, key, "");
		if (data == null || data.equals(""))
		{
			return null;
		}
		return SharepreferenceUtil.jsonToList(data);
	}

	/**
	 * 用root权限执行命令
	 */
	public static void cmd(String shellCmd)
	{
		CocRootShell.open().execute(shellCmd);
	}

	/**
	 * 是否模拟器（x86）
	 */
	public static boolean isEmulator1(Context context)
	{
		return Build.FINGERPRINT.startsWith("generic") || Build.CPU_ABI.startsWith("x86");
	}

	/**
	 * 把assets里的目录整个复制到 destDir
	 */
	public static void copyFilesFassets(Context context, String assetDir, String destDir)
	{
		try
		{
			String[] names = context.getAssets().list(assetDir);
			if (names != null && names.length > 0)
			{
				File dir = new File(destDir);
				dir.mkdirs();
				for (String name : names)
				{
					copyFilesFassets(context, assetDir + "/" + name, new File(dir, name).getPath());
				}
			}
			else
			{
				InputStream is = context.getAssets().open(assetDir);
				FileOutputStream fos = new FileOutputStream(new File(destDir));
				byte[] buffer = new byte[4096];
				int count;
				while ((count = is.read(buffer)) != -1)
				{
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 滑动条数字显示：一万以上用“万”
	 */
	public static String numToString(int num)
	{
		if (num < 10000)
		{
			return String.valueOf(num);
		}
		if (num % 10000 == 0)
		{
			return num / 10000 + "万";
		}
		return num / 1000 / 10.0 + "万";
	}
}
