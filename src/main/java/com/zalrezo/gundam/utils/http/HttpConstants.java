/*
 * Holds request addresses as string constants; most are API_BASE_URL plus an "/api/<Name>?" path,
 * so each ends in "?" and a caller appends its query string such as "a=1&b=2". A few name other
 * hosts or are written out in full, so they do not follow a change to API_BASE_URL. Several
 * endpoints exist in numbered versions (V4, V5, V6, V65, V7) side by side, and the caller picks
 * one. Every field is a compile-time constant built only from literals and other constants, so
 * Java inlines it into calling classes, which must be recompiled when a value changes.
 */
package com.zalrezo.gundam.utils.http;

/**
 * 此类保存网络请求地址的全局变量
 * 
 */
public class HttpConstants {

	/**
	 * Root that nearly every API_ constant below is concatenated onto; it has no trailing slash
	 * because each appended path starts with "/api/".
	 */
	public final static String API_BASE_URL = "http://app.service.example";
	/**
	 * Ends in "TwitterID=", so the caller appends the id directly, e.g. an id of 42 gives
	 * ".../Share/Index.aspx?TwitterID=42"; it sits on the www host, not on API_BASE_URL.
	 */
	public final static String API_SHARE_INDEX = "http://www.service.example/Share/Index.aspx?TwitterID=";
	/**
	 * Same pattern on the Share.aspx page: the caller appends the id value right after "Id=".
	 */
	public final static String API_SHARE_INDEX_GAME="http://www.service.example/Share/Share.aspx?Id=";

	/**
	 * The www host on its own; the two share addresses above spell this host out in full rather
	 * than building on this field.
	 */
	public final static String API_BASE_URL2 = "http://www.service.example";
	// 获取启动页数据 兼容老版本
	public final static String API_GETWELCOMEV4 = API_BASE_URL + "/api/GetWelcomeV4?";
	// 获取启动页数据 v5版
	public final static String API_GETWELCOMEV5 = API_BASE_URL + "/api/GetWelcomeV5?";
	// 获取版本号
	public final static String API_GETVERSIONV4 = API_BASE_URL + "/api/GetVersionV4?";
	// 注册
	public final static String API_REG = API_BASE_URL + "/api/Reg?";
	/**
	 * V7 registration path kept next to API_REG; both remain available and the caller decides
	 * which one to request.
	 */
	public final static String API_REG_V7 = API_BASE_URL + "/api/RegV7?";
	// 重置密码
	public final static String API_RESET_PASSWORD = API_BASE_URL + "/api/ResetPassWord?";
	/**
	 * V7 counterpart of API_RESET_PASSWORD, built the same way from API_BASE_URL.
	 */
	public final static String API_RESET_PASSWORD_v7= API_BASE_URL + "/api/ResetPassWordV7?";
	// 登陆
	public final static String API_LOGIN = API_BASE_URL + "/api/Login?";
	// 欢迎页点击轮播广告
	public final static String API_STCLICK = API_BASE_URL + "/api/STClick?";
    //公告
	public final static String API_GETMSGBOXV4 = API_BASE_URL + "/api/GetMsgBoxV4?";
	//关注
	public final static String API_ADD_ATTENTION = API_BASE_URL + "/api/AddAttention?";
	//加入收藏
	public final static String API_ADD_COLLECT = API_BASE_URL + "/api/AddFavorite?";
	//退出
	public final static String API_HOME_KEY_LITENTER = API_BASE_URL + "/api/CloseSys?";
	//检查下线
	public final static String API_ONOFFSET = API_BASE_URL + "/api/OnOffSet?";
	//加载应用列表
	public final static String API_GETAPPLIST = API_BASE_URL + "/api/GetAppList?";
	
	//弹出广告列表
	public final static String API_GETPOPAPPLIST = API_BASE_URL + "/api/GetPopAppList?";

	// 发表GameTwitter
	public final static String API_RELEASE_GAME_TWITTER = API_BASE_URL + "/api/ReleaseGameTwitter?";
	// 修改GameTwitter
	public final static String API_MODIFYGAME_GAME_TWITTER = API_BASE_URL + "/api/ModifyGameTwitter?";
	
	// 分享JPush接口
	public final static String API_SHARE_JPUSH=API_BASE_URL + "/api/ShareJPush?";

	// 上传图片
	public final static String API_UPLOAD_IMG_OF_SEND_GAME = API_BASE_URL + "/api/UpLoadImg?";

