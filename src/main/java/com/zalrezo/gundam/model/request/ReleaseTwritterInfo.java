package com.zalrezo.gundam.model.request;

/**
 * 发微贴时取用户的脚本列表
 */
public class ReleaseTwritterInfo extends BaseUserRequestInfo {

    private static final long serialVersionUID = 1L;



}
