/*
 * Runs a game's whole session against the channel plug-in under Robolectric and prints each
 * outcome instead of asserting it. One plain activity and the CSMasterSDK singleton serve every
 * step, in the order a game calls them: init and onCreate, the account-switch listener, login, a
 * role report, a payment, the web page activity, and finally quit. The amount and the page URL
 * come from system properties, so a run can try other values.
 */
package com.lib.csmaster.example;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.lib.csmaster.sdk.CSMasterSDK;
import com.weldatra.paysdk.activity.HfiveWebActivity;
import com.weldatra.paysdk.dialog.DialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/** The game's and the aggregator's part: mvn -B test -Dtest=ExampleGame [-Damount=6] [-Durl=...] */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    /**
     * Generic, so one helper serves the login, pay and account-switch callbacks; it prints the
     * step name with "ok" and the result, or with "failed" and the error.
     */
    static <T> CSMasterCallBack<T> print(final String what) {
        return new CSMasterCallBack<T>() {
            public void onSuccess(T result) { System.out.println(what + " ok: " + result); }
            public void onFailed(CSMasterErrorInfo error) { System.out.println(what + " failed: " + error); }
        };
    }

    @Test
    public void run() {
        Activity game = Robolectric.setupActivity(Activity.class);
        CSMasterSDK sdk = CSMasterSDK.getInstance();
        sdk.initGameActivity(game);
        sdk.onCreate(game);
        sdk.setFloatViewSwitchAccountListener(game, print("switch account"));
        sdk.login(game, print("login"));

        CSMasterPlatformSubUserInfo role = new CSMasterPlatformSubUserInfo("s1", "hero", "10", 1700000000L);
        sdk.submitUserInfo(game, CSMasterGameAction.LOGIN, role);
        // The report is read back from the "GameInfo" log; get(0) throws IndexOutOfBoundsException
        // if submitUserInfo logged nothing under that tag.
        System.out.println("role report: " + ShadowLog.getLogsForTag("GameInfo").get(0).msg);
        // Without -Damount the amount is "6", passed as text in yuan.
        sdk.doPayBySDK(game, new CSMasterCpPayInfo(System.getProperty("amount", "6"), "gems", "s1", role), print("pay"));

        // The page URL travels in the "html" extra; by default the service page on localhost is
        // opened.
        Intent page = new Intent(game, HfiveWebActivity.class).putExtra("html", System.getProperty("url", "http://localhost/front/service"));
        HfiveWebActivity web = Robolectric.buildActivity(HfiveWebActivity.class, page).setup().get();
        TextView title = web.findViewById(DialogUtil.getIdByName(web, "id", "tv_mch_header_title"));
        System.out.println("page title: " + title.getText());

        sdk.quit(game, new CSMasterQuitCallBack() {
            public void quit() { System.out.println("quit"); }
            public void cancel() { System.out.println("quit cancelled"); }
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(game.getMainLooper()).idle();
    }
}
