// Stand-in for the CSMaster aggregator's base class that loads channel plug-ins (not rebuilt).
// onGotUserInfo and onGotOrderInfo stand for the aggregator server's login check and order creation.
package com.cs.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.pay.CSMasterGotPayInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;

import java.util.Map;
import java.util.UUID;

public abstract class CSMasterBaseSDK {
    protected Activity mActivity;
    protected CSMasterCallBack<CSMasterGotUserInfo> loginCallBack;
    protected CSMasterCallBack<Bundle> payCallBack;
    protected CSMasterQuitCallBack quitCallBack;
    protected long startTime;

    public void initGameActivity(Activity activity) { mActivity = activity; }

    public void login(Context context, CSMasterCallBack<CSMasterGotUserInfo> callBack) { loginCallBack = callBack; }

    public void doPayBySDK(Context context, CSMasterCpPayInfo payInfo, CSMasterCallBack<Bundle> callBack) {
        payCallBack = callBack;
        startTime = System.currentTimeMillis();
    }

    protected boolean timeOut(long time) { return System.currentTimeMillis() - time > 3000; }

    protected void onGotUserInfo(Activity activity, String channel, Map<String, String> params, CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        String uid = params.get("uid"), token = params.get("token");
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            callBack.onFailed(new CSMasterErrorInfo(-100102, "登录校验失败"));
        } else {
            callBack.onSuccess(new CSMasterGotUserInfo(uid, token));
        }
    }

    protected void onGotOrderInfo(Activity activity, String channel, CSMasterCpPayInfo payInfo, Map<String, Object> map, CSMasterCallBack<CSMasterGotPayInfo> callBack) {
        int amount;
        try {
            amount = Integer.parseInt(payInfo.getAmount());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            callBack.onFailed(new CSMasterErrorInfo(-100202, "下单失败"));
        } else {
            callBack.onSuccess(new CSMasterGotPayInfo(UUID.randomUUID().toString(), channel + "|" + payInfo.getZoneName() + "|" + amount));
        }
    }

    public abstract void quit(Context context, CSMasterQuitCallBack quitCallBack);
    public abstract void logout(Context context, CSMasterCallBack<String> logoutCallBack);
    public abstract boolean hadPlatformQuitUI();
    public abstract String[] getConfigKeys();
    public abstract String getChannelName();
    public abstract String getPlatformVersion();

    public void onCreate(Context context) {}
    public void submitUserInfo(Context context, CSMasterGameAction type, CSMasterPlatformSubUserInfo userInfo) {}
    public void setFloatViewSwitchAccountListener(Context context, CSMasterCallBack<CSMasterGotUserInfo> callBack) {}
    public void onStart(Context context) {}
    public void onPause(Context context) {}
    public void onResume(Context context) {}
    public void onNewIntent(Context context, Intent intent) {}
    public void onStop(Context context) {}
    public void onRestart(Context context) {}
    public void onConfigurationChanged(Context context, Configuration newConfig) {}
    public void onSaveInstanceState(Context context, Bundle outState) {}
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {}
    public void onWindowFocusChanged(boolean hasFocus) {}
    public void onDestroy(Context context) {}
    public void destroySDK(Context context) {}
}
