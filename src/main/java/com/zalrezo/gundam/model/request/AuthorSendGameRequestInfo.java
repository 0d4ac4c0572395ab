/*
 * Request payload carrying an author ID and image content as a string, sent along with the device,
 * channel and signature fields inherited from BaseRequestInfo.
 */
package com.zalrezo.gundam.model.request;

import org.codehaus.jackson.annotate.JsonProperty;

public class AuthorSendGameRequestInfo extends BaseRequestInfo {

    @JsonProperty
    private long AuthorID;
    
    @JsonProperty
    private String ImgContent;

    
    public long getAuthorID() {
        return AuthorID;
    }


    public void setAuthorID(long authorID) {
        AuthorID = authorID;
    }


    public String getImgContent() {
        return ImgContent;
    }


    public void setImgContent(String imgContent) {
        ImgContent = imgContent;
    }


    
}
