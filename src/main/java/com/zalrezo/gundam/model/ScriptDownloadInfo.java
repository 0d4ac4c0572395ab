/*
 * Extends the download task record with a script name and a ScriptRunTJRequestInfo, so both travel
 * with the task through a Parcel. writeToParcel writes the base fields, then the name, then info.
 * The Parcel constructor reads them back in that same order, and CREATOR builds instances through
 * that constructor.
 */
package com.zalrezo.gundam.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.gundam.model.request.ScriptRunTJRequestInfo;
import com.beltato.download.kernel.BaseDownloadInfo;

public class ScriptDownloadInfo extends BaseDownloadInfo {

	private String scriptName;
	
	private ScriptRunTJRequestInfo info;
	
	public String getScriptName() {
		return scriptName;
	}

	public void setScriptName(String scriptName) {
		this.scriptName = scriptName;
	}

	public ScriptRunTJRequestInfo getInfo() {
		return info;
	}

	public void setInfo(ScriptRunTJRequestInfo info) {
		this.info = info;
	}

	public ScriptDownloadInfo(){

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(scriptName);
		// Goes through Java serialization, so every object reachable from info must be
		// serializable too; a null info is written and read back as null.
		dest.writeSerializable(info);
	}

	public ScriptDownloadInfo(Parcel p) {
		// The base fields are read first because writeToParcel wrote them before scriptName;
		// swapping these two calls would misread every value.
		super.readFromParcel(p);
		readFromParcel(p);
	}

	/**
	 * Reads only this class's two fields, so when called on its own the Parcel must already be
	 * positioned past the base fields.
	 */
	@Override
	public void readFromParcel(Parcel p) {
		setScriptName(p.readString());
		setInfo((ScriptRunTJRequestInfo)p.readSerializable());
	}

	public static final Parcelable.Creator<ScriptDownloadInfo> CREATOR = new Parcelable.Creator<ScriptDownloadInfo>() {

		@Override
		public ScriptDownloadInfo createFromParcel(Parcel source) {
			ScriptDownloadInfo s = new ScriptDownloadInfo(source);
			return s;
		}

		@Override
		public ScriptDownloadInfo[] newArray(int size) {
			return new ScriptDownloadInfo[size];
		}
	};
}
