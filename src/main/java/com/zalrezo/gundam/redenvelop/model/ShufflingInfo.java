package com.zalrezo.gundam.redenvelop.model;

import org.codehaus.jackson.annotate.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 抢红包界面轮播的信息：内容列表、切换间隔（毫秒）、当前显示的下标
 */
public class ShufflingInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private List<String> ShufflingContent;

    @JsonProperty
    private long ShufflingTime;

    @JsonProperty
    private int Index;

    public List<String> getShufflingContent() {
        return ShufflingContent;
    }

    public void setShufflingContent(List<String> shufflingContent) {
        ShufflingContent = shufflingContent;
    }

    public long getShufflingTime() {
        return ShufflingTime;
    }

    public void setShufflingTime(long shufflingTime) {
        ShufflingTime = shufflingTime;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    /**
     * 当前下标的内容
     */
    public String getContent() {
        return ShufflingContent.get(Index);
    }
}
