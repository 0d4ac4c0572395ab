package com.zalrezo.gundam.model;

import java.io.Serializable;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 用户信息，微贴、评论的作者信息也由它承载
 */
public class UserInfo extends AttentionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private long UserID;
    @JsonProperty
    private String UserName;
    @JsonProperty
    private String NickName;
    @JsonProperty
    private String HeadImgPath;
    // 以下四项在微贴、评论子类中各自声明（子类覆盖读写方法），这里不参与序列化，以免同名字段冲突
    private transient int IfAuthentic;
    private transient String Ico;
    private transient String AuthorTitle;
    @JsonProperty
    private int ReleaseTwitterCount;
    @JsonProperty
    private String PersonalInfo;
    @JsonProperty
    private int FansCount;
    @JsonProperty
    private int MsgNum;
    @JsonProperty
    private int IfBind;
    @JsonProperty
    private int GameNoticeNum;
    @JsonProperty
    private int IsExistNickName;
    private transient String Content;

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        this.UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        this.NickName = nickName;
    }

    public String getHeadImgPath() {
        return HeadImgPath;
    }

    public void setHeadImgPath(String headImgPath) {
        this.HeadImgPath = headImgPath;
    }

    public int getIfAuthentic() {
        return IfAuthentic;
    }

    public void setIfAuthentic(int ifAuthentic) {
        this.IfAuthentic = ifAuthentic;
    }

    public String getIco() {
        return Ico;
    }

    public void setIco(String ico) {
        this.Ico = ico;
    }

    public String getAuthorTitle() {
        return AuthorTitle;
    }

    public void setAuthorTitle(String authorTitle) {
        this.AuthorTitle = authorTitle;
    }

    public int getReleaseTwitterCount() {
        return ReleaseTwitterCount;
    }

    public void setReleaseTwitterCount(int releaseTwitterCount) {
        this.ReleaseTwitterCount = releaseTwitterCount;
    }

    public String getPersonalInfo() {
        return PersonalInfo;
    }

    public void setPersonalInfo(String personalInfo) {
        this.PersonalInfo = personalInfo;
    }

    public int getFansCount() {
        return FansCount;
    }

    public void setFansCount(int fansCount) {
        this.FansCount = fansCount;
    }

    public int getMsgNum() {
        return MsgNum;
    }

    public void setMsgNum(int msgNum) {
        this.MsgNum = msgNum;
    }

    public int getIfBind() {
        return IfBind;
    }

    public void setIfBind(int ifBind) {
        this.IfBind = ifBind;
    }

    public int getGameNoticeNum() {
        return GameNoticeNum;
    }

    public void setGameNoticeNum(int gameNoticeNum) {
        this.GameNoticeNum = gameNoticeNum;
    }

    public int getIsExistNickName() {
        return IsExistNickName;
    }

    public void setIsExistNickName(int isExistNickName) {
        this.IsExistNickName = isExistNickName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        this.Content = content;
    }


}
