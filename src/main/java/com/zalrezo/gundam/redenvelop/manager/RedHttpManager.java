package com.zalrezo.gundam.redenvelop.manager;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.request.BaseRequestInfo;
import com.zalrezo.gundam.redenvelop.model.RedRequestResultInfoItem;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 请求并缓存工具入口（抢红包、COC）的配置
 */
public class RedHttpManager implements IUIDataListener, IAnalysisJson {

    private static RedHttpManager mInstance;

    private ActivityHttpHelper mActivityHttpHelper;

    private List<RedRequestResultInfoItem> mTools;

    private RedHttpManager() {
        mActivityHttpHelper = new ActivityHttpHelper(this, this);
    }

    public static synchronized RedHttpManager getInstance() {
        if (mInstance == null) {
            mInstance = new RedHttpManager();
        }
        return mInstance;
    }

    /**
     * 请求工具配置，结果缓存在内存中
     */
    public void requestHttp() {
        try {
            String url = "http://app.service.example/api/ToolConfigInfo?" + new BaseRequestInfo().toPrames();
            CLog.sysout("工具配置URL=" + url);
            mActivityHttpHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 已缓存的工具入口；还没有结果时为null
     *
     * @param type    入口位置，1：话题页
     * @param topicId 话题id
     */
    public List<RedRequestResultInfoItem> getWXTools(int type, long topicId) {
        return mTools;
    }

    @Override
    public Object getData(String json) {
        return HttpUtil.dataSwitch1(json, RedRequestResultInfoItem[].class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void uiDataSuccess(Object data) {
        try {
            ResultForPageWrapper<RedRequestResultInfoItem[]> wrapper = (ResultForPageWrapper<RedRequestResultInfoItem[]>) data;
            if (wrapper.getCode() == 1 && wrapper.getData().getRdata() != null) {
                mTools = new ArrayList<RedRequestResultInfoItem>(Arrays.asList(wrapper.getData().getRdata()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uiDataError(VolleyError error) {
        error.printStackTrace();
    }
}
