/*
 * Carries one string of data; the parent constructor fills UserID from the logged-in user.
 */
package com.zalrezo.gundam.model.request;

import org.codehaus.jackson.annotate.JsonProperty;

public class AuthorSendRequestInfodata extends BaseRequestInfoData {

    @JsonProperty
    private String Data;

    public String getData() {
        return Data;
    }


    public void setData(String data) {
        Data = data;
    }
    
}
