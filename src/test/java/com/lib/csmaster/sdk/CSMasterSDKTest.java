/*
 * Unit tests of the CSMasterSDK channel plug-in under Robolectric. They drive it through the
 * aggregator's calls, while MCApiFactory's instance controls and reports the channel side: pay
 * result, forced login failures, the float ball and registration. Every callback result or error
 * lands in one list in arrival order, and role reports are read from "GameInfo" log lines, so
 * assertions compare plain strings and indexes.
 */
package com.lib.csmaster.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.weldatra.paysdk.MCApiFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CSMasterSDKTest {
    private final MCApiFactory api = MCApiFactory.getMCApi();
    /**
     * Successes are stored as their result object, failures as "code msg" strings.
     */
    private final List<Object> got = new ArrayList<>();
    /**
     * Zone s1, name hero, level 10 and creation time appear in this order at the end of each
     * report line.
     */
    private final CSMasterPlatformSubUserInfo role = new CSMasterPlatformSubUserInfo("s1", "hero", "10", 1700000000L);
    private Activity game;
    private CSMasterSDK sdk;

    /** A fresh plug-in as the aggregator loads it; the channel's carried state cleared. */
    @Before
    public void load() throws Exception {
        // Nulling the private static "masterSDk" field makes getInstance build a new plug-in;
        // renaming that field makes getDeclaredField throw NoSuchFieldException.
        Field instance = CSMasterSDK.class.getDeclaredField("masterSDk");
        instance.setAccessible(true);
        instance.set(null, null);
        game = Robolectric.setupActivity(Activity.class);
        sdk = CSMasterSDK.getInstance();
        sdk.initGameActivity(game);
        sdk.onCreate(game);
        sdk.onPause(game);
        // 0 leaves orders unpaid; a test sets 1 for a paid result.
        api.setPayResult(0);
    }

    private <T> CSMasterCallBack<T> record() {
        return new CSMasterCallBack<T>() {
            public void onSuccess(T result) { got.add(result); }
            public void onFailed(CSMasterErrorInfo error) { got.add(error.code + " " + error.msg); }
        };
    }

    /**
     * Expects the login callback to fire before login returns and to succeed; remove(0) takes the
     * user off the list so later indexes start at zero, and a failure string there throws
     * ClassCastException.
     */
    private String login() {
        sdk.login(game, record());
        return ((CSMasterGotUserInfo) got.remove(0)).uid;
    }

    private void pay(String amount) {
        sdk.doPayBySDK(game, new CSMasterCpPayInfo(amount, "gems", "s1", role), record());
    }

    /**
     * Each line reads "<action number> uid zone role level time".
     */
    private String report(int i) {
        return ShadowLog.getLogsForTag("GameInfo").get(i).msg;
    }

    @Test
    public void loginChecksTheChannelAccountWithTheAggregator() {
        String uid = login();
        assertTrue(uid.length() > 0);
        assertTrue(api.isFloating() && api.isRegistered());
        sdk.submitUserInfo(game, CSMasterGameAction.LOGIN, role);
        // LOGIN reports as action number 1.
        assertEquals("1 " + uid + " s1 hero 10 1700000000", report(0));
    }

    @Test
    public void loginFailuresArePassedOn() {
        api.failNextLogin(0);
        sdk.login(game, record());
        api.failNextLogin(1);
        sdk.login(game, record());
        assertEquals("-100103 登录失败", got.get(0));
        assertEquals("-100102 登录校验失败", got.get(1));
        assertFalse(api.isFloating());
    }

    @Test
    public void paidOrderCarriesTheAggregatorOrderInFen() {
        String uid = login();
        api.setPayResult(1);
        pay("6");
        assertEquals(600, api.getLastOrder().getAmount());
        String orderId = ((Bundle) got.get(0)).getString("key_order_id");
        assertNotNull(orderId);
        assertEquals(orderId, api.getLastOrder().getEx_no());
        assertEquals("4 " + uid + " s1 hero 10 1700000000", report(0));
    }

    @Test
    public void unpaidRefusedAndTooSoonPays() throws Exception {
        login();
        pay("6");
        assertEquals("-100201 支付失败", got.get(0));
        load();
        pay("0");
        pay("6");
        assertEquals(2, got.size());
        assertEquals("-100202 下单失败", got.get(1));
        assertTrue(ShadowLog.getLogsForTag("GameInfo").isEmpty());
    }

    @Test
    public void roleActionsReportTheirNumbers() {
        login();
        for (CSMasterGameAction action : new CSMasterGameAction[]{CSMasterGameAction.LOGIN, CSMasterGameAction.LEVEL_UP,
                CSMasterGameAction.CREATE_ROLE, CSMasterGameAction.ROLE_LOGOUT}) {
            sdk.submitUserInfo(game, action, role);
        }
        // LOGIN, LEVEL_UP, CREATE_ROLE and ROLE_LOGOUT report as 1, 2, 3 and 5; number 4 belongs
        // to paid orders.
        for (int i = 0; i < 4; i++) assertEquals("1235".charAt(i), report(i).charAt(0));
    }

    @Test
    public void startUpReloginStopsTheBallAndTellsTheSwitchListener() {
        login();
        api.logout(game);
        assertFalse(api.isFloating());
        assertTrue(got.isEmpty());
        login();
        sdk.setFloatViewSwitchAccountListener(game, record());
        api.logout(game);
        assertEquals("-1000103 用户失效", got.get(0));
        sdk.onResume(game);
        assertFalse(api.isFloating());
    }

    @Test
    public void quitConfirmLogsOutAndQuitsCancelDoesNothing() {
        login();
        sdk.setFloatViewSwitchAccountListener(game, record());
        CSMasterQuitCallBack quit = new CSMasterQuitCallBack() {
            public void quit() { got.add("quit"); }
            public void cancel() { got.add("cancel"); }
        };
        sdk.quit(game, quit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(game.getMainLooper()).idle();
        assertTrue(got.isEmpty());
        sdk.quit(game, quit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(game.getMainLooper()).idle();
        assertEquals("[-1000103 用户失效, quit]", got.toString());
    }

    @Test
    public void pauseAndResumeFollowTheLogin() {
        sdk.onResume(game);
        assertFalse(api.isFloating() || api.isRegistered());
        login();
        sdk.onPause(game);
        assertFalse(api.isFloating() || api.isRegistered());
        sdk.onResume(game);
        assertTrue(api.isFloating() && api.isRegistered());
    }

    @Test
    public void facts() {
        assertEquals("dianzhi", sdk.getChannelName());
        assertEquals("1.1.1", sdk.getPlatformVersion());
        assertTrue(sdk.hadPlatformQuitUI());
        assertEquals(0, sdk.getConfigKeys().length);
        sdk.logout(game, record());
        // A logout requested by the game gives no callback.
        assertTrue(got.isEmpty());
    }
}
