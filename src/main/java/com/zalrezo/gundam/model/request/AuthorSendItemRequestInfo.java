package com.zalrezo.gundam.model.request;

import java.io.Serializable;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 发布游戏贴的一张图片
 */
public class AuthorSendItemRequestInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String Path;
    @JsonProperty
    private String ZipPath;
    @JsonProperty
    private int Order;

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        this.Path = path;
    }

    public String getZipPath() {
        return ZipPath;
    }

    public void setZipPath(String zipPath) {
        this.ZipPath = zipPath;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int order) {
        this.Order = order;
    }


}
