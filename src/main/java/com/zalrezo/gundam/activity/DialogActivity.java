package com.zalrezo.gundam.activity;

/**
 * 下载root工具的dialog页面，与RootDownDialogActivity相同（IntentUtil.toDialogActivity）
 */
public class DialogActivity extends RootDownDialogActivity {
}
