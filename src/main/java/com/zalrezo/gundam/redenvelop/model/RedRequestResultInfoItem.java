package com.zalrezo.gundam.redenvelop.model;

import org.codehaus.jackson.annotate.JsonProperty;

import java.io.Serializable;

/**
 * 工具入口（开门彩蛋）：图标、标题、说明，MUrl 为 "/redpackage"（抢红包）或 "/pagecoc"（COC）
 */
public class RedRequestResultInfoItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String MIco;

    @JsonProperty
    private String MTitle;

    @JsonProperty
    private String MRemark;

    @JsonProperty
    private String MUrl;

    public String getMIco() {
        return MIco;
    }

    public String getMTitle() {
        return MTitle;
    }

    public String getMRemark() {
        return MRemark;
    }

    public String getMUrl() {
        return MUrl;
    }
}
