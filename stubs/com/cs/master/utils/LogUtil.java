// Stand-in: the CSMaster aggregator's log helper.
package com.cs.master.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) { Log.e(tag, msg); }
    public static void i(String msg) { Log.i("libMaster", msg); }
}
