package com.zalrezo.gundam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.beltato.download.kernel.DownloadService;
import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.js.JsCallAndroid;
import com.zalrezo.gundam.model.AdResultInfoItem;
import com.zalrezo.gundam.model.TopicsInfo;
import com.zalrezo.gundam.utils.IntentUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;

/** The in-app web pages and the JsCallAndroid bridge, called as a page calls it. */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Before
    public void appStarted() {
        ((BaseApplication) app()).initParams(); // as the launcher screen does
    }

    @Test
    public void adLinkOpensItsPageWithItsTitle() {
        AdResultInfoItem ad = new AdResultInfoItem();
        ad.setAdUrl("http://app.example/h5/ad.html");
        ad.setAdName("新版活动");
        IntentUtil.toTemporary(caller(), ad, 2);

        Activity page = Robolectric.buildActivity(Html5PageActivity.class, next()).setup().get();
        assertEquals("http://app.example/h5/ad.html", web(page).getLastLoadedUrl());
        assertEquals("新版活动", ((TextView) page.findViewById(R.id.actionbar_header_name_tv)).getText().toString());
    }

    @Test
    public void activityPageBridgeSignsRequestsOpensPagesAndRunsScripts() {
        TopicsInfo topic = new TopicsInfo();
        topic.setUrl("http://app.example/h5/summer.html");
        topic.setSTitle("暑期活动");
        IntentUtil.toActTopic(topic, caller(), 2);
        Activity page = Robolectric.buildActivity(SummerWebActivity.class, next()).setup().get();
        final ShadowWebView web = web(page);
        assertEquals("http://app.example/h5/summer.html", web.getLastLoadedUrl());
        JsCallAndroid bridge = (JsCallAndroid) web.getJavascriptInterface("JsCallAndroid");
        linksOfOtherHostsOpenInTheBrowser(page, "http://app.example/h5/summer2.html");

        bridge.requestService("http://other.example/api/GetSearchKey", "OPType=1"); // not the app's API host: not sent
        bridge.requestService("http://app.service.example/api/GetSearchKey", "OPType=1");
        assertTrue("page got no answer", AppTestSupport.waitFor(() ->
                web.getLastLoadedUrl().startsWith("javascript:callRequestReturn('{") && web.getLastLoadedUrl().contains("\"Code\":1"), 100));

        bridge.actOpenUrlPage("http://app.example/h5/rule.html", "活动规则", 2);
        Intent opened = next();
        assertEquals(Html5PageActivity.class.getName(), opened.getComponent().getClassName());

        bridge.setScriptInfo("活动脚本", "http://res.example/files/script/summer.zip", "1.0", 501);
        assertEquals(DownloadService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void welcomePageBridgeReportsDownloadState() {
        TopicsInfo topic = new TopicsInfo();
        topic.setUrl("http://app.example/h5/welcome.html");
        IntentUtil.toActTopicOfWelcome(topic, caller(), 1);
        Activity page = Robolectric.buildActivity(SummerWebOfWelcomePageActivity.class, next()).setup().get();
        final ShadowWebView web = web(page);
        JsCallAndroid bridge = (JsCallAndroid) web.getJavascriptInterface("JsCallAndroid");
        linksOfOtherHostsOpenInTheBrowser(page, "http://app.example/h5/welcome2.html");

        bridge.downloadStatue("com.example.game", "http://m.downloads.example/game.apk");
        assertTrue(AppTestSupport.waitFor(() -> web.getLastLoadedUrl().startsWith("javascript:OnDownLoad("), 50));
        assertTrue(web.getLastLoadedUrl().endsWith("'1','com.example.game')"));
    }

    /** A link on the page's own host loads in the page; a link to another host goes to the browser. */
    private static void linksOfOtherHostsOpenInTheBrowser(Activity page, String ownHostLink) {
        WebView view = AppTestSupport.find(page.getWindow().getDecorView(), WebView.class);
        ShadowWebView web = shadowOf(view);
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, ownHostLink));
        assertEquals(ownHostLink, web.getLastLoadedUrl());
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "http://other.example/page.html"));
        assertEquals(ownHostLink, web.getLastLoadedUrl());
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://other.example/page.html", browser.getDataString());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The screen the link is on (an ad pop-up or a topic list). */
    private static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    private static ShadowWebView web(Activity page) {
        return shadowOf(AppTestSupport.find(page.getWindow().getDecorView(), WebView.class));
    }
}
