/*
 * Robolectric tests of HfiveWebActivity, the SDK's web page. Each test opens it with an "html"
 * extra under localhost, then drives its WebViewClient, the "contact" JavaScript bridge, back
 * navigation, activity results and audio focus through Robolectric shadows. It checks titles,
 * started intents, toasts, dialogs and reload counts. Views are found by resource name through
 * DialogUtil.
 */
package com.weldatra.paysdk.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.weldatra.paysdk.bean.UserSession;
import com.weldatra.paysdk.dialog.DialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HfiveWebActivityTest {
    private static final String HOME = "http://localhost/";
    private ActivityController<HfiveWebActivity> controller;
    private HfiveWebActivity page;

    /**
     * setup() runs the page to resumed; the controller is kept for later pause, stop and destroy,
     * and each call replaces page.
     */
    private HfiveWebActivity open(String path) {
        Intent intent = new Intent().putExtra("html", HOME + path);
        controller = Robolectric.buildActivity(HfiveWebActivity.class, intent).setup();
        return page = controller.get();
    }

    private View view(Activity activity, String name) {
        return activity.findViewById(DialogUtil.getIdByName(activity, "id", name));
    }

    private WebView web() { return (WebView) view(page, "zhushou_web"); }

    private WebViewClient client() { return shadowOf(web()).getWebViewClient(); }

    private HfiveWebActivity.ContactPlugin contact() {
        // The page registers its bridge under the JavaScript name "contact".
        return (HfiveWebActivity.ContactPlugin) shadowOf(web()).getJavascriptInterface("contact");
    }

    /**
     * Dialogs and toasts that the bridge posts to the main looper appear only after this runs.
     */
    private void idle() { shadowOf(page.getMainLooper()).idle(); }

    /**
     * Asks the client first, as a real link would, then adds the URL to history by hand so goBack
     * has an entry to return to.
     */
    private void load(String url) {
        client().shouldOverrideUrlLoading(web(), url);
        shadowOf(web()).pushEntryToHistory(url);
    }

    @Test
    public void titleAndCloseButtonFollowTheUrl() {
        // Paths and titles pair up by index.
        String[] paths = {"front/service", "front/orders", "front/renzhen", "front/info", "sdk_login", "reg_protocol",
                "front/login_record", "front/activity"};
        String[] titles = {"客服中心", "消费记录", "实名认证", "游戏攻略", "H5游戏", "注册服务协议", "登录记录", "活动"};
        for (int i = 0; i < paths.length; i++) {
            open(paths[i]);
            assertEquals(HOME + paths[i], shadowOf(web()).getLastLoadedUrl());
            assertEquals(titles[i], ((TextView) view(page, "tv_mch_header_title")).getText().toString());
            // Only sdk_login and front/activity, indexes 4 and 7, show the close button.
            assertEquals(i == 4 || i == 7, view(page, "iv_mch_header_close").getVisibility() == View.VISIBLE);
        }
        // The activity page keeps a "活动加载中..." dialog up until onPageFinished dismisses it.
        assertEquals("活动加载中...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        client().onPageFinished(web(), HOME + "front/activity");
        idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // sdk_login locks the page to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, open("sdk_login").getRequestedOrientation());
    }

    @Test
    public void backGoesBackInHistoryOrClosesOnTheStartPage() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        open("front/activity");
        shadowOf(web()).pushEntryToHistory(HOME + "front/activity");
        load(HOME + "next");
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(HOME + "front/activity", web().getUrl());
        load(HOME + "next");
        view(page, "iv_mch_header_back").performClick();
        assertEquals(HOME + "front/activity", web().getUrl());
        assertFalse(page.isFinishing());
        view(page, "iv_mch_header_back").performClick();
        assertTrue(page.isFinishing());
        open("front/service").onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(page.isFinishing());
        open("front/activity");
        view(page, "iv_mch_header_close").performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void appLinksOpenOutsideOtherLinksLoadInThePage() {
        open("front/service");
        for (String url : new String[]{"mqqwpa://im/chat?uin=1", "http://x/mobileqq", "weixin://wap/pay?id=1",
                "alipays://platformapi/startapp?a=1", "http://x/app?tp=download"}) {
            assertTrue(client().shouldOverrideUrlLoading(web(), url));
            Intent sent = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, sent.getAction());
            assertEquals(url, sent.getDataString());
        }
        client().shouldOverrideUrlLoading(web(), HOME + "front/orders");
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(HOME + "front/orders", shadowOf(web()).getLastLoadedUrl());
        // With strict checking, an intent no installed activity can handle fails to start, so the
        // page shows "未安装对应应用" instead.
        shadowOf(page.getApplication()).checkActivities(true);
        assertTrue(client().shouldOverrideUrlLoading(web(), "weixin://wap/pay?id=2"));
        assertEquals("未安装对应应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadingShowsProgressErrorPageAndCancelsSsl() {
        open("front/service");
        client().onPageStarted(web(), HOME, null);
        assertEquals(View.VISIBLE, view(page, "mch_pb").getVisibility());
        client().onPageFinished(web(), HOME);
        assertEquals(View.GONE, view(page, "mch_pb").getVisibility());
        client().onReceivedError(web(), -2, "offline", HOME);
        assertEquals("file:///android_asset/network_error.html", shadowOf(web()).getLastLoadedUrl());
        final boolean[] cancelled = {false};
        client().onReceivedSslError(web(), new SslErrorHandler() {
            @Override
            public void cancel() { cancelled[0] = true; }
        }, null);
        assertTrue(cancelled[0]);
    }

    @Test
    public void pageBridge() {
        open("front/service");
        contact().qqgroup();
        assertTrue(shadowOf(page).getNextStartedActivity().getDataString().endsWith("k%3Ddianzhi_qq_group"));
        shadowOf(page.getApplication()).checkActivities(true);
        contact().qqgroup();
        assertEquals("未安装手Q或安装的版本不支持", ShadowToast.getTextOfLatestToast());
        shadowOf(page.getApplication()).checkActivities(false);
        contact().copytext("QQ 123");
        contact().copytext(null);
        assertEquals("QQ 123", ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        contact().callPhone("4001234567");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:4001234567", dial.getAction() + " " + dial.getDataString());
        contact().get_reward("获得礼包");
        idle();
        assertEquals("获得礼包", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        contact().paydone();
        assertTrue(page.isFinishing());
    }

    @Test
    public void realNameOpensItsPageAndReloadsOnEachAnswer() {
        open("front/service");
        contact().identify();
        idle();
        Intent real = shadowOf(page).getNextStartedActivity();
        assertEquals(MCSMRZActivity.class.getName(), real.getComponent().getClassName());
        assertTrue(real.getStringExtra("html").contains("front/renzhen"));
        shadowOf(page).receiveResult(real, Activity.RESULT_OK, null);
        page.idcardCallback.platformIdcard("张三", "123");
        idle();
        assertEquals("姓名或身份证号有误", ShadowToast.getTextOfLatestToast());
        page.idcardCallback.platformIdcard("张三", "110101199003071234");
        contact().identify();
        idle();
        assertEquals(4, shadowOf(web()).getReloadInvocations());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void boundPhoneReloadsThePageNoPhoneDoesNot() {
        UserSession.getInstance().setPhone(null);
        open("front/service");
        contact().bindPhone();
        Intent bind = shadowOf(page).getNextStartedActivity();
        shadowOf(page).receiveResult(bind, Activity.RESULT_CANCELED, null);
        assertEquals(0, shadowOf(web()).getReloadInvocations());
        MCBindPhoneActivity bindPage = Robolectric.buildActivity(MCBindPhoneActivity.class, bind).setup().get();
        ((EditText) view(bindPage, "mch_et_phone")).setText("13800138000");
        view(bindPage, "mch_btn_bind").performClick();
        assertTrue(bindPage.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bindPage).getResultCode());
        shadowOf(page).receiveResult(bind, Activity.RESULT_OK, null);
        assertEquals(1, shadowOf(web()).getReloadInvocations());
    }

    @Test
    public void audioFocusLostWhilePausedIsAskedForAgainAndGivenUpOnClose() {
        open("front/service");
        ShadowAudioManager audio = shadowOf((AudioManager) page.getSystemService(Context.AUDIO_SERVICE));
        ShadowAudioManager.AudioFocusRequest first = audio.getLastAudioFocusRequest();
        first.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        controller.pause();
        first.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertSame(first, audio.getLastAudioFocusRequest());
        first.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertNotSame(first, audio.getLastAudioFocusRequest());
        controller.stop().destroy();
        assertSame(first.listener, audio.getLastAbandonedAudioFocusListener());
    }
}
