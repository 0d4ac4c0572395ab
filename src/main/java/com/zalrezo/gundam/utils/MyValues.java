/*
 * Holds app-wide constants: storage sub-paths built from one root directory, keys for preferences
 * and intents, broadcast action names, request timeouts, and small integer codes for pages, ad
 * targets and image widths. Two static String-keyed maps are shared process-wide by every caller,
 * apart from the singleton. Every other value is an instance field reached through getInstance(),
 * as MyValues.getInstance().X. Those fields are public and non-final, so a reassignment by any
 * caller is seen by all later readers of the single instance.
 */
package com.zalrezo.gundam.utils;

import com.zalrezo.gundam.manager.NotifitionApkManager;
import com.zalrezo.gundam.model.GetPopAppListResultItem;

import java.util.HashMap;
import java.util.Map;

public class MyValues {
	/**
	 * Static, so it lives for the whole process and is the same map whether or not getInstance()
	 * was ever called; entries are keyed by a String.
	 */
	public static Map<String, GetPopAppListResultItem> downMap = new HashMap<String, GetPopAppListResultItem>();
	/**
	 * Same lifetime as downMap, but it maps each String key to an NotifitionApkManager instead of
	 * a result item.
	 */
	public static Map<String, NotifitionApkManager> downingAppMap = new HashMap<String, NotifitionApkManager>();
	/**
	 * 进度广播
	 */
	public String UPLOAD_PROGRESS = "upload_progress";
	/**
	 * Stays null until the first getInstance() call creates the object.
	 */
	private static MyValues instance = null;

	private MyValues() {
	}

	/**
	 * Lazy singleton: the first call constructs the object, and every later call returns that same
	 * object, so field reassignments persist between callers.
	 */
	public static MyValues getInstance() {
		if (instance == null) {
			instance = new MyValues();
		}
		return instance;
	}

	
	/**
	 * Field initializers run in declaration order, so the three paths below read this value and
	 * become "/fengwo/welImg", "/fengwo/Crash" and "/fengwo/Cache"; reassigning FENGWO afterwards
	 * does not change them.
	 */
	public String FENGWO = "/fengwo";
	/**
	 * 启动页面
	 */
	public String IMG_WELCOME = FENGWO + "/welImg";
	/**
	 * 错误日志路径
	 */
	public String ERROR_LOG = FENGWO +"/Crash";
	/**
	 * 图片缓存路径
	 */
	public String CACHE_PATH = FENGWO +"/Cache";
	/**
	 * 免打扰时间范围
	 */
	public String TIME1 = "23:00:00";
	/**
	 * The start "23:00:00" is later than this end "8:00:00", so the window crosses midnight and a
	 * check must treat it as two spans; the hour here has one digit, so a parser must accept that
	 * form.
	 */
	public String TIME2 = "8:00:00";
	/**
	 * 启动页面图片开始时间
	 */
	public String SPF_IMG_WELCOME_BEG = "welcomeImg_begin_time";
	/**
	 * 启动页面图片结束时间
	 */
	public String SPF_IMG_WELCOME_END = "welcomeImg_end_time";
	/**
	 * 启动页面图片更新时间
	 */
	public String SPF_IMG_WELCOME_UPD = "welcomeImg_update_time";
	/**
	 * 启动页面图片跳转地址
	 */
	public String SPF_IMG_WELCOME_URL = "welcomeImg_update_url";
	/**
	 * 启动页面url地址
	 */
	public String SPF_H5_PAGE_URL = "h5_page_url";
	/**
	 * 启动页面是否有标题
	 */
	public String SPF_H5_PAGE_NAME = "h5_page_name";
	/**
	 * 标记是否是topic
	 */
	public String SPF_TYPE_IS_TOPIC = "SPF_TYPE_IS_TOPIC";
	/**
	 * 标记是topic的stid
	 */
	public String SPF_TOPIC_STID = "SPF_TOPIC_NAME";
	/**
	 * 请求默认延迟
	 */
	public int TIME_OUT = 5000;
	/**
	 * 请求时间延迟 10秒
	 */
	public int TIME_OUT2 = 10000;
	/**
	 * 请求时间延迟 15秒
	 */
	public int TIME_OUT3 = 15000;
	/**
	 * 热搜词汇
	 */
	public String HOT_SEARCH_WORLD = "HOT_SEARCH_WORLD";
	/**
	 * 欢迎页面广播点击跳转
	 */
	public String WELCOME_TO_INDEX_A = "WELCOME_TO_INDEX_A";
	/**
	 * 游戏通知信息数量
	 */
	public String GAME_NOTICE_NUM = "GameNoticeNum";
	/**
	 * 显示高清大图
	 */
	public String SHOW_GEMA_BIG_IMAGES = "SHOW_GEMA_BIG_IMAGES";
	/**
	 * 选择显示高清大图
	 */
	public String SHOW_GEMA_BIG_IMAGES_SELECT = "SHOW_GEMA_BIG_IMAGES_SELECT";
	/**
	 * 访客模式数值保存的key值
	 */
	public String VISITOR_ONLY_KEY = "VISITOR_ONLY_KEY";
	/**
	 * 保存要执行脚本的名字
	 */
	public String FLOAT_SCRIPT_NAME = "FLOAT_SCRIPT_NAME";
	/**
	 * 存放微信版本号
	 */
	public String WEIXIN_VERSION_NAME = "WEIXIN_VERSION_NAME";
	/**
	 * 存放微信累计获取的金币
	 */
	public String WEIXIN_MONEY_SUM = "WEIXIN_MONEY_SUM";
	
	
	
