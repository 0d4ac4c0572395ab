/*
 * Request payload holding GameID, AuthorID, DownUserID and DataType on top of BaseRequestInfo, so
 * the inherited signing and query-string building apply to it.
 */
package com.zalrezo.gundam.model.request;

import org.codehaus.jackson.annotate.JsonProperty;

public class AuthorGameDownRequestInfo extends BaseRequestInfo {

    @JsonProperty
    private long GameID;
    
    
    public long getGameID() {
        return GameID;
    }


    public void setGameID(long gameID) {
        GameID = gameID;
    }


    public long getAuthorID() {
        return AuthorID;
    }


    public void setAuthorID(long authorID) {
        AuthorID = authorID;
    }


    public long getDownUserID() {
        return DownUserID;
    }


    public void setDownUserID(long downUserID) {
        DownUserID = downUserID;
    }

    /**
     * These fields sit below the accessors. BaseRequestInfo.getProperty finds fields by
     * reflection, not by their place in the source, and uses each field name as its parameter
     * name.
     */
    @JsonProperty
    private long AuthorID;
    
    
    @JsonProperty
    private long DownUserID;
    
    @JsonProperty
    private int DataType;

    public  int getDataType() {
        return DataType;
    }


    public void setDataType(int dataType) {
        DataType = dataType;
    }
    
    

}
