/*
 * Serializable wrapper that Jackson fills with a single Attention integer from the reply; a
 * missing key leaves it at 0.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class AttentionInfo implements Serializable{

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private int Attention;

    public int getAttention() {
        return Attention;
    }

    public void setAttention(int attention) {
        Attention = attention;
    }
    
   
}
