package com.zalrezo.mobileanjian.ipc.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 判断手机是否已root：运行 su，让它回显一行，读回来了才算（同 CocRootShell）
 */
public class RootUtil {

    public static boolean isRoot() {
        Process su = null;
        try {
            su = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(su.getOutputStream());
            os.writeBytes("echo \"rootOK\"\n");
            os.writeBytes("exit\n");
            os.flush();
            return "rootOK".equals(new BufferedReader(new InputStreamReader(su.getInputStream())).readLine());
        } catch (IOException e) {
            CLog.i("su refused: " + e);
            return false;
        } finally {
            if (su != null) {
                su.destroy();
            }
        }
    }
}
