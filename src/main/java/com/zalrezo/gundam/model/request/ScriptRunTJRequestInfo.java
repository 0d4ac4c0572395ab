/*
 * Request about running a script: it records the current user, topic, script name, version, ID,
 * author, OnlyID and a TwitterID. One constructor draws these from a TwitterInfo; the other copies
 * them from an earlier request of this type, signature included. ChannelName, UserKey and
 * versionName are never copied; the base initializers read them afresh at construction.
 */
package com.zalrezo.gundam.model.request;

import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.TwitterInfo;

public class ScriptRunTJRequestInfo extends BaseRequestInfo {
    private static final long serialVersionUID = 1L;

    public ScriptRunTJRequestInfo(TwitterInfo info)
    {
        // UserID comes from the current login, not from info.
        setUserID(LoginManager.getInstance().getmInfo().getUserID());
        setTopicID(info.getTopicID());
        setScriptVersion(info.getScriptVersion());
        setScriptName(info.getScriptName());
        setScriptID(info.getScriptID());
        setOnlyID(info.getOnlyID());
        setScriptAuthorID(info.getScriptAuthorID());
        
        // When IfReTrans is 1 and TranInfo is present, TranInfo's TwitterID wins: TranInfo ID 42
        // with own ID 7 gives 42. In every other case the info's own TwitterID is used.
        if(info.getIfReTrans() == 1){
            if(info.getTranInfo() != null){
                setTwitterID(info.getTranInfo().getTwitterID());
            }else{
                setTwitterID(info.getTwitterID());
            }
        }else{
            setTwitterID(info.getTwitterID());
        }
        
    }
    
    /**
     * UserID again comes from the current login rather than from info, and StartOrStop and SID are
     * not copied, so they start at 0.
     */
    public ScriptRunTJRequestInfo(ScriptRunTJRequestInfo info)
    {
        setUserID(LoginManager.getInstance().getmInfo().getUserID());
        setTopicID(info.getTopicID());
        setScriptVersion(info.getScriptVersion());
        setScriptName(info.getScriptName());
        setScriptID(info.getScriptID());
        setOnlyID(info.getOnlyID());
        setScriptAuthorID(info.getScriptAuthorID());
        
        setTwitterID(info.getTwitterID());
        
        setIMEI(info.getIMEI());
        
        setDeviceType(info.getDeviceType());
        // R and Sign are copied as a pair so the signature still matches the copied IMEI; a later
        // toPrames call replaces both.
        setR(info.getR());
        setSign(info.getSign());
    }

    /**
     * 推文ID
     */
    private long TwitterID;

    public long getTwitterID() {
        return TwitterID;
    }

    public void setTwitterID(long twitterID) {
        TwitterID = twitterID;
    }

    private long ScriptAuthorID;

    public long getScriptAuthorID() {
        return ScriptAuthorID;
    }

    public void setScriptAuthorID(long scriptAuthorID) {
        ScriptAuthorID = scriptAuthorID;
    }

    /**
     * 脚本ID
     */
    private long ScriptID;

    public long getScriptID() {
        return ScriptID;
    }

    public void setScriptID(long scriptID) {
        ScriptID = scriptID;
    }

    /**
     * 脚本名称
     */
    private String ScriptName;

    public String getScriptName() {
        return ScriptName;
    }

    public void setScriptName(String scriptName) {
        ScriptName = scriptName;
    }

    /**
     * 脚本版本号
     */
    private String ScriptVersion;

    public String getScriptVersion() {
        return ScriptVersion;
    }

    public void setScriptVersion(String scriptVersion) {
        ScriptVersion = scriptVersion;
    }

    /**
     * 唯一ID
     */
    private String OnlyID;

    public String getOnlyID() {
        return OnlyID;
    }

    public void setOnlyID(String onlyID) {
        OnlyID = onlyID;
    }

    /**
     * 话题ID
     */
    private long TopicID;

    public long getTopicID() {
        return TopicID;
    }

    public void setTopicID(long topicID) {
        TopicID = topicID;
    }

    private int StartOrStop;

    public int getStartOrStop() {
        return StartOrStop;
    }

    public void setStartOrStop(int startOrStop) {
        StartOrStop = startOrStop;
    }

    private long UserID;

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }

    private long SID;

    public long getSID() {
        return SID;
    }

    public void setSID(long sID) {
        SID = sID;
    }

}
