// Stand-in: the platform's real-name check. 103 with the real-name page until an ID card was accepted, then 132.
package com.weldatra.paysdk.http.process;

import android.os.Handler;

public class IdentifyProcess {
    static boolean accepted;

    public void request(Handler handler) {
        if (accepted) {
            handler.sendEmptyMessage(132);
        } else {
            handler.obtainMessage(103, "http://localhost/front/renzhen.html").sendToTarget();
        }
    }
}
