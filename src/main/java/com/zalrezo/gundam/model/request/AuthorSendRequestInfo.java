package com.zalrezo.gundam.model.request;

import java.io.Serializable;
import java.util.List;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 发布、修改游戏贴的内容，以 Jackson 转成 JSON 放在 Data 里
 */
public class AuthorSendRequestInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private long AuthorID;
    @JsonProperty
    private long UserTouchTime;
    @JsonProperty
    private long AuthorShareGameID;
    @JsonProperty
    private String TwitterContent;
    @JsonProperty
    private int IsTop;
    @JsonProperty
    private int Watermark;
    @JsonProperty
    private List<AuthorSendItemRequestInfo> ImgList;
    @JsonProperty
    private long TwitterID;

    public long getAuthorID() {
        return AuthorID;
    }

    public void setAuthorID(long authorID) {
        this.AuthorID = authorID;
    }

    public long getUserTouchTime() {
        return UserTouchTime;
    }

    public void setUserTouchTime(long userTouchTime) {
        this.UserTouchTime = userTouchTime;
    }

    public long getAuthorShareGameID() {
        return AuthorShareGameID;
    }

    public void setAuthorShareGameID(long authorShareGameID) {
        this.AuthorShareGameID = authorShareGameID;
    }

    public String getTwitterContent() {
        return TwitterContent;
    }

    public void setTwitterContent(String twitterContent) {
        this.TwitterContent = twitterContent;
    }

    public int getIsTop() {
        return IsTop;
    }

    public void setIsTop(int isTop) {
        this.IsTop = isTop;
    }

    public int getWatermark() {
        return Watermark;
    }

    public void setWatermark(int watermark) {
        this.Watermark = watermark;
    }

    public List<AuthorSendItemRequestInfo> getImgList() {
        return ImgList;
    }

    public void setImgList(List<AuthorSendItemRequestInfo> imgList) {
        this.ImgList = imgList;
    }

    public long getTwitterID() {
        return TwitterID;
    }

    public void setTwitterID(long twitterID) {
        this.TwitterID = twitterID;
    }


}
