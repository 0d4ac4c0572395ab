package com.zalrezo.gundam.enums;

/**
 * 广告的页面（首页、发现页、话题页）和类型（浮层、弹窗、列表），与服务器的 AdPage、AdType 对应
 */
public enum AdTypeEnum {

    INDEX_PAGE("首页", 1), SEARCH_PAGE("发现页", 2), TOPIC_PAGE("话题页", 3),

    FLOAT("浮层", 1), POPUP("弹窗", 2), LIST("列表", 3);

    private final String mLabel;

    private final int mValue;

    AdTypeEnum(String label, int value) {
        mLabel = label;
        mValue = value;
    }

    /**
     * 根据名称取值，没有这个名称时返回 -1
     */
    public static int getIntValue(String label) {
        for (AdTypeEnum type : values()) {
            if (type.mLabel.equals(label)) {
                return type.mValue;
            }
        }
        return -1;
    }
}
