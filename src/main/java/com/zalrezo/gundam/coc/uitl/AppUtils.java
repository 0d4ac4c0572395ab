/*
 * Takes a snapshot of the installed-app list once, at construction, and looks entries up in that
 * snapshot.
 */
package com.zalrezo.gundam.coc.uitl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class AppUtils
{
	private List<ApplicationInfo> appList;

	/**
	 * 获得安卓手机全部app的信息
	 */
	public AppUtils(Context context)
	{
		// GET_UNINSTALLED_PACKAGES also lists apps that were removed but kept their data.
		appList = context.getPackageManager().getInstalledApplications(
				PackageManager.GET_UNINSTALLED_PACKAGES);
	}

	/**
	 * 通过包名拿到ApplicationInfo
	 */
	public ApplicationInfo getApplicationInfo(String pkgName)
	{
		if (pkgName != null)
		{
			for (ApplicationInfo appInfo : appList)
			{
				// Matches on processName, not packageName. A null argument or no match returns
				// null.
				String pkg = appInfo.processName;
				if (pkgName.equals(pkg))
				{
					return appInfo;
				}
			}
			return null;

		}
		return null;
	}

}
