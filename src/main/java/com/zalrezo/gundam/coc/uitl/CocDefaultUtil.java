/*
 * Supplies default data for the helper's settings and turns those settings into a search request.
 * Each loader first tries saved data: a JSON file for the research-worker binding, and
 * shared-preference nodes read through CocUtil for the rest. Hard-coded defaults are built only
 * when nothing is found, and only the file loader writes its defaults back. The defaults depend on
 * position. The five auto-search entries are read by index in cocConfigInfoToAutoSearchInfo, and
 * simulation keys, level caps and string-array names are matched by index.
 */
package com.zalrezo.gundam.coc.uitl;

import android.content.Context;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.CocConstants;
import com.zalrezo.gundam.coc.model.AutoSearchInfo;
import com.zalrezo.gundam.coc.model.CocConfigInfo;
import com.zalrezo.gundam.coc.model.CocConfigItemInfo;
import com.zalrezo.gundam.coc.model.CocResToolInfo;
import com.zalrezo.gundam.coc.model.CocSimulationInfo;
import com.zalrezo.gundam.coc.model.CocSimulationItemInfo;
import com.zalrezo.gundam.coc.model.CocToolInfo;
import com.zalrezo.util.FileUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CocDefaultUtil
{

	/** 获取 研究工作者 的绑定数据 */
	public CocResToolInfo loadTjgzyData()
	{
		// Starts as null so the finally block can tell a failed or missing read from a good one.
		CocResToolInfo cocResToolInfo = null;
		boolean isGeted = false;
		try
		{
			// Any exception or error while reading or parsing is swallowed, and the finally block
			// then falls back to defaults.
			if (FileUtils.isFileExits(CocConstants.COC_YJGZY_CONFIG_PATH))
			{
				isGeted = true;
				Gson gson = new Gson();
				String config = FileUtils
						.readFileContent(CocConstants.COC_YJGZY_CONFIG_PATH);
				// A null parse result is treated the same as a missing file.
				cocResToolInfo = gson.fromJson(config, CocResToolInfo.class);
			}
		}
		catch (Exception e)
		{

		}
		catch (Throwable e1)
		{

		}
		finally
		{
			// 读取失败或文件不存在时写入默认配置
			if (!isGeted || cocResToolInfo == null)
			{
				// All three flags default to 1 and are written over the file, so an unreadable
				// file is replaced on this call.
				cocResToolInfo = new CocResToolInfo();
				cocResToolInfo.setZy(1);
				cocResToolInfo.setJb(1);
				cocResToolInfo.setYb(1);
				Gson gson = new Gson();
				FileUtils.writeFile(CocConstants.COC_YJGZY_CONFIG_PATH,
						gson.toJson(cocResToolInfo), false);
			}
		}
		// When the method returns, the value is never null.
		return cocResToolInfo;
	}

	/** 配置信息转成请求参数 */
	public AutoSearchInfo cocConfigInfoToAutoSearchInfo(List<CocConfigInfo> mInfos)
	{
		// Reads mInfos by position, so it needs at least five entries in loadDefaultData's order:
		// 0 resource thresholds, 1 headquarters, 2 condition, 3 sound, 4 shake. A checked flag
		// becomes "1" and an unchecked one becomes "0".
		AutoSearchInfo autoSearchInfo = new AutoSearchInfo();
		if (mInfos.get(4).isCheck())
		{
			autoSearchInfo.setCondition_search_toast_vibrator("1");
		}
		else
		{
			autoSearchInfo.setCondition_search_toast_vibrator("0");
		}
		if (mInfos.get(3).isCheck())
		{
			autoSearchInfo.setCondition_search_toast_sound("1");
		}
		else
		{
			autoSearchInfo.setCondition_search_toast_sound("0");
		}
		if (mInfos.get(2).isCheck())
		{
			autoSearchInfo.setCondition("1");
		}
		else
		{
			autoSearchInfo.setCondition("0");
		}

		if (mInfos.get(1).isCheck())
		{
			autoSearchInfo.setDistance("1");
		}
		else
		{
			autoSearchInfo.setDistance("0");
		}

		// Thresholds are copied only when entry 0 is checked; otherwise those fields keep
		// AutoSearchInfo's own defaults. When it is checked, its item list must hold at least
		// eight values.
		if (mInfos.get(0).isCheck())
		{
			List<CocConfigItemInfo> cocConfigItemInfos = mInfos.get(0).getInfos();

			// Each value becomes a string by concatenation, so 150000 becomes "150000".
			autoSearchInfo.setGold(cocConfigItemInfos.get(0).getValue() + "");
			autoSearchInfo.setWater(cocConfigItemInfos.get(1).getValue() + "");
			autoSearchInfo.setOil(cocConfigItemInfos.get(2).getValue() + "");
			autoSearchInfo.setGoldCollector(cocConfigItemInfos.get(3).getValue() + "");
			autoSearchInfo.setElixirCollector(cocConfigItemInfos.get(4).getValue()
					+ "");
			autoSearchInfo.setDarkElixirCollector(cocConfigItemInfos.get(5).getValue()
					+ "");

			autoSearchInfo.setCup(cocConfigItemInfos.get(6).getValue() + "");
			autoSearchInfo.setBuilding(cocConfigItemInfos.get(7).getValue() + "");
		}

		return autoSearchInfo;
	}

	/**
	 * 获取默认数据
	 */
	public List<CocConfigInfo> loadData(Context context)
	{
		// The saved config is used when present. A null from CocUtil falls back to built defaults,
		// which are not saved here.
		List<CocConfigInfo> cocConfigInfos = CocUtil.jsonToList(context,
				"coc_share_file", "coc_share_auto_search_config_node");
		if (cocConfigInfos == null)
		{
			cocConfigInfos = loadDefaultData(context);
		}
		return cocConfigInfos;
	}

	/**
	 * 获取默认数据
	 */
	private List<CocConfigInfo> loadDefaultData(Context context)
	{
		// The order of the adds below is the index contract that cocConfigInfoToAutoSearchInfo
		// relies on.
		List<CocConfigInfo> cocConfigInfos = new ArrayList<CocConfigInfo>();

		CocConfigInfo cocConfigInfo = new CocConfigInfo();
		cocConfigInfo.setName(context.getString(R.string.coc_auto_search_config));
		// Only the first entry carries slider items.
		cocConfigInfo.setInfos(loadDefaultItemData(context));

		CocConfigInfo cocConfigInfo1 = new CocConfigInfo();
		cocConfigInfo1.setName(context
				.getString(R.string.coc_auto_search_headquarters));

		CocConfigInfo cocConfigInfo2 = new CocConfigInfo();
		cocConfigInfo2
				.setName(context.getString(R.string.coc_auto_search_condition));

		CocConfigInfo cocConfigInfo3 = new CocConfigInfo();
		cocConfigInfo3.setName(context.getString(R.string.coc_auto_search_sound));
		// Sound and shake alerts default to on; the other three entries keep CocConfigInfo's
		// initial state.
		cocConfigInfo3.setIsCheck(true);

		CocConfigInfo cocConfigInfo4 = new CocConfigInfo();
		cocConfigInfo4.setName(context.getString(R.string.coc_auto_search_shake));
		cocConfigInfo4.setIsCheck(true);

		cocConfigInfos.add(cocConfigInfo);
		cocConfigInfos.add(cocConfigInfo1);
		cocConfigInfos.add(cocConfigInfo2);
		cocConfigInfos.add(cocConfigInfo3);
		cocConfigInfos.add(cocConfigInfo4);
		return cocConfigInfos;
	}

	/** 获取默认配置数据 */
	private List<CocConfigItemInfo> loadDefaultItemData(Context context)
	{
		List<CocConfigItemInfo> cocConfigItemInfos = new ArrayList<CocConfigItemInfo>();
		// Item ranges are chosen by array index, so the array order must match. Indices 0, 1, 3
		// and 4 go to 300000 in steps of 10000, 2 to 5000 by 500, 5 to 2000 by 100, 6 to 30 by 1,
		// and 7 to 11 by 1.
		String[] values = context.getResources().getStringArray(
				R.array.coc_auto_search_item);
		for (int i = 0; i < values.length; i++)
		{
			CocConfigItemInfo cocConfigItemInfo = new CocConfigItemInfo();
			cocConfigItemInfo.setName(values[i]);
			// Any index beyond 7 gets a bare item that has only a name.
			if (i == 0 || i == 1 || i == 3 || i == 4)
			{
				cocConfigItemInfo.setMaxValue(300000);
				cocConfigItemInfo.setStep(10000);
			}
			else if (i == 2)
			{
				cocConfigItemInfo.setMaxValue(5000);
				cocConfigItemInfo.setStep(500);
			}
			else if (i == 5)
			{
				cocConfigItemInfo.setMaxValue(2000);
				cocConfigItemInfo.setStep(100);
			}
			else if (i == 6)
			{
				// 奖杯
				cocConfigItemInfo.setMaxValue(30);
				cocConfigItemInfo.setStep(1);
			}
			else if (i == 7)
			{
				// 建筑
				cocConfigItemInfo.setMaxValue(11);
				// Only the building item sets a minimum, and it starts at its maximum of 11; the
				// other items keep the item's own defaults.
				cocConfigItemInfo.setMinValue(0);
				cocConfigItemInfo.setStep(1);
				cocConfigItemInfo.setDefaultValue(11);
				cocConfigItemInfo.setValue(11);
			}
			cocConfigItemInfos.add(cocConfigItemInfo);
		}
		return cocConfigItemInfos;
	}

	/**
	 * 加载root 默认的数据
	 */
	public CocToolInfo loadDefaultToolInfo(Context context)
	{
		// A null from CocUtil yields a default tool entry with a name and a download URL; that
		// default is not saved.
		CocToolInfo cocToolInfo = (CocToolInfo) CocUtil.jsonToClass(context, "coc_share_file",
				"coc_share_root_node");
		if (cocToolInfo == null)
		{
			cocToolInfo = new CocToolInfo();
			cocToolInfo.setToolName("root大师");
			cocToolInfo.setRootUrl("http://m.downloads.example/help/jiaoben/rootdashi.apk");
		}
		return cocToolInfo;
	}

	/** 返回 我的兵种的 key ，和 字体名称顺序一一对应 */
	private List<String> getSimulationTroopsKeys()
	{
		// Sixteen keys whose order must match coc_simulation_set_item, which supplies the names.
		List<String> troopsKeys = new ArrayList<String>();
		troopsKeys.add("4000000");
		troopsKeys.add("4000001");
		troopsKeys.add("4000002");
		troopsKeys.add("4000003");
		troopsKeys.add("4000004");
		troopsKeys.add("4000005");
		troopsKeys.add("4000006");
		troopsKeys.add("4000007");
		troopsKeys.add("4000008");
		troopsKeys.add("4000009");
		troopsKeys.add("4000010");
		troopsKeys.add("4000011");
		troopsKeys.add("4000012");
		troopsKeys.add("4000013");
		troopsKeys.add("4000015");
		troopsKeys.add("4000017");
		return troopsKeys;
	}

	/** 返回 我的法术 key ，和 字体名称顺序一一对应 */
	private List<String> getSimulationMedicineKeys()
	{
		// Eight spell keys, matched by position with coc_simulation_set_medicine_item.
		List<String> medicineKeys = new ArrayList<String>();
		medicineKeys.add("26000000");
		medicineKeys.add("26000001");
		medicineKeys.add("26000002");
		medicineKeys.add("26000003");
		medicineKeys.add("26000005");
		medicineKeys.add("26000009");
		medicineKeys.add("26000010");
		medicineKeys.add("26000011");
		return medicineKeys;
	}

	/** 返回 占领者兵种 key ，和 字体名称顺序一一对应 */
	private List<String> getSimulationOwnerKeys()
	{
		// Nineteen keys: the sixteen troop keys with an owner_ prefix, then three spell keys. They
		// are matched by position with coc_simulation_set_owner_item and with
		// getSimulationOwnerLevelKeys.
		List<String> ownerKeys = new ArrayList<String>();
		ownerKeys.add("owner_4000000");
		ownerKeys.add("owner_4000001");
		ownerKeys.add("owner_4000002");
		ownerKeys.add("owner_4000003");
		ownerKeys.add("owner_4000004");
		ownerKeys.add("owner_4000005");
		ownerKeys.add("owner_4000006");
		ownerKeys.add("owner_4000007");
		ownerKeys.add("owner_4000008");
		ownerKeys.add("owner_4000009");
		ownerKeys.add("owner_4000010");
		ownerKeys.add("owner_4000011");
		ownerKeys.add("owner_4000012");
		ownerKeys.add("owner_4000013");
		ownerKeys.add("owner_4000015");
		ownerKeys.add("owner_4000017");
		ownerKeys.add("owner_26000009");
		ownerKeys.add("owner_26000010");
		ownerKeys.add("owner_26000011");
		return ownerKeys;
	}

	/** 返回 敌军兵种 key ，和 字体名称顺序一一对应 */
	private List<String> getSimulationEnemyKeys()
	{
		// The same sixteen troop keys with an enemy_ prefix, matched with the shared troop names.
		List<String> enemyKeys = new ArrayList<String>();
		enemyKeys.add("enemy_4000000");
		enemyKeys.add("enemy_4000001");
		enemyKeys.add("enemy_4000002");
		enemyKeys.add("enemy_4000003");
		enemyKeys.add("enemy_4000004");
		enemyKeys.add("enemy_4000005");
		enemyKeys.add("enemy_4000006");
		enemyKeys.add("enemy_4000007");
		enemyKeys.add("enemy_4000008");
		enemyKeys.add("enemy_4000009");
		enemyKeys.add("enemy_4000010");
		enemyKeys.add("enemy_4000011");
		enemyKeys.add("enemy_4000012");
		enemyKeys.add("enemy_4000013");
		enemyKeys.add("enemy_4000015");
		enemyKeys.add("enemy_4000017");
		return enemyKeys;
	}

	/** 返回 敌军兵种等级 key ，和 字体名称顺序一一对应 */
	private List<Integer> getSimulationEnemyLevelKeys()
	{
		// Sixteen maximum levels, one for each troop key in the same order; for example, index 7
		// is capped at 3.
		List<Integer> enemyLevelKeys = new ArrayList<Integer>();
		enemyLevelKeys.add(6);
		enemyLevelKeys.add(6);
		enemyLevelKeys.add(5);
		enemyLevelKeys.add(6);
		enemyLevelKeys.add(5);
		enemyLevelKeys.add(5);
		enemyLevelKeys.add(5);
		enemyLevelKeys.add(3);
		enemyLevelKeys.add(4);
		enemyLevelKeys.add(4);
		enemyLevelKeys.add(6);
		enemyLevelKeys.add(4);
		enemyLevelKeys.add(3);
		enemyLevelKeys.add(4);
		enemyLevelKeys.add(2);
		enemyLevelKeys.add(2);
		return enemyLevelKeys;
	}

	/** 返回 我军兵种等级 key ，和 字体名称顺序一一对应 */
	private List<Integer> getSimulationOwnerLevelKeys()
	{
		// Starts from a fresh enemy list on each call, so appending does not change the enemy
		// caps. The three extra caps of 3 line up with the three spell keys at the end of the
		// owner list, giving 19 in total.
		List<Integer> ownerLevelKeys = getSimulationEnemyLevelKeys();
		ownerLevelKeys.add(3);
		ownerLevelKeys.add(3);
		ownerLevelKeys.add(3);
		return ownerLevelKeys;
	}

	/** 加载默认的兵种数据 */
	public CocSimulationInfo loadDefaultSimulationSetInfo(Context context)
	{
		// Defaults are built only when the saved node is missing, and they are not saved here.
		CocSimulationInfo cocSimulationInfo = (CocSimulationInfo) CocUtil.jsonToClass(context,
				"coc_share_file", "coc_share_simulation_set_node");
		if (cocSimulationInfo == null)
		{
			cocSimulationInfo = new CocSimulationInfo();
			// My troops and spells get no level caps, so maxLevels is passed as null for them.
			cocSimulationInfo.setMyTroops(loadDefaultSimulationItemInfo(
					getSimulationTroopsKeys(), null, context.getResources()
							.getStringArray(R.array.coc_simulation_set_item)));
			cocSimulationInfo.setMyMedicine(loadDefaultSimulationItemInfo(
					getSimulationMedicineKeys(), null, context.getResources()
							.getStringArray(R.array.coc_simulation_set_medicine_item)));

			cocSimulationInfo.setOwnerTroops(loadDefaultSimulationItemInfo(
					getSimulationOwnerKeys(), getSimulationOwnerLevelKeys(), context
							.getResources().getStringArray(
									R.array.coc_simulation_set_owner_item)));
			cocSimulationInfo.setEnemyTroops(loadDefaultSimulationItemInfo(
					getSimulationEnemyKeys(), getSimulationEnemyLevelKeys(), context
							.getResources().getStringArray(
									R.array.coc_simulation_set_item)));
		}
		return cocSimulationInfo;
	}

	/** 加载默认的数据 */
	private List<CocSimulationItemInfo> loadDefaultSimulationItemInfo(List<String> keys,
			List<Integer> maxLevels, String[] vaules)
	{
		List<CocSimulationItemInfo> cocSimulationItemInfos = new ArrayList<CocSimulationItemInfo>();
		// The loop length comes from keys, so vaules and maxLevels must be at least as long as
		// keys. Every item starts at level 0.
		final int size = keys.size();
		for (int j = 0; j < size; j++)
		{
			CocSimulationItemInfo cocSimulationItemInfo = new CocSimulationItemInfo();
			cocSimulationItemInfo.setName(vaules[j]);
			cocSimulationItemInfo.setKey(keys.get(j));
			cocSimulationItemInfo.setLevel(0);
			if (maxLevels != null)
			{
				cocSimulationItemInfo.setMaxLevel(maxLevels.get(j));
			}
			cocSimulationItemInfos.add(cocSimulationItemInfo);
		}
		return cocSimulationItemInfos;
	}
}
