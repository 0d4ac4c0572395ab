package com.zalrezo.gundam.redenvelop.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.redenvelop.model.ShufflingInfo;
import com.zalrezo.gundam.redenvelop.view.ShufflingTextView;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.UpDateVersionUtil;
import com.zalrezo.gundam.view.index.IndexListView;
import com.zalrezo.gundam.view.search.SearchView;
import com.zalrezo.util.PackageUtil;
import com.zalrezo.util.ToastUtil;

import java.util.Arrays;

/**
 * 抢红包入口页：显示微信版本与轮播提示，开始按钮打开微信
 * WHERE_TO_REDPAGE 1：从欢迎页进入，退出时进入首页；2：从其它页面进入，退出时直接关闭
 */
public class RedGuiActivity extends Activity implements View.OnClickListener {

    private static final String WX_PACKAGE_NAME = "com.tencent.mm";

    private int mToWhere;

    private TextView mStartTv;
    private ImageView mCloseIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.screens_red_gui_activity);
        mToWhere = getIntent().getIntExtra(MyValues.getInstance().WHERE_TO_REDPAGE, 2);

        mStartTv = (TextView) findViewById(R.id.screens_red_start_tv);
        mCloseIv = (ImageView) findViewById(R.id.screens_red_close_iv);
        TextView versionTv = (TextView) findViewById(R.id.screens_red_wx_version_tv);
        ShufflingTextView shufflingTv = (ShufflingTextView) findViewById(R.id.screens_red_shuffling_tv);

        String wxVersion = UpDateVersionUtil.getWXinfo(this);
        versionTv.setText("".equals(wxVersion) ? getString(R.string.screens_red_no_wx)
                : String.format(getString(R.string.screens_red_wx_version), wxVersion));

        ShufflingInfo info = new ShufflingInfo();
        info.setShufflingContent(Arrays.asList(getResources().getStringArray(R.array.screens_red_shuffling_tips)));
        info.setShufflingTime(3000);
        shufflingTv.setShufflingInfo(info);

        mStartTv.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mStartTv.getId()) {
            if (PackageUtil.isPackageInstalled(this, WX_PACKAGE_NAME)) {
                PackageUtil.lanuchApk(this, WX_PACKAGE_NAME);
            } else {
                ToastUtil.showMidToast(this, getString(R.string.screens_red_no_wx));
            }
        } else if (v.getId() == mCloseIv.getId()) {
            exit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 从欢迎页进入时，退出后进入首页
     */
    private void exit() {
        if (mToWhere == 1) {
            String className = SearchView.class.getName();
            if (LoginManager.getInstance().isLogin()) {
                className = IndexListView.class.getName();
            }
            IntentUtil.toGunDamMainActivity(this, className);
        }
        finish();
    }
}
