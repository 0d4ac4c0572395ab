/*
 * Jackson-bound reply that can hold a list of GetPopAppListResultItem entries under rdata and a
 * single entry under DataInfo; either stays null when its key is missing.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class GetPopAppListResult implements Serializable {

    @JsonProperty
    private List<GetPopAppListResultItem> rdata;
    
    @JsonProperty
    private GetPopAppListResultItem DataInfo;

    public List<GetPopAppListResultItem> getRdata() {
        return rdata;
    }

    public void setRdata(List<GetPopAppListResultItem> rdata) {
        this.rdata = rdata;
    }

    public GetPopAppListResultItem getDataInfo() {
        return DataInfo;
    }

    public void setDataInfo(GetPopAppListResultItem dataInfo) {
        DataInfo = dataInfo;
    }

    
    
}
