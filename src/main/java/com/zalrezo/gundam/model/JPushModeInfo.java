package com.zalrezo.gundam.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 推送自定义消息的内容（解密后的 Data）
 */
public class JPushModeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String Title;
    @JsonProperty
    private String Content;
    @JsonProperty
    private String Ico;
    @JsonProperty
    private String Url;
    @JsonProperty
    private int IfTest;
    @JsonProperty
    private String Version;
    @JsonProperty
    private List<String> Userlist;
    @JsonProperty
    private long Twitterid;
    @JsonProperty
    private long Userid;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public String getIco() {
        return Ico;
    }

    public void setIco(String ico) {
        this.Ico = ico;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        this.Url = url;
    }

    public int getIfTest() {
        return IfTest;
    }

    public void setIfTest(int ifTest) {
        this.IfTest = ifTest;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        this.Version = version;
    }

    public List<String> getUserlist() {
        return Userlist;
    }

    public void setUserlist(List<String> userlist) {
        this.Userlist = userlist;
    }

    public long getTwitterid() {
        return Twitterid;
    }

    public void setTwitterid(long twitterid) {
        this.Twitterid = twitterid;
    }

    public long getUserid() {
        return Userid;
    }

    public void setUserid(long userid) {
        this.Userid = userid;
    }
}
