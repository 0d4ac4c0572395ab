/*
 * Serializable holder for a topic list reply: a Version number that Jackson binds from the Version
 * key, plus the TopicInfo entries kept in RData.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class AllTopicInfo implements Serializable{
   
    private static final long serialVersionUID = 1L;
    @JsonProperty
    private int Version;
    private List<TopicInfo> RData;
    public int getVersion() {
        return Version;
    }
    public void setVersion(int version) {
        Version = version;
    }
    public List<TopicInfo> getRData() {
        return RData;
    }
    public void setRData(List<TopicInfo> rData) {
        RData = rData;
    }
    
    
   
}
