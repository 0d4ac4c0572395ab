package com.zalrezo.gundam.enums;

/**
 * 微贴列表项的头部样式
 */
public enum TwitterHeadEnum {
    NONE, TOPIC_HEAD, SEARCH_HEAD, RELEASED_HEAD, GAME_HEAD
}
