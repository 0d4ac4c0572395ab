package com.zalrezo.gundam.model;

import java.io.Serializable;

/**
 * 微贴下显示的最新回复
 */
public class ReplyInfo extends CommentInfo implements Serializable {

    private static final long serialVersionUID = 1L;



}
