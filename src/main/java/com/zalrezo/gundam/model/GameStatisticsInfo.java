/*
 * Serializable, Jackson-bound statistics for one user's game: today's and yesterday's download
 * counts, a day count and a DTime string. The plain accessors store and return each value
 * unchanged.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class GameStatisticsInfo implements Serializable{
   
    private static final long serialVersionUID = 1L;
    /**
     * UserID and GameID are longs, so IDs beyond the int range are kept.
     */
    @JsonProperty
    private long UserID;
    
    /**
     * Counts are primitive ints, so a key missing from the JSON leaves 0 rather than null.
     */
    @JsonProperty
    private int TodayDownCount;
    
    @JsonProperty
    private int YesterdayDownCount;
    
    @JsonProperty
    private long GameID;
    
    @JsonProperty
    private String GameName;
    
    @JsonProperty
    private int DayCount;
    
    /**
     * Time kept as the server's text and never parsed here.
     */
    @JsonProperty
    private String DTime;

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }

    public int getTodayDownCount() {
        return TodayDownCount;
    }

    public void setTodayDownCount(int todayDownCount) {
        TodayDownCount = todayDownCount;
    }

    public int getYesterdayDownCount() {
        return YesterdayDownCount;
    }

    public void setYesterdayDownCount(int yesterdayDownCount) {
        YesterdayDownCount = yesterdayDownCount;
    }

    public long getGameID() {
        return GameID;
    }

    public void setGameID(long gameID) {
        GameID = gameID;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public int getDayCount() {
        return DayCount;
    }

    public void setDayCount(int dayCount) {
        DayCount = dayCount;
    }

    public String getDTime() {
        return DTime;
    }

    public void setDTime(String dTime) {
        DTime = dTime;
    }
    
    
}
