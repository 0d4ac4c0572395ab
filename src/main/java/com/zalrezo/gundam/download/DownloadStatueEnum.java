package com.zalrezo.gundam.download;

/**
 * 游戏/应用安装包的下载状态
 */
public enum DownloadStatueEnum {
    /** 未下载 */
    NON,
    /** 下载中 */
    DOWNLOAD,
    /** 暂停 */
    PAUSE,
    /** 下载失败 */
    FAILED,
    /** 已下载待安装 */
    INSTALL,
    /** 已安装可打开 */
    OPEN
}
