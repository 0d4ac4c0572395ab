package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the Umeng push SDK's UMessage, not the real thing: reads the fields the app uses
 * from the message JSON ({"msg_id", "display_type", "body": {...}, "extra": {...}}).
 */
public class UMessage {

    public String msg_id;
    public String display_type;
    public int random_min;
    public String title;
    public String ticker;
    public String text;
    public String after_open;
    public boolean play_vibrate;
    public boolean play_sound;
    public boolean play_lights;
    public String custom;
    public Map<String, String> extra;

    private final JSONObject mRaw;

    public UMessage(JSONObject json) throws JSONException {
        mRaw = json;
        msg_id = json.getString("msg_id");
        display_type = json.getString("display_type");
        random_min = json.optInt("random_min");
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title");
        ticker = body.optString("ticker");
        text = body.optString("text");
        after_open = body.optString("after_open");
        play_vibrate = body.optBoolean("play_vibrate", true);
        play_sound = body.optBoolean("play_sound", true);
        play_lights = body.optBoolean("play_lights", true);
        custom = body.optString("custom");
        JSONObject ex = json.optJSONObject("extra");
        if (ex != null) {
            extra = new HashMap<String, String>();
            Iterator<String> keys = ex.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, ex.getString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return mRaw;
    }
}
