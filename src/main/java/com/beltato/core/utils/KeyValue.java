package com.beltato.core.utils;

import java.util.Random;

/**
 * 请求签名与推送解密用的密钥（本项目自己的值）
 */
public class KeyValue {

    /** 请求签名的密钥表，下标由请求中的 K 或 R 指定 */
    public static String[] keys = {
            "gd7Kq2mW", "Xp4nR8vL", "b9TzH3sQ", "M6wYe1cJ",
            "u2FkN7dA", "Rh5gV0tP", "c8LsB4xE", "Z3jQm9oK"
    };

    /** 推送消息 DES 解密的密钥和向量（8 字节） */
    public static String DESkey = "gdPk7w2R";
    public static String DESIV = "Qm4Zx9Ls";

    private static final Random mRandom = new Random();

    /**
     * 随机取一个密钥下标
     */
    public static int getRandomInt() {
        return mRandom.nextInt(keys.length);
    }
}
