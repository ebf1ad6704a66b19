// Stand-in: the channel's relogin handler, handed over with MCApiFactory.outToLogin.
package com.weldatra.paysdk.bean;

import com.weldatra.paysdk.callback.ReloginCallback;

public class DoRelogin {
    private ReloginCallback callback;

    public void callCP(ReloginCallback callback) { this.callback = callback; }

    public void relogin() {
        if (callback != null) callback.relogin();
    }
}
