package com.zalrezo.gundam.coc.floatview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.base.CocBaseFloat;
import com.zalrezo.gundam.coc.model.CocQuestionInfo;
import com.zalrezo.gundam.coc.model.CocQuestionListInfo;
import com.zalrezo.gundam.coc.model.CocRootResultInfo;
import com.zalrezo.gundam.coc.model.request.CocUserIDRequestInfo;
import com.zalrezo.gundam.coc.uitl.HttpConstants;
import com.zalrezo.gundam.coc.view.MyToast;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

/**
 * Root帮助：手机没有root时显示如何获取root，以及常见问题（留言墙）
 */
public class CocRootHelperFv extends CocBaseFloat implements IUIDataListener, IAnalysisJson {

    private TextView mRootNameTv;
    private TextView mRootInfoTv;
    private LinearLayout mQuestionLly;

    public CocRootHelperFv(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.coc_root_helper_fv, this);
        mRootNameTv = (TextView) findViewById(R.id.tv_coc_root_name);
        mRootInfoTv = (TextView) findViewById(R.id.tv_coc_root_info);
        mQuestionLly = (LinearLayout) findViewById(R.id.lly_coc_root_question);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void addFloat() {
        super.addFloat();
        loadData();
    }

    public void loadData() {
        try {
            String params = new CocUserIDRequestInfo().toPrames();
            new ActivityHttpHelper(this, this).sendGetRequest(getContext(),
                    HttpConstants.API_GET_ROOT_INFO + params, MyValues.getInstance().TIME_OUT);
            new ActivityHttpHelper(mQuestionListener, mQuestionListener).sendGetRequest(getContext(),
                    HttpConstants.API_GET_QUESTIONLIST_INFO + params, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object getData(String data) {
        return HttpUtil.dataSwitch(data, CocRootResultInfo.class);
    }

    @Override
    public void uiDataSuccess(Object response) {
        try {
            ResultWrapper<CocRootResultInfo> result = (ResultWrapper<CocRootResultInfo>) response;
            if (result.getCode() != 1) {
                MyToast.showToast(getContext(), result.getMsg());
            } else if (result.getData() != null && result.getData().getRdata() != null) {
                mRootNameTv.setText(result.getData().getRdata().getRootName());
                mRootInfoTv.setText(result.getData().getRdata().getRootInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uiDataError(VolleyError error) {
        MyToast.showToast(getContext(), "获取失败");
    }

    /**
     * 常见问题列表
     */
    private QuestionListener mQuestionListener = new QuestionListener();

    private class QuestionListener implements IUIDataListener, IAnalysisJson {

        @Override
        public Object getData(String data) {
            return HttpUtil.dataSwitch(data, CocQuestionListInfo.class);
        }

        @Override
        public void uiDataSuccess(Object response) {
            try {
                ResultWrapper<CocQuestionListInfo> result = (ResultWrapper<CocQuestionListInfo>) response;
                if (result.getCode() != 1 || result.getData() == null || result.getData().getRdata() == null) return;
                mQuestionLly.removeAllViews();
                for (CocQuestionInfo info : result.getData().getRdata()) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.coc_root_helper_question_item, mQuestionLly, false);
                    ((TextView) view.findViewById(R.id.tv_coc_question_title)).setText(info.getTitle());
                    ((TextView) view.findViewById(R.id.tv_coc_question_detail)).setText(info.getQDetail());
                    mQuestionLly.addView(view);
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
}
