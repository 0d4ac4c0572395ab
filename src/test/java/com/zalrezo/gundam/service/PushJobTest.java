package com.zalrezo.gundam.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.beltato.core.utils.KeyValue;
import com.umeng.message.PushAgent;
import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.activity.Html5PageActivity;
import com.zalrezo.gundam.model.AdResultInfoItem;
import com.zalrezo.gundam.utils.MyValues;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import backend.BackendServer;

/** An encoded push message handed to the push stand-in reaches MyPushIntentService and becomes its notification. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Test
    public void encodedSystemMessageBecomesANotificationOpeningItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String custom = "{\"Code\":1,\"msgtype\":12,\"Data\":{\"Title\":\"暑期活动\",\"Content\":\"点击查看\","
                + "\"Ico\":\"http://res.example/files/push/ico.png\",\"Url\":\"http://app.example/h5/summer.html\",\"IfTest\":0}}";
        Cipher des = Cipher.getInstance("DES/CBC/PKCS5Padding");
        des.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(
                new DESKeySpec(KeyValue.DESkey.getBytes("UTF-8"))), new IvParameterSpec(KeyValue.DESIV.getBytes("UTF-8")));
        JSONObject body = new JSONObject().put("title", "推送").put("text", "推送")
                .put("custom", Base64.encodeToString(des.doFinal(custom.getBytes("UTF-8")), Base64.NO_WRAP));
        PushAgent.getInstance(app).deliver(new JSONObject().put("msg_id", "m1").put("display_type", "custom")
                .put("body", body).toString());

        Intent delivered = shadowOf(app).getNextStartedService();
        assertEquals(MyPushIntentService.class.getName(), delivered.getComponent().getClassName());
        Robolectric.buildService(MyPushIntentService.class, delivered).create().startCommand(0, 1);

        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue("no notification", AppTestSupport.waitFor(() -> shadowOf(nm).getNotification(0) != null, 100));
        Intent open = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(Html5PageActivity.class.getName(), open.getComponent().getClassName());
        AdResultInfoItem page = (AdResultInfoItem) open.getSerializableExtra(MyValues.getInstance().TOPIC_TO_HTML5_INTENT);
        assertEquals("http://app.example/h5/summer.html", page.getAdUrl());
        assertEquals("暑期活动", page.getAdName());
    }
}
