package com.beltato.core.basecontent.http.inf;

/**
 * 解析网络返回的 json，在 Volley 的工作线程中调用，结果交给 {@link IUIDataListener#uiDataSuccess(Object)}
 */
public interface IAnalysisJson {

    Object getData(String json);
}