	// 获取用户信息
	public final static String API_USERINFO = API_BASE_URL + "/api/UserInfo?";

	// 获取用户发布的gametwitter
	public final static String API_MYRELEASELISTV4 = API_BASE_URL + "/api/MyReleaseListV4?";
	
	// 获取用户发布的gametwitter V6
	public final static String API_MYRELEASELISTV6 = API_BASE_URL + "/api/MyReleaseListV6?";

	// 获取用户收藏的脚本
	public final static String API_MYFAVORITELISTV4 = API_BASE_URL + "/api/MyFavoriteListV4?";

	// 用户修改头像、签名、取消关注、修改姓名 修改昵称和签名
	public final static String API_UPDATEUSERINFO = API_BASE_URL + "/api/UpdateUserInfo?";

	// 发现页
	public final static String API_DISCOVERER_V4 = API_BASE_URL + "/api/DiscovererV4?";
	// 发现页默认请求V4
	public final static String API_DEFAULTPAGEV4 = API_BASE_URL + "/api/DefaultPageV4?";
	
	// 发现页默认请求V6
	public final static String API_DEFAULTPAGEV6 = API_BASE_URL + "/api/DefaultPageV6?";
	
	// 微信工具配置信息
	public final static String WX_TOOL_CONFIG_INFO = API_BASE_URL + "/api/ToolConfigInfo?";
	
	//微信联网
	public final static String WX_OPEN_STATISTICS="http://app.service.example/api/StatisticsModule?";
	// 发现页展开的专题
	public final static String API_GETSTLIST = API_BASE_URL + "/api/GetSTList?";

	// 专题详情
	public final static String API_GETSTDETAIL = API_BASE_URL + "/api/GetSTDetail?";
	
	// 专题详情V6
	public final static String API_GETSTDETAIL_V6 = API_BASE_URL + "/api/GetSTDetailV6?";

	// 获取搜索发现页热搜索关键词
	public final static String API_GETSEARCHKEY = API_BASE_URL + "/api/GetSearchKey?";
	
	// 获取所有的话题
	public final static String API_GETALLTOPIC = API_BASE_URL + "/api/GetAllTopic?";

	// 搜索V4
	public final static String API_SEARCHV4 = API_BASE_URL + "/api/SearchV4?";
	
	// 搜索V5
	public final static String API_SEARCHV5 = API_BASE_URL + "/api/SearchV5?";
	
	//搜索V6
	public final static String API_SEARCHV6 = API_BASE_URL + "/api/SearchV6?";
	
	// 热搜TwitterListV4
	public final static String API_TWITTERLISTV4 = API_BASE_URL + "/api/TwitterListV4?";
	
	// 热搜TwitterListV6
	public final static String API_TWITTERLISTV6 = API_BASE_URL + "/api/TwitterListV6?";

	// GameTwitter详情页V4
	public final static String API_TWITTERCONTENTV4 = API_BASE_URL + "/api/TwitterContentV4?";

	// 玩命脚本页Gametwitter详情页
	public final static String API_GAMETERCONTENTV = API_BASE_URL + "/api/GameTwitterContent?";
	/** GameTwitter点赞功能 */
	public final static String API_TWITTER_LIKES = API_BASE_URL + "/api/Likes?";

	/** 推早发布Twitter接口 */
	public final static String API_RELEASE_TWRITTER = API_BASE_URL + "/api/ReleaseTwitter?";
	
	/** 短信注册 */
	public final static String API_SEND_REG_MSG = API_BASE_URL + "/api/SendRegMsg?";

	// 获取关注列表
	public final static String API_GET_ATTENTION_LIST = API_BASE_URL + "/api/AttentionList?";
	
	// 获取关注列表V65
	public final static String API_GET_ATTENTION_LIST_V65 = API_BASE_URL + "/api/AttentionListV65?";

	// 获取关注Twitter的评论列表
	public final static String API_GET_COMMENT_LIST = API_BASE_URL + "/api/ReplyList?";

	// 发表评论
	public final static String API_SEND_COMMENT = API_BASE_URL + "/api/Reply?";

	// 制作
	public final static String API_LASTSCRIPT = API_BASE_URL + "/api/LastScript?";

	// 获取与我相关 制作列表
	public final static String API_GET_MAKED_INFO = API_BASE_URL + "/api/MyScriptList?";

	// 获取脚本列表
	public final static String API_GET_SCRIPT_LIST = API_BASE_URL + "/api/GetScriptList?";

