/*
 * Handles Umeng push messages. onMessage parses the JSON body into a UMessage and copies its
 * fields into a UmmPushResultInfo. When a custom payload is present, it DES-decodes the payload
 * into a JPushModeInfo and records its message type. setPushType then dispatches on that type to a
 * UMMpushManager notification method, a topic version update, or nothing. msgType is an instance
 * field shared by these steps, so getUmmPushResultInfo must run before setPushType reads it.
 */
package com.zalrezo.gundam.service;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalrezo.gundam.manager.TopicManager;
import com.zalrezo.gundam.manager.UMMpushManager;
import com.zalrezo.gundam.model.JPushModeInfo;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.UmmPushResultInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.DesUtils;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.beltato.core.utils.KeyValue;
import com.umeng.common.message.Log;
import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * 友盟推送消息处理
 */
public class MyPushIntentService extends UmengBaseIntentService {

    private static final String TAG = MyPushIntentService.class.getName();

    /**
     * Assigned only when a custom payload decodes successfully. A later message with no payload,
     * or one that fails to decode, therefore reuses the previous value.
     */
    private int msgType;// 当前的消息code

    /**
     * 接收push消息
     */
    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        try {
            String message = intent.getStringExtra("body");

            // Any failure in parsing or dispatching is logged and swallowed, so one bad message
            // does not stop later ones.
            UMessage msg = new UMessage(new JSONObject(message));
            String messages = msg.getRaw().toString();

            intent.putExtra("body", message);

            CLog.d("SHADOW_ZENG", "message=" + message);
            CLog.d("SHADOW_ZENG", "custom=" + msg.custom);
            CLog.d("SHADOW_ZENG", "title=" + msg.title);
            CLog.d("SHADOW_ZENG", "text=" + msg.text);

            UmmPushResultInfo info = getUmmPushResultInfo(msg);

            setPushType(messages, info);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Types 6, 7, 11 and 12 each have their own notification method, types 1 to 4 are ignored, and
     * type 5 updates topics. Every other value, including the initial 0 when no type was ever
     * decoded, gets the default notification.
     */
    private void setPushType(String messages, UmmPushResultInfo info) {
        switch (msgType) {
            case 6:
                UMMpushManager.getInstance().setNotification6(getApplicationContext(), info,
                        messages);
                break;
            case 7:
                UMMpushManager.getInstance().setNotification7(getApplicationContext(), info,
                        messages);
                break;
            case 11:
                UMMpushManager.getInstance().setNotification11(getApplicationContext(), info,
                        messages);
                break;
            case 12:
                UMMpushManager.getInstance().setNotification12(getApplicationContext(), info,
                        messages);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                break;
            case 5:
                // Type 5 with an empty version does nothing. A non-numeric version makes parseInt
                // throw, which onMessage catches and logs.
                if (!TextUtils.isEmpty(info.getCustomInfo().getVersion()))
                    TopicManager.getInstance().updateTopicForVersion(getApplicationContext(),
                            Integer.parseInt(info.getCustomInfo().getVersion()));
                break;
            default:// 默认
                UMMpushManager.getInstance().setNotificationDefault(getApplicationContext(), info,
                        messages);
                break;
        }
    }

    /**
     * 设置自定义消息的内容
     * @param msg
     * @return
     * @throws Exception
     */
    @NonNull
    private UmmPushResultInfo getUmmPushResultInfo(UMessage msg) throws Exception {
        // The standard fields are copied first, so info carries them even when the custom payload
        // is missing or fails to decode.
        UmmPushResultInfo info = new UmmPushResultInfo();

        info.setMsgId(msg.msg_id);
        info.setDisplayType(msg.display_type);

        info.setRandomMin(msg.random_min);

        info.setTitle(msg.title);
        info.setTicker(msg.ticker);
        info.setText(msg.text);

        info.setAfterOpen(msg.after_open);

        info.setPlayVibrate(msg.play_vibrate);
        info.setPlaySound(msg.play_sound);
        info.setPlayLights(msg.play_lights);

        info.setCustom(msg.custom);
        info.setExtra(msg.extra);

        try {
            // 得到自定义消息
            if (msg.custom != null && msg.custom.trim().length() > 0) {

                // The custom text is decrypted with the DES key and IV from KeyValue, then
                // HttpUtil.dataSwitch parses it into a wrapper that holds both the data and the
                // message type.
                String custom = DesUtils.decode(msg.custom, KeyValue.DESkey, KeyValue.DESIV);

                ResultWrapper<?> result = HttpUtil.dataSwitch(custom, JPushModeInfo.class);
                JPushModeInfo customInfo = (JPushModeInfo) result.getData();
                info.setCustomInfo(customInfo);
                // Set after customInfo, so a decode or cast failure earlier in the block leaves
                // the old msgType in place.
                msgType = result.getMsgtype();
            }

        } catch (Exception e) {
            e.printStackTrace();
            CLog.e("SHADOW_ZENG", e.toString());
        }

        return info;
    }

    /**
     * 根据用户的操作发送消息
     * @param msg
     * @param isClickOrDismissed
     */
    private void isOpenMsg(UMessage msg, boolean isClickOrDismissed) {
        // true reports a click on the notification to Umeng's UTrack; false reports a dismissal.
        if (isClickOrDismissed) {
            // 当用户点击通知时
            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
        } else {
            // 当用户忽略通知时
            UTrack.getInstance(getApplicationContext()).trackMsgDismissed(msg);
        }
    }
}
