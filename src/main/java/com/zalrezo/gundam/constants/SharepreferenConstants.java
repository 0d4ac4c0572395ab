/*
 * Names of SharedPreferences files and of keys (nodes) read and written in them. Names ending in
 * _FILE are file names, and most others are keys. Values mix upper and lower case, for example
 * AD_INFO_NODE and user_Info. Preference names and keys are case-sensitive, so callers must use
 * the constants rather than retype the strings.
 */
package com.zalrezo.gundam.constants;

/**
 * SharedPreferences的节点
 */
public class SharepreferenConstants {

    public final static String AD_INFO_NODE = "AD_INFO_NODE";

    public final static String SEARCH_CACHE_DATA_NODE = "search_cache_data_node";// 搜索的缓存的数据的节点

    public final static String INDEXLIST_CACHE_DATA_NODE = "indexlist_cache_data_node";// 首页缓存的数据的节点

    /**
     * A file-name constant grouped with two key constants that share its topicinfo prefix. The
     * constants alone do not tie the keys to that file.
     */
    public final static String TOPICINFO_CACHE_FILE = "topicinfo_cache_file";

    public final static String TOPICINFO_CACHE_NODE = "topicinfo_cache_node";

    public final static String TOPICINFO_VERSION_NODE = "topicinfo_version_node";

    public final static String NEW_PRO_DATA_NODE = "new_pro_data_node";

    public final static String DEL_CACHE_NODE = "del_cache_node";

    public final static String USER_INFO_NODE = "user_Info";

    public final static String SHARE_NAME_FILE = "share_name_file";

    public final static String SHARE_SCRIPT_FILE = "share_script_file";// 分享赚花币的小图标的文件名字

    public final static String SHARE_AD_FILE = "SHARE_AD_FILE";// 存储广告的配置文件
	 
	public final static String START_APP_NUMS = "start_app_nums";//软件打开次数分享需要的节点

	public final static String WX_CFG_FILE = "WX_CFG_FILE";

    public final static String WX_CFG_INFO = "WX_CFG_INFO";

    public final static String SAVE_LIKES_INFO = "save_likes_info";

    /**
     * The key for the time saved along with the likes data under SAVE_LIKES_INFO.
     */
    public final static String SAVE_LIKES_INFO_CURRENT_TIME = "save_likes_info_current_time";

	/**
	 * A file-name constant followed by three open-hint keys, each named for a device family.
	 */
	public final static String FLOAT_SET_FILE = "float_set_file";

	public final static String FLOAT_HUAWEI_OPEN_HINT_NODE = "float_huawei_open_hint_node";
	
	public final static String FLOAT_MEIZU_OPEN_HINT_NODE = "float_meizu_open_hint_node";
	
	public final static String FLOAT_XIAOMI_OPEN_HINT_NODE = "float_xiaomi_open_hint_node";

	public final static String DATA_FILE = "data_file";

}
