/*
 * A clickable layout that follows, in one request, every user handed to it by
 * initAddMoreAttention. The click sends the collected IDs through an HTTP helper that uses this
 * view as both its JSON parser and its result listener. On success the ID list is emptied and the
 * stored activity is notified, so a later click only shows the toast. initAddMoreAttention must
 * run before a successful response arrives, because the success path calls back into that
 * activity.
 */
package com.zalrezo.gundam.view.attention;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.AddAttentionActivity;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.model.request.BaseIndexRequestInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加全部
 * 
 * 
 */
public class AddMoreAttentionView extends LinearLayout implements View.OnClickListener, IAnalysisJson, IUIDataListener {

        /**
         * User IDs as strings, filled by initAddMoreAttention and cleared after a successful
         * request; an empty list means there is nothing left to follow.
         */
        private List<String> attentionUserIdList = new ArrayList<String>();

        private Context mContext;

        private ActivityHttpHelper mActivityHttpHelper;

        public AddMoreAttentionView(Context context) {
                super(context);
                init(context);
        }

        public AddMoreAttentionView(Context context, AttributeSet attrs) {
                super(context, attrs);
                init(context);
        }

        public AddMoreAttentionView(Context context, AttributeSet attrs, int defStyle) {
                super(context, attrs, defStyle);
                init(context);
        }

        /**
         * initData only builds the HTTP helper and does not read mContext, so running it before
         * mContext is assigned does no harm.
         */
        private void init(Context context) {
                initData();
                this.mContext = context;
                setOnClickListener(this);
        }

        private AddAttentionActivity mActivity;

        public void initAddMoreAttention(AddAttentionActivity mActivity, List<UserInfo> attentionInfo) {
                this.mActivity = mActivity;
                // Clearing first means each call replaces the previous set rather than adding to
                // it; duplicate users in the input produce duplicate IDs.
                attentionUserIdList.clear();
                for (UserInfo info : attentionInfo) {
                        attentionUserIdList.add(String.valueOf(info.getUserID()));
                }
        }

        private void initData() {
                mActivityHttpHelper = new ActivityHttpHelper(this, this);
        }

        private void loadData() {
                try {
                        StringBuffer attentionIds = new StringBuffer();
                        BaseIndexRequestInfo info = new BaseIndexRequestInfo();
                        info.setUserID(LoginManager.getInstance().getmInfo().getUserID());
                        // Each ID is followed by a pipe, so IDs 12 and 34 become the parameter
                        // "12|34|", trailing separator included.
                        for (String attenionId : attentionUserIdList) {
                                attentionIds.append(attenionId + "|");
                        }
                        info.setAddAttUserID(attentionIds.toString());
                        info.setType(1);

                        String prames = info.toPrames();
                        String baseUrl = "http://app.service.example/api/AddAttention?";
                        String url = baseUrl + prames;
                        mActivityHttpHelper.sendGetRequest(mContext, url, MyValues.getInstance().TIME_OUT);
                } catch (Exception e) {
                        e.printStackTrace();
                }

        }

        @Override
        public void onClick(View v) {
                // With no IDs left, no request is made and the click only shows a toast.
                if (null != attentionUserIdList && attentionUserIdList.size() > 0) {
                        loadData();
                } else {
                        // 弹出提示
                        ToastUtil.showToast(mContext, mContext.getString(R.string.all_add_collect_succeed_toast));
                }
        }

        @Override
        public Object getData(String json) {
                // HttpUtil.dataSwitch turns the response into the object passed to uiDataSuccess,
                // which casts it to a ResultWrapper.
                return HttpUtil.dataSwitch(json, null);
        }

        @Override
        public void uiDataError(VolleyError error) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.add_attention_fail));
                error.printStackTrace();
        }

        @Override
        public void uiDataSuccess(Object data) {
                try {
                        // A code of 1 means success. Any other code, or data that isn't a
                        // ResultWrapper, shows the failure toast and keeps the list, so the user
                        // can click again to retry.
                        ResultWrapper<?> rw = (ResultWrapper<?>) data;
                        if (rw.getCode() == 1) {
                                attentionUserIdList.clear();
                                mActivity.addAttentionSucceed();
                                ToastUtil.showToast(mContext, mContext.getString(R.string.add_attention_succeed));
                        } else {
                                ToastUtil.showToast(mContext, mContext.getString(R.string.add_attention_fail));
                        }
                } catch (Exception e) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.add_attention_fail));
                        e.printStackTrace();
                }
        }

}
