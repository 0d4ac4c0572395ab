/*
 * Reads and writes the plugin list as JSON in shared preferences and decides whether a new plugin
 * list should be downloaded. The lazily created singleton keeps no state of its own, and each call
 * reads preferences again.
 */
package com.zalrezo.gundam.coc.manager;

import android.content.Context;

import com.zalrezo.gundam.coc.model.CocPlugInfo;
import com.zalrezo.gundam.utils.UpDateVersionUtil;
import com.zalrezo.util.SharepreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件管理
 */
public class CocPlugManager
{
	private static CocPlugManager manager;

	public static CocPlugManager getInstance()
	{
		if (manager == null)
		{
			manager = new CocPlugManager();
		}
		return manager;
	}

	private CocPlugManager()
	{

	}

	public List<CocPlugInfo> getPlugInfos(Context context)
	{
		List<CocPlugInfo> plugInfos = new ArrayList<CocPlugInfo>();
		String plugJson = SharepreferenceUtil.getSharePreString(
				context,
				"coc_share_file",
				"coc_share_plug_node", "");
		// A missing or empty entry yields an empty list rather than null.
		if (plugJson != null && !plugJson.equals(""))
		{
			plugInfos = SharepreferenceUtil.jsonToList(plugJson);
		}
		return plugInfos;
	}

	public void savePlugInfos(Context context, List<CocPlugInfo> mPlugInfos)
	{
		SharepreferenceUtil.saveArray(
				context,
				"coc_share_file",
				"coc_share_plug_node", mPlugInfos);
	}

	/**
	 * 判断版本号是否需要下载
	 */
	public boolean isDownload(Context context, List<CocPlugInfo> mPlugDatas)
	{
		boolean isDownload = true;
		List<CocPlugInfo> infos = getPlugInfos(context);
		if (infos != null && !infos.isEmpty())
		{
			// Only the first entry of each list is compared, so mPlugDatas must not be empty
			// whenever something is stored.
			CocPlugInfo cocPlugInfo = infos.get(0);
			CocPlugInfo info = mPlugDatas.get(0);
			// A compareVersions result of zero or below means no download. When nothing is stored,
			// the method returns true without looking at mPlugDatas.
			if (UpDateVersionUtil.compareVersions(info.getFVersion(), cocPlugInfo.getFVersion()) <= 0)
			{
				return false;
			}
		}
		return isDownload;
	}
}
