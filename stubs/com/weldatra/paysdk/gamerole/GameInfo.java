// Stand-in: the channel's role report service; logs each report it would send.
package com.weldatra.paysdk.gamerole;

import android.util.Log;

public class GameInfo {
    private static final GameInfo instance = new GameInfo();

    public static GameInfo getInstance() { return instance; }

    public void post(String type, String uid, String zone, String role, String level, String roleCTime) {
        Log.i("GameInfo", type + " " + uid + " " + zone + " " + role + " " + level + " " + roleCTime);
    }
}
