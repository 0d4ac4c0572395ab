/*
 * Jackson-bound pair of paths, ZipPath and ImgPath, returned after sending a game; both are plain
 * strings, stored and returned without checks.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class AuthorSendGameResultInfo implements Serializable {

    @JsonProperty
    private String ZipPath;

    @JsonProperty
    private String ImgPath;

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    public String getZipPath() {
        return ZipPath;
    }

    public void setZipPath(String zipPath) {
        ZipPath = zipPath;
    }

}
