/*
 * Holds the directory layout for script files on external storage, and, per instance, the paths of
 * one script's parts, each starting as an empty string. The static root is built once, when the
 * class loads, from the external storage path and MyValues' FENGWO entry, and the other static
 * folders are derived from it. SCRIPT_ROOT appends "Root/" while SCRIPT_ROOT_TOOL_PATH appends
 * "root/", so on a case-sensitive file system they name two different folders.
 */
package com.zalrezo.gundam.model;

import android.os.Environment;

import com.zalrezo.gundam.utils.MyValues;

import java.io.File;
import java.io.Serializable;

/**
 * 脚本路径信息
 */
public class ScriptPathInfo implements Serializable {
	/**
	 * The static paths are evaluated when the class loads, so Environment and
	 * MyValues.getInstance() must be usable before this class is first touched.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 脚本文件的根目录路径
	 */
	public static final String SCRIPT_ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + File.separatorChar +
			MyValues.getInstance().FENGWO + "/script" + File.separatorChar,
	SCRIPT_ROOT = SCRIPT_ROOT_PATH + "Root" + File.separatorChar,
	SCRIPT_ZIP_ROOT = SCRIPT_ROOT_PATH + "zip" + File.separatorChar,
	SCRIPT_ROOT_TOOL_PATH = SCRIPT_ROOT_PATH + "root" + File.separatorChar,
	SCRIPT_FILE_PATH = SCRIPT_ROOT_PATH + "file" + File.separatorChar;
	//历史轨迹的路径信息
	private String lc_path = "";
	//动作脚本的路径信息
	private String atc_Path = "";
	//UI界面信息
	private String uiPath = "";
	//对应UI界面的配置信息
	private String uiCfgPath = "";
	//图色识别脚本的路径
	private String rtd_path = "";

	public String getRtd_path() {
		return rtd_path;
	}

	public void setRtd_path(String rtd_path) {
		this.rtd_path = rtd_path;
	}

	public String getLc_path() {
		return lc_path;
	}

	public void setLc_path(String lc_path) {
		this.lc_path = lc_path;
	}

	public String getAtc_Path() {
		return atc_Path;
	}

	public void setAtc_Path(String atc_Path) {
		this.atc_Path = atc_Path;
	}

	public String getUiPath() {
		return uiPath;
	}

	public void setUiPath(String uiPath) {
		this.uiPath = uiPath;
	}

	public String getUiCfgPath() {
		return uiCfgPath;
	}

	public void setUiCfgPath(String uiCfgPath) {
		this.uiCfgPath = uiCfgPath;
	}


}
