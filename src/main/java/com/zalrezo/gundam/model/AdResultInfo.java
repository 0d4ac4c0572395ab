/*
 * Jackson-bound wrapper for an advertisement reply, where the rdata key maps to the list of
 * AdResultInfoItem entries.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class AdResultInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    @JsonProperty
    private List<AdResultInfoItem> rdata;

    public List<AdResultInfoItem> getRdata() {
        return rdata;
    }

    public void setRdata(List<AdResultInfoItem> rdata) {
        this.rdata = rdata;
    }

}
