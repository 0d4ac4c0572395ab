/*
 * Request adding a single user ID to the base fields, 0 until setUserID is called.
 */
package com.zalrezo.gundam.model.request;

import org.codehaus.jackson.annotate.JsonProperty;

public class WelcomeRequestInfo extends BaseRequestInfo{

   private static final long serialVersionUID = 1L;
   
   /**
    * userid 
    */
   @JsonProperty
   private long UserID;

public long getUserID() {
    return UserID;
}

public void setUserID(long userID) {
    UserID = userID;
}
   

}
