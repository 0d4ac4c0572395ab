package com.zalrezo.gundam.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.Toast;

import com.zalrezo.gundam.constants.SharepreferenConstants;
import com.zalrezo.gundam.model.ScriptPathInfo;
import com.zalrezo.mobileanjian.ipc.MqAgent;

import java.io.File;

/**
 * 脚本管理：保存当前脚本的各文件路径，通过 root 脚本引擎（{@link MqAgent}）运行和停止
 */
public class ScriptManager {

    public static final String ALL_TRUE = "all_true";

    private static ScriptManager manager;

    private Context mContext;

    private ScriptPathInfo mInfo;

    private ScriptManager() {
    }

    public static ScriptManager getInstance() {
        if (manager == null) {
            manager = new ScriptManager();
        }
        return manager;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public ScriptPathInfo getmInfo() {
        return mInfo;
    }

    public void setmInfo(ScriptPathInfo info) {
        mInfo = info;
    }

    /**
     * 按脚本目录里的文件后缀设置 .lc/.atc/.ui/.uicfg/.rtd 路径
     */
    public void setScriptDir(String dir) {
        File f = new File(dir);
        if (!f.isDirectory()) {
            return;
        }
        ScriptPathInfo info = new ScriptPathInfo();
        for (String file : f.list()) {
            String path = f.getPath() + File.separatorChar + file;
            if (file.endsWith(".lc")) {
                info.setLc_path(path);
            } else if (file.endsWith(".atc")) {
                info.setAtc_Path(path);
            } else if (file.endsWith(".ui")) {
                info.setUiPath(path);
            } else if (file.endsWith(".uicfg")) {
                info.setUiCfgPath(path);
            } else if (file.endsWith(".rtd")) {
                info.setRtd_path(path);
            }
        }
        if (info.getUiCfgPath() == null || info.getUiCfgPath().equals("")) {
            info.setUiCfgPath(f.getPath() + File.separatorChar + "a.uicfg");
        }
        mInfo = info;
    }

    public void runScript() {
        if (mInfo == null || mContext == null) {
            if (mContext != null) {
                Toast.makeText(mContext, "脚本文件不存在", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        MqAgent.getInstance().runScript(mContext, mInfo.getLc_path(), mInfo.getAtc_Path(), mInfo.getUiPath(),
                mInfo.getUiCfgPath(), mInfo.getRtd_path());
    }

    public void stopScript() {
        MqAgent.getInstance().stopScript();
    }

    public boolean isRuning() {
        return MqAgent.getInstance().isRunningScript();
    }

    /**
     * 小米、华为、魅族的悬浮窗默认关闭：第一次返回该机型的提示节点，之后返回 "all_true"
     */
    public String openFloatHint(Context context) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        String node;
        if (manufacturer.contains("xiaomi")) {
            node = SharepreferenConstants.FLOAT_XIAOMI_OPEN_HINT_NODE;
        } else if (manufacturer.contains("huawei")) {
            node = SharepreferenConstants.FLOAT_HUAWEI_OPEN_HINT_NODE;
        } else if (manufacturer.contains("meizu")) {
            node = SharepreferenConstants.FLOAT_MEIZU_OPEN_HINT_NODE;
        } else {
            return ALL_TRUE;
        }
        SharedPreferences sp = context.getSharedPreferences(SharepreferenConstants.FLOAT_SET_FILE, Context.MODE_PRIVATE);
        if (sp.getBoolean(node, false)) {
            return ALL_TRUE;
        }
        sp.edit().putBoolean(node, true).commit();
        return node;
    }
}
