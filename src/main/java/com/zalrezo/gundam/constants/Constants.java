/*
 * Constants shared across the app: integer result and mode codes, string keys for passing or
 * storing data, broadcast action names, storage paths, a password pattern and three label lists.
 * The lists are filled in static blocks when the class loads. They are not final, so their
 * contents can change at runtime.
 */
package com.zalrezo.gundam.constants;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Constants {
	/**
	 * The SEARCH_* codes and the LOGIN_CHANGE_* codes both use values 1 to 3. A number only has
	 * meaning together with the key or request that carries it, so the two sets must not be
	 * compared with each other.
	 */
	public static final int SEARCH_LOAD_DEFAULT = 0;// 表示首页展示的列表不需要加载
	public static final int SEARCH_RESULT_LOGIN_VALUE = 1;// 表示登陆成功后需要重新加载搜索页面的数据
	public static final int SEARCH_RESULT_REGISTER_VALUE = 2;// 表示注册成功后需要重新加载搜索页面的数据
	public static final int SEARCH_RESULT_VALUE = 3;// 表示从搜索页面重新加载搜索页面的数据
	public static final int LOGIN_CHANGE_TO_FIND_VALUE = 1;// 表示切换到发现页面
	public static final int LOGIN_CHANGE_EXIT_APP_VALUE = 2;// 再点击一次退出app
	public static final int LOGIN_CHANGE_FINSH_VALUE = 3;// 表示登陆成功后finsh掉
	/**
	 * Only the integer value is fixed here. What a result of 200 means depends on the code that
	 * sends it and the code that checks it.
	 */
	public static final int ACTIVITY_RESULT_CODE = 200;
	public static final int TYPE_SINA=1;//新浪微博
	public static final int TYPE_NAMEPWD=2;//用户名+密码
	public static final String LOGIN_CHECK_KEY = "login_check_key"; // 看首页是否需要强制登陆
																	// true:就需要
																	// false 不需要

	public static List<String> attention_array = new ArrayList<String>();
	
	static {
		// Two labels are added in order when the class loads. Code that picks a label by position
		// relies on this order.
		attention_array.add("关注的话题");
		attention_array.add("关注的人");
	}

	/**
	 * This list and statistics_array hold the same two labels, but they are separate ArrayList
	 * objects. Adding to or removing from one leaves the other unchanged.
	 */
	public static List<String> maked_finish_array = new ArrayList<String>();

	static {
		maked_finish_array.add("脚本");
		maked_finish_array.add("游戏");
	}

	public static List<String> statistics_array = new ArrayList<String>();
	static {
		statistics_array.add("脚本");
		statistics_array.add("游戏");
	}

	/**
	 * The string keys below are used by their values. Two keys with equal strings would overwrite
	 * or read each other's data, so a new key needs a value not already used.
	 */
	public static final String USER_INFO_KEY = "user_info_key"; // 用户信息存储key

	public static final String SEARCH_RESULT_KEY = "search_result_key"; // 搜索结构

	public static final String WEIBO_CONTENT_INFO_KEY = "weibo_content_info_key"; // 微博分享需要的安信信息

	public static final String UMESSAGE_KEY = "umessage_key"; // 推送的key

	public static final String URL_KEY = "url_key"; // 存储的数据的key

	public static final String MD5_DOWN_URL_KEY = "md5_down_url_key"; // 存储的数据的key

	public static final String SEND_TWITTER_ISSHARE_KEY = "send_twitter_isshare_key"; // 分享微博需要的key

	public static final String TWITTER_USER_ID_KEY = "twitter_user_id_key"; // 微博动态的id
	
	public static final String TWITTER_COMMENT_NUMS = "twitter_comment_nums"; // 微博评论数

	public static final String TWITTER_SHOW_TYPE = "twitter_show_type"; // 微博的类型如果是1就显示第一个否在第二个

	public static final String SHOW_INPUT_MODE_KEY = "show_input_mode_key"; // 聊天信息输入模板

	public static final String ATTENTION_KEY = "attention_key"; // 关注的人或着话题

	public static final String JS_CALL_RESULT = "JS_CALL_RESULT";

	public static final String ANDROID_STATE = "android_state";

	public static final String DOWDINFO_KEY = "dowdinfo_key";

	public static final String TOPIC_ID_KEY = "topic_id_key";

	public static final String TOPIC_INFO_KEY = "topic_info_key";

	public static final String CLASS_KEY = "class_key";

	public static final String USER_TITLE_TYPE_KEY = "user_title_type_key";

	public static final String SCRIPTRUNTJREQUEST_INFO_KEY = "scriptruntjrequest_info_key";

	public static final String TWITTER_ID_KEY = "twitter_id_key";

	public static final String TWITTER_INFOS_KEY = "twitter_infos_key"; // 存储的数据的key

	public static final String SCRPITNAME = "scrpitname"; // 存储的数据的key

	public static final String GAMEID = "gameid"; // 存储的数据的key

	public static final String ONLYID = "onlyid"; // 存储的数据的key

	public static final String GAMENAME = "gamename"; // 游戏的名字

	public static final String LOGIN_REQUESTINFO_KEY = "login_requestinfo_key"; // 用户登陆时候

	public static final String MAIN_VIEW_CLASS_KEY = "main_view_class_key"; // 主类名称
	public static final String LOGIN_CHANGE_TYPE_KEY = "login_change_type_key"; // 登陆成功后的类型

	public static final String PAGE_INFO_KEY = "page_info_key";

	public static final String ROO_TOOL_PACK_NAME = "com.zhiqupk.root";

	// 用户名密码匹配的是字母或者+数字或者+特殊字符
	public static final String PWD_MATCHING = "^[a-zA-Z0-9\\!\\@\\#\\￥\\%\\^\\&\\*\\(\\)\\_\\=\\+\\-\\?\\~\\.]+$";

	/**
	 * The path is read once, when the class loads, from external storage and ends with a
	 * separator. For a storage path of /sdcard this gives /sdcard/fengwo/. APK_FILE then appends
	 * directly, giving /sdcard/fengwo/apk/.
	 */
	public static final String FENGWO_FILE = Environment.getExternalStorageDirectory()
			.getPath() + File.separatorChar + "fengwo" + File.separatorChar;

	public static final String APK_FILE = FENGWO_FILE + "apk" + File.separatorChar;
	
	/**
	 * Senders and receivers match broadcast action names by exact string. A change to any of these
	 * values has to reach both sides.
	 */
	public static final String ACTION_SHOW_POINT_RESULT ="action_show_point_result";
	
	public static final String ACTION_DELECT_RED_POINT_RESULT ="action_delect_red_point_result";
	
	public static final String ACTION_MY_SHOW_POINT_RESULT ="action_my_show_point_result";
	
	public static final String ACTION_MY_DELECT_RED_POINT_RESULT ="action_my_delect_red_point_result";
	
	/**
	 * The string value, not the constant's name, is what a receiver matches.
	 */
	public static final String ACTION_REFRESH_COPMMENT ="action_refresh_comment";
}
