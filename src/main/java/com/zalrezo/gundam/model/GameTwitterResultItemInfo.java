/*
 * Describes a game entry: IDs, name, icon, size, package and download path, share title, play
 * count, a top flag and an image list. As a subclass of GameTwitterResultInfo it also inherits
 * AuthorShareGameID, GameInfo and the author fields. Jackson binds every value, and the accessors
 * pass each one through unchanged.
 */
package com.zalrezo.gundam.model;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class GameTwitterResultItemInfo extends GameTwitterResultInfo {

    /**
     * The game's own GameID, read from the GameID key; a primitive long, so 0 when absent.
     */
    @JsonProperty
    private long GameID;

    /**
     * List of GameTwitterResultImgInfo that stays null when the JSON has no ImgList key.
     */
    @JsonProperty
    private List<GameTwitterResultImgInfo> ImgList;

    @JsonProperty
    private String GameName;

    @JsonProperty
    private String GameIco;

    @JsonProperty
    private String GameSize;
    
    @JsonProperty
    private String PackageName;
    
    @JsonProperty
    private String DownLoadPath;
    
    @JsonProperty
    private String ShareTitle;
    
    /**
     * Play count arrives as text, not a number, so any formatting comes from the server.
     */
    @JsonProperty
    private String PlayCount;
    
    /**
     * Primitive int, so a missing GameSetTop key leaves 0.
     */
    @JsonProperty
    private int GameSetTop;

    /**
     * Kept apart from the author fields inherited from the parent types.
     */
    @JsonProperty
    private long AuthorID;
    
    public long getGameID() {
        return GameID;
    }

    public void setGameID(long gameID) {
        GameID = gameID;
    }

    public List<GameTwitterResultImgInfo> getImgList() {
        return ImgList;
    }

    public void setImgList(List<GameTwitterResultImgInfo> imgList) {
        ImgList = imgList;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getGameIco() {
        return GameIco;
    }

    public void setGameIco(String gameIco) {
        GameIco = gameIco;
    }

    public String getGameSize() {
        return GameSize;
    }

    public void setGameSize(String gameSize) {
        GameSize = gameSize;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getDownLoadPath() {
        return DownLoadPath;
    }

    public void setDownLoadPath(String downLoadPath) {
        DownLoadPath = downLoadPath;
    }

    public String getShareTitle() {
        return ShareTitle;
    }

    public void setShareTitle(String shareTitle) {
        ShareTitle = shareTitle;
    }

    public String getPlayCount() {
        return PlayCount;
    }

    public void setPlayCount(String playCount) {
        PlayCount = playCount;
    }

    public int getGameSetTop() {
        return GameSetTop;
    }

    public void setGameSetTop(int gameSetTop) {
        GameSetTop = gameSetTop;
    }

    public long getAuthorID() {
        return AuthorID;
    }

    public void setAuthorID(long authorID) {
        AuthorID = authorID;
    }

  

}
