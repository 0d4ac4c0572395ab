/*
 * Extends WeiBoContentInfo with the ID of a shared game and its nested GameInfo. It also keeps its
 * own AuthorTitle, Ico and IfAuthentic fields behind overridden accessors.
 */
package com.zalrezo.gundam.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class GameTwitterResultInfo extends WeiBoContentInfo {

    @JsonProperty
    private long AuthorShareGameID;
    /**
     * Typed as the subclass GameTwitterResultItemInfo, so each nested GameInfo can itself carry a
     * further GameInfo.
     */
    @JsonProperty
    private GameTwitterResultItemInfo GameInfo;
    @JsonProperty
    private String AuthorTitle;
    @JsonProperty
    private String Ico;
    @JsonProperty
    private int IfAuthentic;

    /**
     * Because of the override, a call made through a WeiBoContentInfo reference reads this class's
     * own field.
     */
    @Override
    public int getIfAuthentic() {
        return IfAuthentic;
    }

    @Override
    public void setIfAuthentic(int ifAuthentic) {
        IfAuthentic = ifAuthentic;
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

    public long getAuthorShareGameID() {
        return AuthorShareGameID;
    }

    public void setAuthorShareGameID(long authorShareGameID) {
        AuthorShareGameID = authorShareGameID;
    }

    public GameTwitterResultItemInfo getGameInfo() {
        return GameInfo;
    }

    public void setGameInfo(GameTwitterResultItemInfo gameInfo) {
        GameInfo = gameInfo;
    }

}
