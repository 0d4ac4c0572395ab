package com.zalrezo.gundam.model;

import java.io.Serializable;
import java.util.Map;

/**
 * 友盟推送消息（UMessage）的内容，以及解密后的自定义消息
 */
public class UmmPushResultInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String msgId;
    private String displayType;
    private int randomMin;
    private String title;
    private String ticker;
    private String text;
    private String afterOpen;
    private boolean playVibrate;
    private boolean playSound;
    private boolean playLights;
    private String custom;
    private Map<String, String> extra;
    private JPushModeInfo customInfo;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgIdValue) {
        this.msgId = msgIdValue;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayTypeValue) {
        this.displayType = displayTypeValue;
    }

    public int getRandomMin() {
        return randomMin;
    }

    public void setRandomMin(int randomMinValue) {
        this.randomMin = randomMinValue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String titleValue) {
        this.title = titleValue;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String tickerValue) {
        this.ticker = tickerValue;
    }

    public String getText() {
        return text;
    }

    public void setText(String textValue) {
        this.text = textValue;
    }

    public String getAfterOpen() {
        return afterOpen;
    }

    public void setAfterOpen(String afterOpenValue) {
        this.afterOpen = afterOpenValue;
    }

    public boolean isPlayVibrate() {
        return playVibrate;
    }

    public void setPlayVibrate(boolean playVibrateValue) {
        this.playVibrate = playVibrateValue;
    }

    public boolean isPlaySound() {
        return playSound;
    }

    public void setPlaySound(boolean playSoundValue) {
        this.playSound = playSoundValue;
    }

    public boolean isPlayLights() {
        return playLights;
    }

    public void setPlayLights(boolean playLightsValue) {
        this.playLights = playLightsValue;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String customValue) {
        this.custom = customValue;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extraValue) {
        this.extra = extraValue;
    }

    public JPushModeInfo getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(JPushModeInfo customInfoValue) {
        this.customInfo = customInfoValue;
    }
}
