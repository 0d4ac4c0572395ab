package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Random;

/**
 * Stand-in for a platform's own app on the device (Weibo, QQ, WeChat), not the real thing: asked by UMShareAPI
 * to sign in, it answers at once with the account that is signed in to it on this device for the platform asked
 * (made on first use and kept): uid, name and the URL of its avatar.
 */
public class PlatformAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String platform = getIntent().getStringExtra("platform");
        SharedPreferences accounts = getSharedPreferences("platform_app_accounts", MODE_PRIVATE);
        long uid = accounts.getLong(platform, 0);
        if (uid == 0) {
            uid = 1000000000L + new Random().nextInt(1000000000);
            accounts.edit().putLong(platform, uid).commit();
        }
        setResult(RESULT_OK, new Intent().putExtra("uid", String.valueOf(uid))
                .putExtra("name", platform + "用户" + uid % 100000)
                .putExtra("iconurl", "http://avatar.platform.example/" + platform.toLowerCase() + "/" + uid + ".png"));
        finish();
    }
}
