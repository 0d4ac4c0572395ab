/*
 * Holds one popular treasure-box author as parsed from JSON, each @JsonProperty field binding the
 * key spelled exactly as the field, such as NickName or FansNum.
 */
package com.zalrezo.gundam.model;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 宝箱热门作者
 * 
 */
public class TwitterUserInfo {

	@JsonProperty
	private String NickName;
	@JsonProperty
	private String HeadImgPath;
	/**
	 * The fan and friend counts are held as long; a key missing from the JSON leaves the count at
	 * 0.
	 */
	@JsonProperty
	private long FansNum;
	@JsonProperty
	private long FriendsNum;
	/**
	 * A missing key leaves Attention at 0, the same value the server may send, so 0 alone cannot
	 * tell an absent key from a sent one.
	 */
	@JsonProperty
	private int Attention;
	@JsonProperty
	private long UserID;
	@JsonProperty
	private String AuthorTitle;
	@JsonProperty
	private String Ico;
	/**
	 * IfAuthentic is a long, not an int like Attention, so callers compare it as a long.
	 */
	@JsonProperty
	private long IfAuthentic;

	public String getNickName() {

		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getHeadImgPath() {

		return HeadImgPath;
	}

	public void setHeadImgPath(String headImgPath) {
		HeadImgPath = headImgPath;
	}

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

	public int getAttention() {
		return Attention;
	}

	public void setAttention(int attention) {
		Attention = attention;
	}

	public long getUserID() {
		return UserID;
	}

	public void setUserID(long userID) {
		UserID = userID;
	}

	public String getAuthorTitle() {
		return AuthorTitle;
	}

	public void setAuthorTitle(String authorTitle) {
		AuthorTitle = authorTitle;
	}

	public String getIco() {
		return Ico;
	}

	public void setIco(String ico) {
		Ico = ico;
	}

	public long getIfAuthentic() {
		return IfAuthentic;
	}

	public void setIfAuthentic(long ifAuthentic) {
		IfAuthentic = ifAuthentic;
	}

}
