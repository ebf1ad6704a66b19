// Stand-in: the platform's ID card check. 132 for a name and an 18-character ID number, else 133 with the error.
package com.weldatra.paysdk.http.process;

import android.os.Handler;
import android.text.TextUtils;

public class PlatformIdcardProcess {
    private String name, idcard;

    public void setName(String name) { this.name = name; }
    public void setIdcard(String idcard) { this.idcard = idcard; }

    public void post(Handler handler) {
        if (TextUtils.isEmpty(name) || idcard == null || idcard.length() != 18) {
            handler.obtainMessage(133, "姓名或身份证号有误").sendToTarget();
        } else {
            IdentifyProcess.accepted = true;
            handler.sendEmptyMessage(132);
        }
    }
}
