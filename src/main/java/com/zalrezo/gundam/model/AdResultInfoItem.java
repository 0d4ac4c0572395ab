/*
 * Holds one advertisement entry as read from JSON. Jackson fills the private fields marked
 * @JsonProperty, the accessors only read and write them, and no value is checked or converted.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class AdResultInfoItem implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 广告名称
     */
    @JsonProperty
    private String AdName;
    /**
     * Kept as an int code, just as received; a key missing from the JSON leaves 0.
     */
    @JsonProperty
    private int AdType;
    /**
     * 广告图片路径
     */
    @JsonProperty
    private String AdImg;
    /**
     * 广告图链接
     */
    @JsonProperty
    private String AdUrl;
    /**
     * 跳转到话题的话题ID
     */
    @JsonProperty
    private long TopicId;
    /**
     * 生效时间
     */
    @JsonProperty
    private String EffectTime;
    /**
     * 结束时间
     */
    @JsonProperty
    private String EndTime;
    /**
     * 广告对象位置
     */
    @JsonProperty
    private int AdPage;
    /**
     * 更新时间
     */
    @JsonProperty
    private String UpdateTime;
    /**
     * 广告对象
     */
    @JsonProperty
    private int AdObject;
    /**
     * 广告Id
     */
    @JsonProperty
    private long STID;
    /**
     * Int code stored as sent; this class gives it no meaning and defaults it to 0 when absent.
     */
    @JsonProperty
    private int IfBrower;

    public String getAdName() {
        return AdName;
    }

    public void setAdName(String adName) {
        AdName = adName;
    }

    public int getAdType() {
        return AdType;
    }

    public void setAdType(int adType) {
        AdType = adType;
    }

    public String getAdImg() {
        return AdImg;
    }

    public void setAdImg(String adImg) {
        AdImg = adImg;
    }

    public String getAdUrl() {
        return AdUrl;
    }

    public void setAdUrl(String adUrl) {
        AdUrl = adUrl;
    }

    /**
     * Primitive long, so a reply without TopicId gives 0 rather than null.
     */
    public long getTopicId() {
        return TopicId;
    }

    public void setTopicId(long topicId) {
        TopicId = topicId;
    }

    /**
     * Returned exactly as the server sent it; nothing here parses dates, so callers must read the
     * format themselves.
     */
    public String getEffectTime() {
        return EffectTime;
    }

    public void setEffectTime(String effectTime) {
        EffectTime = effectTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public int getAdPage() {
        return AdPage;
    }

    public void setAdPage(int adPage) {
        AdPage = adPage;
    }

    /**
     * Also raw text, like EffectTime and EndTime.
     */
    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public int getAdObject() {
        return AdObject;
    }

    public void setAdObject(int adObject) {
        AdObject = adObject;
    }

    public long getSTID() {
        return STID;
    }

    public void setSTID(long sTID) {
        STID = sTID;
    }

    public int getIfBrower() {
        return IfBrower;
    }

    public void setIfBrower(int ifBrower) {
        IfBrower = ifBrower;
    }

}
