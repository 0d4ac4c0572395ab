/*
 * Holds one comment on top of WeiBoContentInfo, with two sets of user fields prefixed R and C plus
 * floor and like data. Content, Likes, IfLike, TwitterID, AuthorTitle, Ico and IfAuthentic are
 * declared again here, and their overridden accessors read and write these subclass fields.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class CommentInfo extends WeiBoContentInfo implements Serializable {

    @JsonProperty
    private long RID;

    /**
     * RUID and CUserID are separate user IDs, each read from its own key.
     */
    @JsonProperty
    private long RUID;
    @JsonProperty
    private String RHeadImgPath;
    @JsonProperty
    private String RUserName;

    /**
     * getContent and setContent are overridden to use this field, so code holding a
     * WeiBoContentInfo reference gets the value Jackson put here.
     */
    @JsonProperty
    private String Content;

    /**
     * Time kept as the server's text; nothing here parses it.
     */
    @JsonProperty
    private String RTime;
    /**
     * A long, so a missing CommentID key leaves 0.
     */
    @JsonProperty
    private long CommentID;
    @JsonProperty
    private long CUserID;
    @JsonProperty
    private String CUserName;
    /**
     * Likes, Floor and IfLike are primitive ints, so any of these keys missing from the JSON
     * leaves 0.
     */
    @JsonProperty
    private int Likes;
    @JsonProperty
    private int Floor;
    @JsonProperty
    private int IfLike;

    /**
     * Served through an overridden accessor pair, in the same way as Content.
     */
    @JsonProperty
    private long TwitterID;

    @JsonProperty
    private String AuthorTitle;
    @JsonProperty
    private String Ico;
    @JsonProperty
    private int IfAuthentic;

    public long getRID() {
        return RID;
    }

    public void setRID(long rID) {
        RID = rID;
    }

    public long getRUID() {
        return RUID;
    }

    public void setRUID(long rUID) {
        RUID = rUID;
    }

    public String getRHeadImgPath() {
        return RHeadImgPath;
    }

    public void setRHeadImgPath(String rHeadImgPath) {
        RHeadImgPath = rHeadImgPath;
    }

    public String getRUserName() {
        return RUserName;
    }

    public void setRUserName(String rUserName) {
        RUserName = rUserName;
    }

    @Override
    public String getContent() {
        return Content;
    }

    @Override
    public void setContent(String content) {
        Content = content;
    }

    public String getRTime() {
        return RTime;
    }

    public void setRTime(String rTime) {
        RTime = rTime;
    }

    public long getCommentID() {
        return CommentID;
    }

    public void setCommentID(long commentID) {
        CommentID = commentID;
    }

    public long getCUserID() {
        return CUserID;
    }

    public void setCUserID(long cUserID) {
        CUserID = cUserID;
    }

    public String getCUserName() {
        return CUserName;
    }

    public void setCUserName(String cUserName) {
        CUserName = cUserName;
    }

    @Override
    public int getLikes() {
        return Likes;
    }

    @Override
    public void setLikes(int likes) {
        Likes = likes;
    }

    public int getFloor() {
        return Floor;
    }

    public void setFloor(int floor) {
        Floor = floor;
    }

    @Override
    public int getIfLike() {
        return IfLike;
    }

    @Override
    public void setIfLike(int ifLike) {
        IfLike = ifLike;
    }

    @Override
    public long getTwitterID() {
        return TwitterID;
    }

    @Override
    public void setTwitterID(long twitterID) {
        TwitterID = twitterID;
    }

    @Override
    public String getAuthorTitle() {
        return AuthorTitle;
    }

    @Override
    public void setAuthorTitle(String authorTitle) {
        AuthorTitle = authorTitle;
    }

    @Override
    public String getIco() {
        return Ico;
    }

    @Override
    public void setIco(String ico) {
        Ico = ico;
    }

    @Override
    public int getIfAuthentic() {
        return IfAuthentic;
    }

    @Override
    public void setIfAuthentic(int ifAuthentic) {
        IfAuthentic = ifAuthentic;
    }

}
