package com.beltato.core.basecontent.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.utils.KeyValue;
import com.sun.net.httpserver.HttpServer;
import com.zalrezo.util.MD5Util;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/** The HTTP round trip every server job rests on: helper -> Volley queue -> server -> listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityHttpHelperTest {

    private HttpServer server;
    private String base;
    private final AtomicReference<String> seenUri = new AtomicReference<>();
    private final AtomicReference<String> seenSerial = new AtomicReference<>();
    private final AtomicReference<Object> success = new AtomicReference<>();
    private final AtomicReference<VolleyError> error = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        String host = "127.0.0.1";
        server = HttpServer.create(new InetSocketAddress(host, 0), 0);
        server.createContext("/api/", exchange -> {
            seenUri.set(exchange.getRequestURI().toString());
            seenSerial.set(exchange.getRequestHeaders().getFirst("Content-Serial"));
            boolean ok = exchange.getRequestURI().getPath().endsWith("/GetList");
            byte[] body = (ok ? "{\"Code\":1,\"Msg\":\"成功\"}" : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(ok ? 200 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://" + host + ":" + server.getAddress().getPort();
        VolleyHttpManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private ActivityHttpHelper newHelper() {
        return new ActivityHttpHelper(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object data) {
                success.set(data);
            }

            @Override
            public void uiDataError(VolleyError e) {
                error.set(e);
            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String json) {
                try {
                    return new JSONObject(json).getString("Msg");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    private void awaitResult() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (success.get() == null && error.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void getReachesServerSignedAndParsedResultReachesListener() throws Exception {
        String head = base + "/api/GetList?Page=1";
        newHelper().sendGetRequest(RuntimeEnvironment.getApplication(), head, 5000);
        awaitResult();

        assertNull(error.get());
        assertEquals("成功", success.get());
        // The URL carries &K=<index>, and Content-Serial signs the whole URL with keys[K].
        String uri = seenUri.get();
        int k = Integer.parseInt(uri.substring(uri.indexOf("&K=") + 3));
        assertEquals(MD5Util.MD5(head + "&K=" + k + KeyValue.keys[k]), seenSerial.get());
    }

    @Test
    public void httpErrorReachesUiDataError() throws Exception {
        newHelper().sendGetRequest(RuntimeEnvironment.getApplication(), base + "/api/Missing?Page=1", 5000);
        awaitResult();

        assertNull(success.get());
        assertNotNull(error.get());
        assertEquals(500, error.get().networkResponse.statusCode);
    }
}
