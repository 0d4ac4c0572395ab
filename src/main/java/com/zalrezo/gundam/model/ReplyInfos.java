package com.zalrezo.gundam.model;

import java.io.Serializable;
import java.util.List;

/**
 * 微贴的回复列表
 */
public class ReplyInfos implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ReplyInfo> infos;

    public List<ReplyInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<ReplyInfo> infos) {
        this.infos = infos;
    }

}
