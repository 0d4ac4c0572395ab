package com.beltato.core.basecontent.http.inf;

import com.android.volley.VolleyError;

/**
 * 网络请求结果回到界面
 */
public interface IUIDataListener {

    void uiDataSuccess(Object data);

    void uiDataError(VolleyError error);
}
