package com.zalrezo.gundam.coc.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.CocConstants;
import com.zalrezo.gundam.coc.view.CocOptionChannelDialog;
import com.zalrezo.util.PackageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Start screen for the game. Start launches the game directly only when exactly one matching
 * package is installed.
 */
public class CocGuiActivity extends Activity implements View.OnClickListener {

    private TextView mStartTv;
    private ImageView mCloseIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.coc_start_fv);
        mStartTv = (TextView) findViewById(R.id.btn_start);
        mCloseIv = (ImageView) findViewById(R.id.iv_coc_close);
        mStartTv.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mStartTv.getId()) {
            List<PackageInfo> packageInfos = getCocPackInfo();
            // getCocPackInfo never returns null. When no package matches, the dialog is shown with
            // an empty list.
            if(packageInfos != null && packageInfos.size() ==1) {
                PackageUtil.lanuchApk(CocGuiActivity.this, packageInfos.get(0).packageName);
            }else{
                new CocOptionChannelDialog(CocGuiActivity.this, packageInfos).show();
            }
        } else if (v.getId() == mCloseIv.getId()) {
            finish();
        }
    }
    
    private List<PackageInfo> getCocPackInfo(){
        List<PackageInfo> packageInfos = new ArrayList<PackageInfo>();
        List<PackageInfo> infos = PackageUtil.getUserApp(this);
        for (PackageInfo info : infos) {
            // Uses contains, not equals, so any package name that includes COC_PACKAGE_NAME also
            // counts as a match.
            if (info.packageName.contains(CocConstants.COC_PACKAGE_NAME)) {
                packageInfos.add(info);
            }
        }
        return packageInfos;
    }

}
