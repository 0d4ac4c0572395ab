package com.zalrezo.gundam.coc.core;

import android.content.Context;

import com.zalrezo.gundam.coc.model.AutoSearchInfo;
import com.zalrezo.gundam.coc.model.CocSimulationInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN, not the real thing: a plain stand-in for the COC native library bridge (the JNI class the app
 * loads from /data/local/tmp/CocHelper and injects into the game process) and for the game behind it, host
 * programs that are not rebuilt here. It keeps the package, class name and the methods the app calls, and
 * plays the game's part from what the app sends: the game holds bases 1 to 3, each a layout, and one of them
 * is in front (base 1 at first). "Injection" succeeds at once. CocCopy copies the base in front; CocCopyFromData
 * takes data only in the layout format; CocReady keeps the base type to paste to, which comes to the front;
 * CocResult pastes the copied layout there and reports it done once a paste was made ready. CocSearch and
 * cocSimulate keep the settings handed in beside their on/off state.
 *
 * The layout format, as a paste reads it and the server's formation files carry it: a first line
 * "COC-LAYOUT", then one building a line, "name x y", x and y on the game's 44 x 44 grid (0 to 43).
 */
public class Tool
{
	private static final String LAYOUT = "COC-LAYOUT(\\r?\\n[A-Za-z]+ ([0-9]|[1-3][0-9]|4[0-3]) ([0-9]|[1-3][0-9]|4[0-3]))+\\s*";

	private final Map<Integer, String> mBases = new HashMap<Integer, String>();
	private int mBaseType = 1;
	private boolean mInjected;
	private String mCopyData;
	private boolean mReady;
	private boolean bIsSearch;
	private boolean bIsSimulate;
	private boolean bIsKeepOnline;
	private AutoSearchInfo mAutoSearchInfo;
	private CocSimulationInfo mSimulationInfo;

	public Tool(Context context)
	{
		String village = "COC-LAYOUT\nTownHall 20 20\nCannon 16 16\nArcherTower 24 24\nGoldStorage 16 24\nElixirStorage 24 16\n";
		for (int type = 1; type <= 3; type++)
		{
			mBases.put(type, village);
		}
	}

	public synchronized void CocInit()
	{
		mCopyData = null;
		mReady = false;
	}

	public synchronized boolean CocConnect()
	{
		return mInjected;
	}

	public synchronized boolean CocInject()
	{
		mInjected = true;
		return true;
	}

	/** 复制游戏当前显示的基地 */
	public synchronized boolean CocCopy()
	{
		mCopyData = mBases.get(mBaseType);
		return true;
	}

	public synchronized boolean CocCopyFromData(String data)
	{
		if (data == null || !data.matches(LAYOUT))
		{
			return false;
		}
		mCopyData = data;
		return true;
	}

	public synchronized boolean CocReady(int gameType)
	{
		mReady = mCopyData != null && mBases.containsKey(gameType);
		if (mReady)
		{
			mBaseType = gameType;
		}
		return mReady;
	}

	/** 粘贴到准备好的基地，粘贴完成返回 true */
	public synchronized boolean CocResult()
	{
		if (mReady)
		{
			mBases.put(mBaseType, mCopyData);
		}
		return mReady;
	}

	public synchronized boolean CocReset()
	{
		mReady = false;
		return true;
	}

	public synchronized boolean CocSearch(int isSwitch, AutoSearchInfo autoSearchInfo)
	{
		bIsSearch = isSwitch == 1;
		mAutoSearchInfo = autoSearchInfo;
		return true;
	}

	public synchronized boolean cocSimulate(int isSwitch, CocSimulationInfo cocSimulationInfo)
	{
		bIsSimulate = isSwitch == 1;
		mSimulationInfo = cocSimulationInfo;
		return true;
	}

	public synchronized boolean cocKeepOnline(int isSwitch)
	{
		bIsKeepOnline = isSwitch == 1;
		return true;
	}

	public synchronized boolean isbIsSearch()
	{
		return bIsSearch;
	}

	public synchronized boolean isbIsSimulate()
	{
		return bIsSimulate;
	}

	public synchronized boolean isbIsKeepOnline()
	{
		return bIsKeepOnline;
	}
}
