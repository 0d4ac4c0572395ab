/*
 * A floating panel collects free-text feedback and sends it to a remote service as a GET request.
 * A text watcher keeps a character counter up to date and enables the submit button only while the
 * field holds text. A click builds the request URL from the content and passes it to an
 * ActivityHttpHelper. This view is both the listener and the parser for that helper, so replies
 * come back through getData and then uiDataSuccess or uiDataError. On success the server's message
 * is shown as a toast and removeFloatView is called on the shared CocFloatViewManager.
 */
package com.zalrezo.gundam.coc.floatview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.base.CocBaseFloat;
import com.zalrezo.gundam.coc.manager.CocFloatViewManager;
import com.zalrezo.gundam.coc.model.CocMainPageInfo;
import com.zalrezo.gundam.coc.model.request.CocFeedBackRequestInfo;
import com.zalrezo.gundam.coc.view.MyToast;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

public class CocFeedbackFv extends CocBaseFloat implements View.OnClickListener, IUIDataListener, IAnalysisJson {

    /**
     * Created in initData and created again on every submit; both times this view is passed as
     * both the UI listener and the JSON parser.
     */
    private ActivityHttpHelper mActivityHttpHelper;

    private TextView mSubimtTv;
    private EditText mContentTv;
    private TextView mInputNumTv;

    public CocFeedbackFv(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.coc_feedback_detail, this);
        mSubimtTv = (TextView) findViewById(R.id.btn_feedback_simbit);
        mContentTv = (EditText) findViewById(R.id.et_feedback_content);
        mInputNumTv = (TextView) findViewById(R.id.tv_feedback_input_num);
    }

    @Override
    public void initData() {
        mActivityHttpHelper = new ActivityHttpHelper(this, this);
    }

    @Override
    public void initListener() {
        // Starts disabled because the field is empty when the panel first appears;
        // afterTextChanged is what turns it on.
        mSubimtTv.setEnabled(false);
        mSubimtTv.setOnClickListener(this);
        mContentTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = s.length();
                // Counter shows the current length against 200, so 37 typed characters display as
                // "37/200".
                mInputNumTv.setText(number + "/200");
                // A length of zero greys out the button and disables it, so clearing the field
                // also blocks submission again.
                if (number == 0) {
                    mSubimtTv.setBackgroundResource(R.drawable.coc_btn_big_grey);
                    mSubimtTv.setEnabled(false);
                } else {
                    mSubimtTv.setBackgroundResource(R.drawable.coc_btn_big_green_style);
                    mSubimtTv.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(final View v) {
        try {
            String content = mContentTv.getText().toString();
            // Repeats the button's enabled rule, so an empty string never reaches the network even
            // if a click slips through.
            if (content == null || content.equals("")) return;
            mActivityHttpHelper = new ActivityHttpHelper(this, this);
            CocFeedBackRequestInfo cocFeedBackRequestInfo = new CocFeedBackRequestInfo();
            cocFeedBackRequestInfo.setFeedBackInfo(content);
            // The feedback text goes into the query string built by toPrames, so the whole message
            // is part of the URL.
            String url = "http://service.example/api/FeedBack?" + cocFeedBackRequestInfo.toPrames();
            // The timeout comes from the shared MyValues singleton rather than being set per
            // panel.
            mActivityHttpHelper.sendGetRequest(getContext(), url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object getData(String data) {
        // Parser hook for the helper; whatever dataSwitch returns is the object later cast in
        // uiDataSuccess.
        return HttpUtil.dataSwitch(data);
    }

    @Override
    public void uiDataSuccess(Object response) {
        try {
            // Only the message is read and the result code is not checked, so any reply that
            // parses is toasted and closes the panel; a failed cast is caught below and just
            // printed.
            ResultWrapper<CocMainPageInfo> result = (ResultWrapper<CocMainPageInfo>) response;
            MyToast.showToast(getContext(), result.getMsg());
            CocFloatViewManager.getInstance().removeFloatView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uiDataError(VolleyError error) {
        // Every transport error gets the same fixed failure text, and the panel stays open so the
        // user can retry.
        MyToast.showToast(getContext(), "提交失败");
    }

    /**
     * Keeps the base class layout parameters unchanged.
     */
    @Override
    protected void setParams(WindowManager.LayoutParams params) {
        super.setParams(params);
    }
}
