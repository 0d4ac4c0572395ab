/*
 * Feedback request that adds the device model, the SDK version string and the user's feedback text
 * to the inherited user fields; model and version are read from Build when the object is created.
 */
package com.zalrezo.gundam.coc.model.request;

import android.os.Build;

public class CocFeedBackRequestInfo extends CocUserIDRequestInfo
{

	public String getSysVersion()
	{
		return SysVersion;
	}

	public void setSysVersion(String sysVersion)
	{
		SysVersion = sysVersion;
	}

	public String getTelType()
	{
		return TelType;
	}

	public void setTelType(String telType)
	{
		TelType = telType;
	}

	public String getFeedBackInfo()
	{
		return FeedBackInfo;
	}

	public void setFeedBackInfo(String feedBackInfo)
	{
		FeedBackInfo = feedBackInfo;
	}

	private String TelType = Build.MODEL;
	private String SysVersion = Build.VERSION.SDK;
	private String FeedBackInfo;

}
