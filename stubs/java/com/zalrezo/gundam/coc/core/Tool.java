package com.zalrezo.gundam.coc.core;

import android.content.Context;

import com.zalrezo.gundam.coc.model.AutoSearchInfo;
import com.zalrezo.gundam.coc.model.CocSimulationInfo;

/**
 * A plain stand-in for the COC native library bridge (the JNI class the app loads from
 * /data/local/tmp/CocHelper and injects into the game process). It is NOT the real thing: the
 * native library is a host program that is not rebuilt here, and there is no game to work in.
 * This class keeps the same package, class name and the methods the app calls, so the app's
 * code runs: "injection" succeeds at once, the three tools only keep their on/off state, a copy
 * needs formation data handed in as text (there is no game screen to copy from), and a paste
 * reports done as soon as it was made ready.
 */
public class Tool
{
	private boolean mInjected;
	private String mCopyData;
	private boolean mReady;
	private boolean bIsSearch;
	private boolean bIsSimulate;
	private boolean bIsKeepOnline;

	public Tool(Context context)
	{
	}

	public void CocInit()
	{
		mCopyData = null;
		mReady = false;
	}

	public boolean CocConnect()
	{
		return mInjected;
	}

	public boolean CocInject()
	{
		mInjected = true;
		return true;
	}

	/** 从游戏内存复制阵型：没有游戏，没有可复制的 */
	public boolean CocCopy()
	{
		return false;
	}

	public boolean CocCopyFromData(String data)
	{
		mCopyData = data;
		return data != null && data.length() > 0;
	}

	public boolean CocReady(int gameType)
	{
		mReady = mCopyData != null;
		return mReady;
	}

	public boolean CocResult()
	{
		return mReady;
	}

	public boolean CocReset()
	{
		mReady = false;
		return true;
	}

	public boolean CocSearch(int isSwitch, AutoSearchInfo autoSearchInfo)
	{
		bIsSearch = isSwitch == 1;
		return true;
	}

	public boolean cocSimulate(int isSwitch, CocSimulationInfo cocSimulationInfo)
	{
		bIsSimulate = isSwitch == 1;
		return true;
	}

	public boolean cocKeepOnline(int isSwitch)
	{
		bIsKeepOnline = isSwitch == 1;
		return true;
	}

	public boolean isbIsSearch()
	{
		return bIsSearch;
	}

	public boolean isbIsSimulate()
	{
		return bIsSimulate;
	}

	public boolean isbIsKeepOnline()
	{
		return bIsKeepOnline;
	}
}
