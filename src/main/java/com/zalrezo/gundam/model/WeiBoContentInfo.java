/*
 * Holds one micro-post with its script, author counts and replies. It extends UserInfo with fields
 * parsed from JSON under capitalized keys and with client-side fields that carry no @JsonProperty,
 * such as ad details, page markers and the reply wrapper. getmReplyInfos builds a ReplyInfos from
 * the parsed ReplyList on demand, and the static keys near the end name values shared with other
 * code. Content and its accessors override those from UserInfo, so this class stores its own post
 * text.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 微帖内容
 * 
 */
public class WeiBoContentInfo extends UserInfo implements Serializable {

	@JsonProperty
	private long TopicID;
	/**
	 * Defaults to -1, so a post whose JSON has no ScriptID key can be told apart from one that
	 * names script 0. Code can test for -1 to find posts without a script.
	 */
	@JsonProperty
	private long ScriptID = -1;
	@JsonProperty
	private String OnlyID;
	// 表示请求类型
	@JsonProperty
	private int ShowType;
	// 主贴的内容
	@JsonProperty
	private String Content;
	private String TwitterTitle;
	@JsonProperty
	private long TwitterID;
	// 主贴的时间
	@JsonProperty
	private String CreateTime;
	@JsonProperty
	private String ReleaseDateStr;
	@JsonProperty
	private String TwitterContent;

	@JsonProperty
	private String ScriptPath;
	@JsonProperty
	private String ScriptName;
	@JsonProperty
	private int Watermark; // 水印开关
	@JsonProperty
	private String ScriptIco;
	@JsonProperty
	private String ScriptTitle;
	@JsonProperty
	private String ScriptVersion;
	@JsonProperty
	private int Favorite;
	@JsonProperty
	private long FansNum;
	@JsonProperty
	private long FriendsNum;
	@JsonProperty
	private int Likes;
	@JsonProperty
	private int CNum;
	@JsonProperty
	private int IfLike;
	@JsonProperty
	private int TwitterIsDelete; // 贴是否删除
	/**
	 * The raw reply list from the JSON. getmReplyInfos wraps it, so a list replaced with
	 * setReplyList is what the next getmReplyInfos call passes on.
	 */
	@JsonProperty
	private List<ReplyInfo> ReplyList;
	@JsonProperty
	private long ScriptAuthorID;
	private ReplyInfos mReplyInfos;

	private boolean isTwitterList = false;
	private String contentStr; // 部分微贴的详情内容
	private String adImgUrl;// 微贴广告图地址
	private String adAddUrl;// 微贴广告基地址
	private String adName;// 微贴广告文字描述
	private boolean isReleasePage;// 是否是发布页面
	private int AdObject;
	private long STID;
	private String STitle;
	private String Url;
	private int whatPage; // 哪一个页面
	private int IfBrower;

	public long getScriptAuthorID() {
		return ScriptAuthorID;
	}

	public void setScriptAuthorID(long scriptAuthorID) {
		ScriptAuthorID = scriptAuthorID;
	}

	/**
	 * Creates the ReplyInfos once, then on every call hands it the current ReplyList. Calling it
	 * twice therefore returns the same object both times, refreshed with whichever list ReplyList
	 * holds at that moment. If ReplyList is null, setInfos receives null.
	 */
	public ReplyInfos getmReplyInfos() {
		if (null == mReplyInfos) {
			mReplyInfos = new ReplyInfos();
		}
		mReplyInfos.setInfos(ReplyList);
		return mReplyInfos;
	}

	public String getContentStr() {
		return contentStr;
	}

	public void setContentStr(String contentStr) {
		this.contentStr = contentStr;
	}

	public String getScriptVersion() {
		return ScriptVersion;
	}

	public void setScriptVersion(String scriptVersion) {
		ScriptVersion = scriptVersion;
	}

	public String getOnlyID() {
		return OnlyID;
	}

	public void setOnlyID(String onlyID) {
		OnlyID = onlyID;
	}

	/**
	 * 主贴标题
	 * 
	 * @return
	 */
	public String getTwitterTitle() {

		return TwitterTitle;
	}

	public void setTwitterTitle(String twitterTitle) {
		TwitterTitle = twitterTitle;
	}

	/**
	 * 主贴贴子ID
	 * 
	 * @return
	 */
	public long getTwitterID() {

		return TwitterID;
	}

	public void setTwitterID(long twitterID) {
		TwitterID = twitterID;
	}

	/**
	 * 日期
	 * 
	 * @return
	 */
	public String getReleaseDateStr() {

		return ReleaseDateStr;
	}

	public void setReleaseDateStr(String releaseDateStr) {
		ReleaseDateStr = releaseDateStr;
	}

	/**
	 * 主贴内容
	 * 
	 * @return
	 */
	public String getTwitterContent() {

		return TwitterContent;
	}

	public void setTwitterContent(String twitterContent) {
		TwitterContent = twitterContent;
	}

	/**
	 * 脚本收藏
	 * 
	 * @return
	 */
	public int getFavorite() {

		return Favorite;
	}

