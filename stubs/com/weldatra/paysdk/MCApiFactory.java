// Stand-in for the channel's sign-in, pay and floating-ball service (not rebuilt).
// Sign-in gives a fresh guest account; pay answers unpaid (0) unless a test's own call sets it paid.
package com.weldatra.paysdk;

import android.app.Activity;
import android.app.FragmentManager;
import android.util.Log;

import com.weldatra.paysdk.bean.DoRelogin;
import com.weldatra.paysdk.entity.OrderInfo;

import java.util.UUID;

public class MCApiFactory {
    private static final MCApiFactory api = new MCApiFactory();
    private int payResult;
    private Integer nextLoginCode;
    private boolean floating, registered;
    private DoRelogin relogin;
    private OrderInfo lastOrder;

    public static MCApiFactory getMCApi() { return api; }

    public void startlogin(Activity activity, IGPUserObsv obsv) {
        int code = nextLoginCode == null ? 1 : nextLoginCode;
        String account = code == 1 ? "guest_" + UUID.randomUUID().toString().substring(0, 8) : null;
        obsv.onFinish(new GPUserResult(code, account, nextLoginCode == null ? UUID.randomUUID().toString() : null));
        nextLoginCode = null;
    }

    public void pay(Activity activity, FragmentManager fm, OrderInfo info, payCallback callback) {
        lastOrder = info;
        Log.i("MCApiFactory", "pay " + info.getEx_no() + " " + info.getAmount() + " fen");
        callback.callback(payResult);
    }

    public void outToLogin(DoRelogin relogin) { this.relogin = relogin; }

    public void logout(Activity activity) {
        if (relogin != null) relogin.relogin();
    }

    public void startFloating(Activity activity) { floating = true; }
    public void stopFloating(Activity activity) { floating = false; }
    public void register(Activity activity) { registered = true; }
    public void unregister(Activity activity) { registered = false; }

    /** Test use only. */
    public void setPayResult(int payResult) { this.payResult = payResult; }
    public void failNextLogin(int code) { nextLoginCode = code; } // that code, no token
    public boolean isFloating() { return floating; }
    public boolean isRegistered() { return registered; }
    public OrderInfo getLastOrder() { return lastOrder; }
}
