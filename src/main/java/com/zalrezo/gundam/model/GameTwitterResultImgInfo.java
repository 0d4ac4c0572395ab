/*
 * One image entry read from JSON: a ZipPath and an SPath, plain strings that the accessors store
 * and return unchanged.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class GameTwitterResultImgInfo implements Serializable {

    @JsonProperty
    private String ZipPath;
    @JsonProperty
    private String SPath;

    public String getSPath() {
        return SPath;
    }

    public void setSPath(String sPath) {
        SPath = sPath;
    }

    public String getZipPath() {
        return ZipPath;
    }

    public void setZipPath(String zipPath) {
        ZipPath = zipPath;
    }

}