	public void setFavorite(int favorite) {
		Favorite = favorite;
	}

	/**
	 * 脚本的位置
	 * 
	 * @return
	 */
	public String getScriptPath() {

		return ScriptPath;
	}

	public void setScriptPath(String scriptPath) {
		ScriptPath = scriptPath;
	}

	/**
	 * 脚本标题
	 * 
	 * @return
	 */
	public String getScriptTitle() {

		return ScriptTitle;
	}

	public void setScriptTitle(String scriptTitle) {
		ScriptTitle = scriptTitle;
	}

	public int getShowType() {
		return ShowType;
	}

	public void setShowType(int showType) {
		ShowType = showType;
	}

	/**
	 * Overrides UserInfo's accessor to return this class's own Content field, the main post text
	 * bound to the JSON key Content.
	 */
	@Override
	public String getContent() {
		return Content;
	}

	@Override
	public void setContent(String content) {
		Content = content;
	}

	public long getTopicID() {
		return TopicID;
	}

	public void setTopicID(long topicID) {
		TopicID = topicID;
	}

	/**
	 * FansNum and FriendsNum are longs; a missing key leaves each at 0.
	 */
	public long getFansNum() {
		return FansNum;
	}

	public void setFansNum(long fansNum) {
		FansNum = fansNum;
	}

	public long getFriendsNum() {
		return FriendsNum;
	}

	public void setFriendsNum(long friendsNum) {
		FriendsNum = friendsNum;
	}

	public boolean isTwitterList() {
		return isTwitterList;
	}

	public void setTwitterList(boolean isTwitterList) {
		this.isTwitterList = isTwitterList;
	}

	public long getScriptID() {
		return ScriptID;
	}

	public void setScriptID(long scriptID) {
		ScriptID = scriptID;
	}

	public String getScriptName() {
		return ScriptName;
	}

	public void setScriptName(String scriptName) {
		ScriptName = scriptName;
	}

	public String getScriptIco() {
		return ScriptIco;
	}

	public void setScriptIco(String scriptIco) {
		ScriptIco = scriptIco;
	}

	public int getLikes() {
		return Likes;
	}

	public void setLikes(int likes) {
		Likes = likes;
	}

	public int getCNum() {
		return CNum;
	}

	public void setCNum(int cNum) {
		CNum = cNum;
	}

	public List<ReplyInfo> getReplyList() {
		return ReplyList;
	}

	public void setReplyList(List<ReplyInfo> replyList) {
		ReplyList = replyList;
	}

	public int getIfLike() {
		return IfLike;
	}

	public void setIfLike(int ifLike) {
		IfLike = ifLike;
	}

	public int getWhatPage() {
		return whatPage;
	}

	public void setWhatPage(int whatPage) {
		this.whatPage = whatPage;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public boolean isReleasePage() {
		return isReleasePage;
	}

	public void setReleasePage(boolean isReleasePage) {
		this.isReleasePage = isReleasePage;
	}

	public int getTwitterIsDelete() {
		return TwitterIsDelete;
	}

	public void setTwitterIsDelete(int twitterIsDelete) {
		TwitterIsDelete = twitterIsDelete;
	}

	public String getAdImgUrl() {
		return adImgUrl;
	}

	public void setAdImgUrl(String adImgUrl) {
		this.adImgUrl = adImgUrl;
	}

	public String getAdAddUrl() {
		return adAddUrl;
	}

	public void setAdAddUrl(String adAddUrl) {
		this.adAddUrl = adAddUrl;
	}

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public int getAdObject() {
		return AdObject;
	}

	public void setAdObject(int adObject) {
		AdObject = adObject;
	}

	public long getSTID() {
		return STID;
	}

	public void setSTID(long sTID) {
		STID = sTID;
	}

	public String getSTitle() {
		return STitle;
	}

	public void setSTitle(String sTitle) {
		STitle = sTitle;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public int getIfBrower() {
		return IfBrower;
	}

	public void setIfBrower(int ifBrower) {
		IfBrower = ifBrower;
	}

	/**
	 * String keys for values that other code stores or passes under these names. Changing a value
	 * changes the key for every writer and reader that uses the constant.
	 */
	public static final String USERID_KEY = "userid_key";
	public static final String TWITTERID_KEY = "twitterid_key";
	public static final String SCRIPT_ID_KEY = "script_id_key";
	public static final String FAVORITE_KEY = "favorite_key";
	public static final String SCRIPT_NAME_KEY = "script_name_key";
	public static final String WEI_BOCONTENT_INFO_LIST = "Wei_BoContent_Info_list";
	public static final String COLLECT_INFO = "collect_info";
	public static final String COLLECT_INFO_LIST = "collect_info_list";
	public static final String SCRIPT_ICO_PATH_KEY = "script_ico_path_key";
	public int getWatermark() {
		return Watermark;
	}

	/**
	 * The parameter shares the field's name, so this. is needed to assign the field rather than
	 * the parameter itself.
	 */
	public void setWatermark(int Watermark) {
		this.Watermark = Watermark;
	}
}
