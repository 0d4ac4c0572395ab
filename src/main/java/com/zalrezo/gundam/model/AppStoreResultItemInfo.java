package com.zalrezo.gundam.model;

import java.io.Serializable;
import org.codehaus.jackson.annotate.JsonProperty;

public class AppStoreResultItemInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String ResUrl;

    public String getResUrl() {
        return ResUrl;
    }

    public void setResUrl(String resUrl) {
        this.ResUrl = resUrl;
    }


}
