// Stand-in: the channel's relogin callback.
package com.weldatra.paysdk.callback;

public interface ReloginCallback {
    void relogin();
}
