package com.zalrezo.gundam.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.LoginResultInfo;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.request.CommitCommentRequesInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.UpDateVersionUtil;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.ActionBarFactory;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

/**
 * 意见反馈：输入内容后提交，成功后关闭页面
 */
public class FeedbackActivity extends BaseLocalActionbarActivity implements View.OnClickListener,
        IUIDataListener, IAnalysisJson {

    private EditText mContentEt;
    private TextView mInputNumTv;
    private TextView mSubmitTv;
    private ActivityHttpHelper mActivityHttpHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_feedback_activity);
    }

    @Override
    public void initView() {
        mContentEt = (EditText) findViewById(R.id.screens_feedback_content_et);
        mInputNumTv = (TextView) findViewById(R.id.screens_feedback_num_tv);
        mSubmitTv = (TextView) findViewById(R.id.screens_feedback_submit_tv);
    }

    @Override
    public void initListener() {
        // 内容为空时不能提交
        mSubmitTv.setEnabled(false);
        mSubmitTv.setOnClickListener(this);
        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mInputNumTv.setText(s.length() + "/200");
                mSubmitTv.setEnabled(s.toString().trim().length() > 0);
            }
        });
    }

    @Override
    public void initData() {
        mActivityHttpHelper = new ActivityHttpHelper(this, this);
    }

    @Override
    public void initActionBar() {
        new ActionBarFactory().initActionbarForUnRight(this, getString(R.string.screens_feedback_title), null);
    }

    @Override
    public void onClick(View v) {
        String content = mContentEt.getText().toString().trim();
        if (content.length() == 0) {
            return;
        }
        try {
            LoginResultInfo user = LoginManager.getInstance().getmInfo();
            CommitCommentRequesInfo info = new CommitCommentRequesInfo();
            info.setUserID(user.getUserID());
            info.setUserName(user.getUserName());
            info.setFeedBackInfo(content);
            info.setAppVersion(UpDateVersionUtil.getPackageVersionName(BaseApplication.getInstance(),
                    BaseApplication.getInstance().getPackageName()));
            info.setSysVersion(Build.VERSION.RELEASE);
            info.setTelType(Build.MODEL);
            String url = "http://app.service.example/api/FeedBack?" + info.toPrames();
            CLog.sysout("意见反馈URL=" + url);
            mSubmitTv.setEnabled(false);
            mActivityHttpHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object getData(String json) {
        return HttpUtil.dataSwitch(json);
    }

    @Override
    public void uiDataSuccess(Object data) {
        ResultWrapper<?> wrapper = (ResultWrapper<?>) data;
        if (wrapper != null && wrapper.getCode() != null && wrapper.getCode() == 1) {
            ToastUtil.showMidToast(this, wrapper.getMsg());
            finish();
        } else {
            mSubmitTv.setEnabled(true);
            ToastUtil.showMidToast(this, wrapper == null ? getString(R.string.screens_feedback_failed) : wrapper.getMsg());
        }
    }

    @Override
    public void uiDataError(VolleyError error) {
        mSubmitTv.setEnabled(true);
        ToastUtil.showMidToast(this, getString(R.string.screens_feedback_failed));
    }
}
