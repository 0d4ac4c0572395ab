/*
 * Shows an app update offer (name, size, change text), starts the download through DownloadManager
 * and tracks it through broadcasts on the MyValues UPLOAD_PROGRESS action, whose "type" extra is
 * onLoading, onSuccess or onFailure. onCreate builds and fills the views, attaches the click
 * handlers and registers the receiver, then sets cancelability by whether the update is compulsory
 * and restores the view from the "uploadStatus" preference. The text of downloadingTx doubles as
 * state: on click it decides whether to install the app or reset the view for a retry. The
 * receiver is unregistered on success or failure and again in dismiss, where the repeated call's
 * exception is swallowed.
 */
package com.zalrezo.gundam.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.download.DownLoadCompleteReceiver;
import com.zalrezo.gundam.download.DownloadManager;
import com.zalrezo.gundam.model.UpdateInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.view.UpdateProgress;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;

public class UpdateDialog extends Dialog {

    private TextView appName;
    private TextView appSize;
    private TextView contentTx;
    private TextView updateTx;
    private TextView downloadingTx;
    private UpdateProgress progressBar;

    private Context context;
    private UpdateInfo info;
    private DownloadManager manager;

    private String apkFile;

    /**
     * manager may be null; in that case the update and install clicks do nothing.
     */
    public UpdateDialog(Context context, UpdateInfo info,
                        DownloadManager downloadManager) {
        super(context, R.style.NoTitleDialog);
        this.context = context;
        this.info = info;
        this.manager = downloadManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_version_update);
        initView();
        setInfo();
        initListenter();
        registerBoradcastReceiver();

        // A compulsory update cannot be closed with back or by touching outside; a failure or an
        // install click later re-enables this only for non-compulsory updates.
        if (info.isIsCompulsory()) {
            this.setCancelable(false);
            this.setCanceledOnTouchOutside(false);
        } else {
            this.setCancelable(true);
            this.setCanceledOnTouchOutside(true);
        }
        // The default "end" leaves the initial view; "begin" switches straight to the progress
        // view, so reopening the dialog during a download does not offer to start another one.
        String status = SharepreferenceUtils.getSharedPreferencesToString("uploadStatus", "end");
        if ("begin".equals(status)) {//正在下载中
            updateTx.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            downloadingTx.setVisibility(View.VISIBLE);

        } else if ("success".equals(status)) {
            if (!TextUtils.isEmpty(apkFile)) {
                downloadingTx
                        .setText(context
                                .getString(R.string.check_version_install_app));
            }

        } else if ("failure".equals(status)) {
            if (!TextUtils.isEmpty(apkFile)) {
                downloadingTx
                        .setText(context
                                .getString(R.string.check_version_download_failure));
            }
        }
    }

    private void initView() {
        appName = (TextView) this.findViewById(R.id.app_name);
        appSize = (TextView) this.findViewById(R.id.app_size);
        contentTx = (TextView) this.findViewById(R.id.content_tx);
        updateTx = (TextView) this.findViewById(R.id.update_tx);
        downloadingTx = (TextView) this.findViewById(R.id.downloading_tx);
        progressBar = (UpdateProgress) this.findViewById(R.id.update_pro);
        // Starts at 0; onLoading broadcasts then move the bar through updateProgress.
        progressBar.setProgress(0);
    }

    private void setInfo() {
        if (info != null) {
            appName.setText(info.getAppName());
            // The size is shown with an "M" suffix, so a size of 12 becomes "12M".
            appSize.setText(String.valueOf(info.getSize()) + "M");
            contentTx.setText(info.getUpdateContent());
        }

    }

    private void initListenter() {
        updateTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (manager != null) {
                        int netType = Util.getNetWorkType(context);

                        // Only network types 3 and 4 from Util.getNetWorkType start the download;
                        // any other value shows a retry toast.
                        if (netType == 4 || netType == 3) {
                            manager.uploadAppVersion();
                            progressBar.setProgress(0);
                            // Hides the update button and shows the progress bar and status text,
                            // the same view that a "begin" status restores in onCreate.
                            updateTx.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            downloadingTx.setVisibility(View.VISIBLE);
                        } else {
                            // Duration 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(context, "网络不给力,请重试", 0).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        downloadingTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status text acts as a state flag: the install string means the download
                // finished, the failure string means it failed; any other text ignores the click.
                if (context.getString(R.string.check_version_install_app).equals(
                        downloadingTx.getText().toString())) {
                    if (!info.isIsCompulsory()) {
                        UpdateDialog.this.setCancelable(true);
                        UpdateDialog.this.setCanceledOnTouchOutside(true);
                    }
                    if (manager != null) {
                        // Installs from DownLoadCompleteReceiver.APP_PATH, not from apkFile.
                        manager.installApp(BaseApplication.getInstance(),
                                DownLoadCompleteReceiver.APP_PATH);
                    }
                } else if (context.getString(R.string.check_version_download_failure).equals(
                        downloadingTx.getText().toString())) {
                    // The text is reset to the downloading string before it is hidden, so the next
                    // attempt starts with neutral text and the update button visible again.
                    downloadingTx.setText(context.getString(R.string.check_version_downloading));
                    updateTx.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    downloadingTx.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Also callable from outside the dialog; any error from the progress view is only logged.
     */
    public void updateProgress(int progress) {
        try {
            progressBar.setProgress(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");

            if ("onLoading".equals(type)) {
                // A missing "numProgress" extra gives 0, which resets the bar.
                int progress = intent.getIntExtra("numProgress", 0);
                updateProgress(progress);
            } else if ("onSuccess".equals(type)) {

                downloadingTx.setText(context.getString(R.string.check_version_install_app));
                // After success the receiver is removed, so later progress broadcasts no longer
                // reach this dialog.
                unregisterReceiver();

            } else if ("onFailure".equals(type)) {
                if (!info.isIsCompulsory()) {
                    UpdateDialog.this.setCancelable(true);
                    UpdateDialog.this.setCanceledOnTouchOutside(true);
                }

                downloadingTx.setText(context.getString(R.string.check_version_download_failure));
                unregisterReceiver();

            }

        }
    };

    /**
     * Registered on the dialog's context; a registration error is swallowed, leaving the dialog
     * without progress updates.
     */
    public void registerBoradcastReceiver() {
        try {
            IntentFilter registerSuccese = new IntentFilter();
            registerSuccese.addAction(MyValues.getInstance().UPLOAD_PROGRESS);
            context.registerReceiver(myReceiver, registerSuccese);
        } catch (Exception e) {
        }
    }

    /**
     * 解注册广播
     */
    public void unregisterReceiver() {
        // Not guarded, unlike dismiss: a second unregister of the same receiver throws
        // IllegalArgumentException.
        context.unregisterReceiver(myReceiver);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The receiver may already be gone after success or failure, so the exception from a
        // repeated unregister is ignored.
        try {
            context.unregisterReceiver(myReceiver);
        } catch (Exception e) {
        }
    }
}
