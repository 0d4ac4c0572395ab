package com.zalrezo.gundam.enums;

/**
 * 消息盒子的消息类型，MsgType n 对应第 n 个，名称就是显示的文字
 */
public enum MyMsgBoxActionTypeEnum {
    评论了你的微贴, 回复了你的评论, 赞了你的微贴, 赞了你的评论, 转发了你的微贴, 关注了你
}
