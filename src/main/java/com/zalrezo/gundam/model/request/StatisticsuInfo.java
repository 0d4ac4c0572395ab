package com.zalrezo.gundam.model.request;

/**
 * 统计参数，接在其它请求参数的后面
 */
public class StatisticsuInfo {

    private int Statistics;

    private int Modelid;

    private int Btnid;

    public StatisticsuInfo(int statistics, int modelid, int btnid) {
        Statistics = statistics;
        Modelid = modelid;
        Btnid = btnid;
    }

    public String toPrames() {
        return "&Statistics=" + Statistics + "&Modelid=" + Modelid + "&Btnid=" + Btnid;
    }

}
