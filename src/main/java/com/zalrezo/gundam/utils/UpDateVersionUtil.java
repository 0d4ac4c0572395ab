/*
 * Version and install helpers: compare the running app's version name with a server-supplied one,
 * read installed packages' version names, and run shell commands as root through su.
 * isNewVersionAvailable gets the local name from getPackageVersionName and orders the two names
 * with compareVersions. The root helpers write commands to the su process's input and read its
 * output line by line. upgradeRootPermission does this on a new thread and returns at once.
 * installApkInRoot blocks its caller and reports success from the output.
 */
package com.zalrezo.gundam.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.model.UpdateInfo;
import com.zalrezo.gundam.redenvelop.utils.RedUtil;
import com.zalrezo.util.PackageUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 检测版本是否更新
 * 
 */
public class UpDateVersionUtil {

	/**
	 * Returns false when the remote version is null or empty, when the local version is null, or
	 * on any exception; it returns true only when the local name sorts strictly before the remote
	 * one.
	 */
	public static boolean isNewVersionAvailable(UpdateInfo ui) {
		boolean value = false;
		try {
			String cur_version = getPackageVersionName(
					BaseApplication.getInstance(), BaseApplication
							.getInstance().getPackageName());

			if (ui.getVersion() != null && !"".equals(ui.getVersion())) {
				// Versions are compared dot by dot, numerically where both parts are numbers, so
				// "1.9" is before "1.10".
				if (cur_version != null
						&& compareVersions(cur_version, ui.getVersion()) < 0) {
					value = true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return value;

	}

	/**
	 * Splits on dots and walks the longer array, padding the shorter with "0", so "1.2" equals
	 * "1.2.0". Each part compares as a long, and falls back to string order if either part is not
	 * a number. Example: "1.9" against "1.10" compares 9 with 10 and returns -1.
	 */
	public static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String sa = i < pa.length ? pa[i] : "0";
			String sb = i < pb.length ? pb[i] : "0";
			int c;
			try {
				c = Long.compare(Long.parseLong(sa), Long.parseLong(sb));
			} catch (NumberFormatException e) {
				c = sa.compareTo(sb);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/**
	 * 根据包名获取本地的版本号
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static String getPackageVersionName(Context context,
			String packageName) {
		String vc = null;
		// A null context, a null or blank name, or a package that is not installed all give null.
		if (context != null && packageName != null
				&& !packageName.trim().equals("")) {
			PackageManager pm = context.getPackageManager();
			PackageInfo packInfo = null;
			try {
				packInfo = pm.getPackageInfo(packageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (packInfo != null) {
				vc = packInfo.versionName;
			}
		}
		return vc;
	}

	/**
	 * 当前包名不是默认包名时，检查是否装有默认包名的应用
	 * 
	 * @param c
	 * @return
	 */
	public static boolean haveFengWoDefaultVersion(Context c) {
		// Only a build under a package name other than "com.zalrezo.gundam" searches the user
		// apps; the default build always returns false.
		if (!BaseApplication.getInstance().getPackageName()
				.equals("com.zalrezo.gundam")) {
			List<PackageInfo> packs = PackageUtil.getUserApp(c);
			for (PackageInfo packageInfo : packs) {
				if (packageInfo.packageName.equals("com.zalrezo.gundam")) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}

	}

	public static String getWXinfo(Context c) {
		String info = RedUtil.getVersion(BaseApplication.getInstance(),
				"com.tencent.mm");
		if (info.length() >= 6) {
			info = info.substring(0, 6);
		}
		if (info != null && info.endsWith(".") && info.length() >= 5) {
			info = info.substring(0, 5);
		}
		return info;
	}

	/**
	 * 升级root权限
	 * 
	 * @param pkgCodePath
	 */
	public static void upgradeRootPermission(final String pkgCodePath) {
		// The work runs on its own thread, so the caller returns before chmod finishes and gets no
		// result back.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Process process = null;
				DataOutputStream os = null;
				BufferedReader br = null;
				try {
					String cmd = "chmod 777 " + pkgCodePath;
					process = Runtime.getRuntime().exec("su"); // 切换到root帐号
					os = new DataOutputStream(process.getOutputStream());
					os.writeBytes(cmd + "\n");
					// The echoed "return" line marks that the chmod line was processed, and exit
					// ends the su shell so readLine reaches the end of the stream.
					os.writeBytes("echo return\n");
					os.writeBytes("exit\n");
					br = new BufferedReader(new InputStreamReader(
							process.getInputStream()));
					StringBuilder sb = new StringBuilder();
					String temp = null;
					while ((temp = br.readLine()) != null) {
						sb.append(temp + "\n");
						CLog.e("TMS", "temp==" + temp);
						if ("return".equalsIgnoreCase(temp)) {
							CLog.e("TMS", "----------" + sb.toString());
						}
					}
					process.waitFor();
				} catch (Exception e) {
					CLog.e("TMS", "异常：" + e.getMessage());
				} finally {
					try {
						if (os != null) {
							os.flush();
							os.close();
						}
						if (br != null) {
							br.close();
						}
						process.destroy();
					} catch (Exception e2) {
					}
				}
			}
		}).start();
	}

	/**
	 * software install
	 * 
	 * @param pkg
	 */
	public static boolean installApkInRoot(File pkg, Context context) {
		// 路径加引号，防止被shell解释
		String cmd = "pm install -r '"
				+ String.valueOf(pkg).replace("'", "'\\''") + "'\n";
		boolean flag = false;
		Process process = null;
		DataOutputStream os = null;
		BufferedReader br = null;
		try {
			process = Runtime.getRuntime().exec("su"); // 切换到root帐号
			os = new DataOutputStream(process.getOutputStream());
			// cmd already ends in a newline, so the shell also receives one empty line.
			os.writeBytes(cmd + "\n");
			os.writeBytes("exit\n");
			br = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			StringBuilder sb = new StringBuilder();
			String temp = null;
			while ((temp = br.readLine()) != null) {
				sb.append(temp + "\n");
				CLog.e("TMS", "temp==" + temp);
				// When pm prints "Success", reading stops and waitFor is skipped; otherwise the
				// loop reads to the end of the output and then waits for the shell to exit.
				if ("Success".equalsIgnoreCase(temp)) {
					flag = true;
					CLog.e("TMS", "----------" + sb.toString());
					break;
				}
			}
			if (!flag) {
				process.waitFor();
			}
		} catch (Exception e) {
			CLog.e("TMS", "异常：" + e.getMessage());
		} finally {
			try {
				if (os != null) {
					os.flush();
					os.close();
				}
				if (br != null) {
					br.close();
				}
				process.destroy();
			} catch (Exception e2) {
				// An error while closing sets the result to false, even after "Success" was seen.
				flag = false;
			}
		}
		return flag;
	}

}