	/**
	 * 到客服中心的信息
	 */
	public String TO_HELPER_CENTER_INFO = "TO_HELPER_CENTER_INFO";
	/**
	 * 走到红包
	 */
	public String WHERE_TO_REDPAGE = "WHERE_TO_REDPAGE";
	/**
	 * 页面取消获取软件时间
	 */
	public String GET_APP_DAY = "GET_APP_DAY";
	/**
	 * 上次打开的时间
	 */
	public String LAST_OPEN_APPSTORE = "LAST_OPEN_APPSTORE";
	/**
	 * 用于详情去掉对话框
	 */
	public String APP_STORE_INFO_ACT = "APP_STORE_INFO_ACT";
	/**
	 * 应用商店下载app状态
	 */
	public String SOFT_STATUS = "0";
	/**
	 * 跳转到html5
	 */
	public String TOPIC_TO_HTML5_INTENT = "TOPIC_TO_HTML5_INTENT";
	/**
	 * 广告界面跳转
	 */
	public String TO_AD_FROM_WHERE = "TO_AD_FROM_WHERE";
	/**
	 * 主页面广告一直显示
	 */
	public String AD_WINDOW_INDEX_BTN = "AD_WINDOW_INDEX_BTN";
	/**
	 * 所有的消息
	 */
	public String CS_ALL_MESSAGE = "CS_ALL_MESSAGE";
	/**
	 * 入夜的时间
	 */
	public String CS_NIGHT_MESSAGE = "CS_NIGHT_MESSAGE";
	/**
	 * 停止脚本的时间
	 */
	public String CS_CALL_STOP_SCTIPT = "CS_CALL_STOP_SCTIPT";
	/**
	 * 安装集猫的包名
	 */
	public String APP_INSTALL_JM = "APP_INSTALL_JM";
	/**
	 * 纪录当前版本号
	 */
	public String NOW_APP_VERSION_NAME = "NOW_APP_VERSION_NAME";
	/**
	 * 主界面
	 */
	public int INDEX_PAGE = 1;
	/**
	 * 搜索界面
	 */
	public int SEARCH_PAGE = 2;
	/**
	 * topic
	 */
	public int SEARCH_TOPIC = 3;
	/**
	 * 欢迎图片下载完成
	 */
	public String WELCOME_IMG_DOWNLOAD_DONE = "show.welcome.img";
	/**
	 * 我的游戏标记
	 */
	public String MY_PLAYING_GAME_STATUS = "getMyPlayingGameShowStatus";

	/**
	 * Ad target codes 1 to 6 are distinct ints, so callers can switch on them; AD_TO_AD starts at
	 * 1, leaving 0 free.
	 */
	public int AD_TO_AD = 1;
	public int AD_TO_TOPIC_TEM = 2;
	public int AD_TO_TOPIC_ACT = 3;
	public int AD_TO_OUT_OF_BROWSER = 4;
	public int AD_TO_RED_PACKET = 5;
	public int AD_TO_COC_PACKET = 6;
	/**
	 * 保存是否退出apk
	 */
	public String IS_EXIT_APK = "IS_EXIT_APK";

	/**
	 * 保存评论需要的游戏信息
	 */
	public String SEND_GAME_MARK = "SEND_GAME_MARK";
	/**
	 * 是否是作者 想要圈脚本
	 */
	public String IF_IS_AUTHOR = "IF_IS_AUTHOR";
	/**
	 * 是否有新游戏
	 */
	public String IS_HAVE_NEW_GAME = "IS_HAVE_NEW_GAME";
	/**
	 * 自己退出App广播的Action
	 */
	public String INDEX_EXIT_USER_RECEIVER = "INDEX_EXIT_USER_RECEIVER";
	/**
	 * 安装安装完成后回调的广播Action
	 */
	public String INSTALL_APP_RESULT = "INSTALL_APP_RESULT";
	/**
	 * 往后台传递MapKey的key
	 */
	public String INSTALL_APP_RESULT_DEMO = "INSTALL_APP_RESULT_DEMO";

	/**
	 * IMG 根据屏幕大小加载不通过大小的。。。。
	 */
	public int IMAGELODER_WIDTH_000 = 0;
	/**
	 * Buckets 1 to 3 follow IMAGELODER_WIDTH_000 = 0, each value one larger than the last.
	 */
	public int IMAGELODER_WIDTH_480 = 1;
	public int IMAGELODER_WIDTH_720 = 2;
	public int IMAGELODER_WIDTH_1080 = 3;
	
	public long APP_STORE_APK = 199210165027L;
}
