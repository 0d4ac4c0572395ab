/*
 * Jackson-bound page of app store results, with rdata holding the AppStoreResultInfo entries and
 * pages the matching PageInfo; the accessors only read and write them.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class AppStoreResult implements Serializable {

    @JsonProperty
    private List<AppStoreResultInfo> rdata;
    
    @JsonProperty
    private PageInfo pages;

    public List<AppStoreResultInfo> getRdata() {
        return rdata;
    }

    public void setRdata(List<AppStoreResultInfo> rdata) {
        this.rdata = rdata;
    }

    public PageInfo getPages() {
        return pages;
    }

    public void setPages(PageInfo pages) {
        this.pages = pages;
    }

}
