package com.zalrezo.gundam.coc.core;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultInfo
{
	/** 金币数量 */
	public int gold_num;

	/** 圣水数量 */
	public int elixir_num;

	/** 暗黑重油数量 */
	public int dark_elixir_num;

	/** 奖杯数量 */
	public int cup_num;

	/** 等级最低的建筑的等级 */
	public int building_level_num;

	/**
	 * 城镇中心到边缘的距离，数字越小，说明切的越深
	 */
	public int townhall_distance_num;

	/** 收集器增加的额外的金币数量 */
	public int collector_gold_add_num;

	/** 收集器增加的额外的圣水数量 */
	public int collector_elixir_add_num;

	/** 收集器增加的额外的黑暗重油数量 */
	public int collector_dark_elixir_add_num;

	/** 表征当前目标是否搜索到了，1代表搜索到了，2代表搜索到了，但是已搜索过，0代表没找到 */
	public int isReached;

	private SearchResultInfo()
	{

	}

	public static SearchResultInfo parseJson(String jsonStr)
	{
		SearchResultInfo searchResultInfo = new SearchResultInfo();
		try
		{
			JSONObject mJsonObject = new JSONObject(jsonStr);
			searchResultInfo.gold_num = mJsonObject.getInt("gold_num");
			searchResultInfo.elixir_num = mJsonObject.getInt("elixir_num");
			searchResultInfo.dark_elixir_num = mJsonObject.getInt("dark_elixir_num");
			searchResultInfo.cup_num = mJsonObject.getInt("cup_num");
			searchResultInfo.building_level_num = mJsonObject.getInt("building_level_num");
			searchResultInfo.townhall_distance_num = mJsonObject.getInt("townhall_distance_num");
			searchResultInfo.collector_gold_add_num = mJsonObject.getInt("collector_gold_add_num");
			searchResultInfo.collector_elixir_add_num = mJsonObject.getInt("collector_elixir_add_num");
			searchResultInfo.collector_dark_elixir_add_num = mJsonObject.getInt("collector_dark_elixir_add_num");
			searchResultInfo.isReached = mJsonObject.getInt("isReached");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			searchResultInfo = null;
		}
		return searchResultInfo;
	}

	@Override
	public String toString()
	{

		return "(所有的资源)" + "金币:" + gold_num + "\t圣水:" + elixir_num + "\t暗黑重油:" + dark_elixir_num + "\n" + "(收集器资源)"
				+ "金币:" + collector_gold_add_num + "\t圣水:" + collector_elixir_add_num + "\t暗黑重油:"
				+ collector_dark_elixir_add_num;
	}
}
