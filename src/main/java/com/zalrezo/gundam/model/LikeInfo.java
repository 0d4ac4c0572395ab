/*
 * Holds one user of a like list, read from JSON as UserID and HeadImgPath;
 * ResultForPageWrapperInfo carries a list of these as LikeList.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class LikeInfo implements Serializable{

	@JsonProperty
	private long UserID; //用户Uid
	@JsonProperty
	private String HeadImgPath; //头像
	
	private int OpType = 0;
	
	public long getUserID() {
		return UserID;
	}
	public void setUserID(long userID) {
		UserID = userID;
	}
	public String getHeadImgPath() {
		return HeadImgPath;
	}
	public void setHeadImgPath(String headImgPath) {
		HeadImgPath = headImgPath;
	}
	public int getOpType() {
		return OpType;
	}
	public void setOpType(int opType) {
		OpType = opType;
	}
	
}
