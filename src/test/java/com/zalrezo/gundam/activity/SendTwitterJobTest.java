package com.zalrezo.gundam.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.R;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** Composing a post with an attached script and publishing it. */
@RunWith(RobolectricTestRunner.class)
public class SendTwitterJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Test
    public void publishesAPostWithItsScript() throws Exception {
        AppTestSupport.login("13800000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendTwitterActivity.class)
                .putExtra("script_id_key", 503L).putExtra("script_name_key", "酷跑自动刷金币")
                .putExtra("script_ico_path_key", "http://res.example/files/script/503.png");
        final Activity a = Robolectric.buildActivity(SendTwitterActivity.class, intent).setup().get();
        final String text = "新帖子" + System.nanoTime();
        ((EditText) a.findViewById(R.id.send_twitter_content_et)).setText(text);
        a.findViewById(R.id.send_twitter_send_tv).performClick();
        assertTrue("not published", AppTestSupport.waitFor(() -> a.isFinishing(), 100));

        Map<?, ?> data = (Map<?, ?>) new ObjectMapper().readValue(new java.net.URL(
                "http://api.example/api/MyReleaseListV6?UserID=103&GameOrScript=2&PageSize=100"), Map.class).get("Data");
        boolean found = false;
        for (Object o : (List<?>) data.get("rdata")) {
            Map<?, ?> t = (Map<?, ?>) o;
            found |= String.valueOf(t.get("TwitterContent")).endsWith(text) && ((Number) t.get("ScriptID")).longValue() == 503;
        }
        assertTrue("post with its script not on the server", found);
    }
}