	// 删除发布游戏脚本
	public final static String API_DELETE_TOOL = API_BASE_URL + "/api/DeleteScript?";

	// 删除发布的TW
	public final static String API_DELETE_TWITTER = API_BASE_URL + "/api/DelTwitter?";
	
	// 删除发布的TW V65
	public final static String API_DELETE_TWITTER_V65 = API_BASE_URL + "/api/DeleteTwitterV65?";

	// 删除自己制作的游戏TW
	public final static String API_DELETE_MAKED_TWITTER = API_BASE_URL + "/api/DelProduceScript?";
	
	// 分享Twitter
	public final static String API_SHARETWITTERV4 = API_BASE_URL + "/api/ShareTwitterV4?";
	
	// 获取用户监控信息
	public final static String API_NEXTBATH = API_BASE_URL+"/api/NextBath?";

	// 下载点击统计
	public final static String API_DOWNLOADCLICK = API_BASE_URL + "/api/DownLoadClick?";
	/**
	 * Two versions of the DTwitterList endpoint that differ only in the version suffix of the
	 * path.
	 */
	public final static String API_DTWITTERLISTV5 = API_BASE_URL + "/api/DTwitterListV5?";
	public final static String API_DTWITTERLISTV4 = API_BASE_URL + "/api/DTwitterListV4?";

	// 发布游戏推荐
	public final static String API_GAME_DOWN = API_BASE_URL + "/api/GameDown?";
	// 游戏下载计数
	public final static String API_GAME_DOWN_COUNT = API_BASE_URL + "/api/GameDownCount?";
	// 主页问题列表
	public final static String API_QUESTION_LIST = API_BASE_URL + "/api/GQuestionList?";
	//判断用户昵称是否存在
	public final static String API_CHECK_USER_NAME = API_BASE_URL + "/api/CheckUserName?";

	// 检查脚本运行统计
	public final static String API_SCRIPTRUNTJV4 = API_BASE_URL + "/api/ScriptRunTJV4?";
	/**
	 * Unversioned ScriptRunTJ path, kept separate from the V4 path above it.
	 */
	public final static String API_SCRIPTRUNTJ = API_BASE_URL + "/api/ScriptRunTJ?";
	// 投诉评论和举报帖子
	public final static String API_COMMIT_COMMENT = API_BASE_URL + "/api/FeedBack?";

	// 统计界面数据
	public final static String API_COUNT_DATA_API = API_BASE_URL + "/api/YesterdayLiving?";
	
	/**
	 * V5 version of the YesterdayLiving path used by API_COUNT_DATA_API.
	 */
	public final static String API_COUNT_DATA_APIV5 = API_BASE_URL + "/api/YesterdayLivingV5?";

	// 统计详情
	public final static String API_COUNT_DETAIL_DATA_API = API_BASE_URL + "/api/LivingDetail?";

	// 统计游戏详情
	public final static String API_COUNT_GAME_DETAIL_DATA = API_BASE_URL + "/api/GameDownDetail?";

	/**
	 * Uses a separate data host written out in full, so it does not move when API_BASE_URL
	 * changes; GET_USER_APP below shares that host.
	 */
	public final static String DATA_STATISTICS_APP_STORE = "http://data.service.example/api/AppDown?";

	// 获取用户已安装应用
	public final static String GET_USER_APP = "http://data.service.example/api/GetApp?";

	// 获取广告数据
	public final static String API_GET_AD_LIST = API_BASE_URL + "/api/AdList?";
	
	/**
	 * Unlike the other API_ paths this one has no trailing "?", so a caller adding a query string
	 * must add the "?" itself.
	 */
	public final static String API_EXCEPTION_INDEX = API_BASE_URL + "/api/GetException";
	
	/** 主话题关注 */
	public final static String API_TOPICATTENTION = API_BASE_URL + "/api/TopicAttention?";
	
	/** 获取关注话题列表 */
	public final static String API_TOPICATTENTIONLIST = API_BASE_URL + "/api/TopicAttentionList?";
	
	/**
	 * A prefix rather than a full endpoint: it ends at "/api/", so a caller appends the endpoint
	 * name and then "?" plus parameters, e.g. adding "GetAppList?" gives the same address as
	 * API_GETAPPLIST. It is a literal, so it does not follow API_BASE_URL.
	 */
	public static final String APP_SECOND_URL = "http://app.service.example/api/";
	
	
}
