/*
 * Connects the game's master SDK base class to a channel account and payment API. A lazily created
 * singleton holds the channel API handle, the logged-in uid, the latest order id and a login flag,
 * and every call shares them. initGameActivity must run before onCreate, login, payment or the
 * pause and resume callbacks, because each of these uses the handle it fetches. Login passes the
 * channel's account number and token to the base class for checking and only then shows the
 * floating view. Payment asks the base class for an order before opening the channel pay sheet.
 * Role events and successful payments are posted with numeric action codes.
 */
package com.lib.csmaster.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.cs.master.api.CSMasterBaseSDK;
import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.pay.CSMasterGotPayInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.cs.master.utils.LogUtil;
import com.cs.master.utils.UIUtil;
import com.weldatra.paysdk.GPUserResult;
import com.weldatra.paysdk.IGPUserObsv;
import com.weldatra.paysdk.MCApiFactory;
import com.weldatra.paysdk.bean.DoRelogin;
import com.weldatra.paysdk.callback.ReloginCallback;
import com.weldatra.paysdk.entity.OrderInfo;
import com.weldatra.paysdk.gamerole.GameInfo;
import com.weldatra.paysdk.payCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道sdk实质调用类
 */
public class CSMasterSDK extends CSMasterBaseSDK {
    //渠道名称
    private final String CHANNEL_NAME = "dianzhi";


    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static CSMasterSDK masterSDk = null;
    private CSMasterCallBack<CSMasterGotUserInfo> switchCallBack;

    /**
     * Channel API handle; it stays null until initGameActivity runs, so any method that uses it
     * before then throws NullPointerException.
     */
    private MCApiFactory mcApi;
    /**
     * Set true only after the base class accepts a channel login; onResume uses it to decide
     * whether to re-register and show the floating view again.
     */
    private boolean isLogined;
    /**
     * Order id from the latest successful onGotOrderInfo; the pay success callback reads it back
     * into the result bundle.
     */
    private String orderId;
    private long registerTime; // 注册时间
    /**
     * Channel account number from the last successful channel login; it is sent with every
     * game-info post and is null before any login.
     */
    private String uid;
    private String userName;
    private int pay_times = 0;

    /**
     * Checks once outside and once inside the class lock, so callers racing on first use still
     * create only one instance.
     */
    public static CSMasterSDK getInstance() {
        if (masterSDk == null) {
            synchronized (CSMasterSDK.class) {
                if (masterSDk == null) {
                    masterSDk = new CSMasterSDK();
                }
            }
        }
        return masterSDk;
    }

    @Override
    public void initGameActivity(Activity activity) {
        super.initGameActivity(activity);
        // Every later channel call goes through this handle.
        mcApi = MCApiFactory.getMCApi();
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // Relogin hook: when the channel fires it, the floating view is hidden, the login flag is
        // cleared and any switch-account listener receives error -1000103.
        DoRelogin relogin = new DoRelogin();
        relogin.callCP(new ReloginCallback() {
            @Override
            public void relogin() {
                mcApi.stopFloating(mActivity);
                isLogined = false;
                if (switchCallBack != null) {
                    switchCallBack.onFailed(new CSMasterErrorInfo(-1000103, "用户失效"));
                }
            }
        });
        mcApi.outToLogin(relogin);
    }

    @Override
    public void login(Context context, CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        // super.login stores callBack as loginCallBack, which every result branch below reports
        // to.
        super.login(context, callBack);

        mcApi.startlogin(mActivity, new IGPUserObsv() {
            @Override
            public void onFinish(GPUserResult gpUserResult) {
                // Error code 1 means the channel login worked; any other code reports -100103
                // without contacting the base class.
                if(gpUserResult.getmErrCode() == 1){
                    HashMap<String, String> paramsMap = new HashMap<>();
                    uid = gpUserResult.getAccountNo();
                    paramsMap.put("uid", uid);
                    paramsMap.put("token", gpUserResult.getToken());
                    // The base class checks uid and token; only its success starts and registers
                    // the floating view, the same pair that onPause undoes and onResume repeats
                    // while isLogined is true.
                    onGotUserInfo(mActivity, getChannelName(), paramsMap, new CSMasterCallBack<CSMasterGotUserInfo>() {
                        @Override
                        public void onSuccess(CSMasterGotUserInfo userInfo) {
                            isLogined = true;
                            mcApi.startFloating(mActivity);
                            mcApi.register(mActivity);
                            loginCallBack.onSuccess(userInfo);
                        }
                        @Override
                        public void onFailed(CSMasterErrorInfo errorInfo) {
                            isLogined = false;
                            loginCallBack.onFailed(errorInfo);
                        }
                    });
                }else {
                    isLogined = false;
                    loginCallBack.onFailed(new CSMasterErrorInfo(-100103,"登录失败"));
                }
            }
        });
    }

    @Override
    public void doPayBySDK(Context context, final CSMasterCpPayInfo myInfo, CSMasterCallBack<Bundle> payCallBack) {

        // timeOut(startTime) is the base-class throttle; when it returns false the request is only
        // logged and the payment callback is never called.
        if( timeOut(startTime) ){
            // The super call runs first so the base class holds the payCallBack that channelPay's
            // nested callbacks report to.
            super.doPayBySDK(context, myInfo, payCallBack);
            channelPay(myInfo);
        }else{
           Log.e("libMaster","支付操作频繁");
        }
    }


    private void channelPay(final CSMasterCpPayInfo myInfo) {

        Map<String, Object> paymap = new HashMap<>();

        // Asks the base class to create an order, passing an empty extra map; the channel pay
        // sheet opens only from its success callback.
        onGotOrderInfo(mActivity, getChannelName(), myInfo, paymap, new CSMasterCallBack<CSMasterGotPayInfo>() {
            @Override
            public void onSuccess(CSMasterGotPayInfo gotPayInfo) {
                LogUtil.e("libMaster", "生成订单成功");
                orderId = gotPayInfo.getOrderId();

                OrderInfo info = new OrderInfo();//金额乘以100传入，单位为分
                // The amount string must parse as an int, e.g. "6" becomes 600; a value such as
                // "6.5" throws NumberFormatException.
                info.setAmount(Integer.valueOf(myInfo.getAmount()) * 100);
                info.setExtendInfo(gotPayInfo.getExt());
                info.setProductDesc(myInfo.getProductName());
                info.setProductName(myInfo.getProductName());
                info.setPlayer_server(myInfo.getZoneName());//区服
                info.setPlayer_role(myInfo.getCpUserInfo().getRoleName());//角色名
                // The order id is also sent as the channel's external order number.
                info.setEx_no(gotPayInfo.getOrderId());
                mcApi.pay(mActivity, mActivity.getFragmentManager(), info, new payCallback() {

                    @Override
                    public void callback(int message) {
                        // Codes other than 1 and 0 match neither branch, so payCallBack is not
                        // called for them.
                        if (message == 1) { // 1表示支付成功，0表示支付失败
                            Bundle extras = new Bundle();
                            extras.putString("key_order_id", orderId);
                            payCallBack.onSuccess(extras);
                            // A successful payment is also posted as action 4, with the role
                            // creation time turned into a string.
                            GameInfo.getInstance().post("4", uid, myInfo.getZoneName(), myInfo.getCpUserInfo().getRoleName(),
                                    myInfo.getCpUserInfo().getGameLevel(), ""+myInfo.getCpUserInfo().getRoleCTime());
                        }else if( message == 0 ){
                            payCallBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
                        }
                    }
                });
            }

            @Override
            public void onFailed(CSMasterErrorInfo errorInfo) {
                payCallBack.onFailed(errorInfo);
            }
        });
    }

    @Override
    public void submitUserInfo(Context context, CSMasterGameAction type, CSMasterPlatformSubUserInfo userInfo) {
        super.submitUserInfo(context, type, userInfo);
        // Maps game actions to the codes 3, 2, 5 and 1; any other action reaches only the base
        // class.
        if( type == CSMasterGameAction.CREATE_ROLE ){
            submitExtraData(userInfo, 3);
        }else if( type == CSMasterGameAction.LEVEL_UP ){
            submitExtraData(userInfo, 2);
        }else if( type == CSMasterGameAction.ROLE_LOGOUT ){
            submitExtraData(userInfo, 5);
        }else if( type == CSMasterGameAction.LOGIN ){
            submitExtraData(userInfo, 1);
        }
    }

    private void submitExtraData(CSMasterPlatformSubUserInfo userInfo, int loginType){

        // uid comes from the last channel login, so posts made before one succeeds carry null.
        GameInfo.getInstance().post(loginType + "",   //1 进入游戏； 2 升级 ；3 创建角色； 4 充值； 5 退出游戏
                uid,        //用户ID
                userInfo.getZoneName(),    //服务器ID
                userInfo.getRoleName(),         //角色Name
                userInfo.getGameLevel(),          //角色等级
                userInfo.getRoleCTime() +""      //角色创建时间
        );

    }

    /**
     * 设置切换账号监听
     */
    @Override
    public void setFloatViewSwitchAccountListener(Context context, CSMasterCallBack<CSMasterGotUserInfo> switchCallBack) {
        super.setFloatViewSwitchAccountListener(context, switchCallBack);
        // Also kept here because the relogin hook set in onCreate reports invalid sessions to it.
        this.switchCallBack = switchCallBack;
    }

    /**
     * 退出相关
     */
    @Override
    public void quit(final Context mContext, final CSMasterQuitCallBack quitCallBack) {
        LogUtil.i("==========quit==========");
        // The left side is the base-class field; the dialog's quit method below calls the
        // parameter.
        this.quitCallBack = quitCallBack;
        // Confirming the default quit dialog logs out of the channel before notifying the game;
        // cancel does nothing.
        UIUtil.showDefaultQuit(mContext, new CSMasterQuitCallBack() {
            @Override
            public void quit() {
                mcApi.logout(mActivity);
                quitCallBack.quit();
            }

            @Override
            public void cancel() {

            }
        });


    }

    @Override
    public void logout(Context context, CSMasterCallBack<String> logoutCallBack) {

        // Only logs; in this class the channel logout call is made only from quit.
        LogUtil.i("==========logout==========");
    }


    /**
     * 以下为生命周期的监听
     */

    @Override
    public void onStart(Context context) {
        super.onStart(context);
    }

    @Override
    public void onPause(Context context) {
        // Hides and unregisters on every pause whether or not anyone is logged in; onResume
        // restores both only when isLogined is true.
        mcApi.stopFloating(mActivity);
        mcApi.unregister(mActivity);
        super.onPause(context);
    }

    @Override
    public void onResume(Context context) {
        if (isLogined) {
            mcApi.register(mActivity);
            mcApi.startFloating(mActivity);
        }
        super.onResume(context);
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        super.onNewIntent(context, intent);
    }

    @Override
    public void onStop(Context context) {
        super.onStop(context);
    }

    @Override
    public void onRestart(Context context) {
        super.onRestart(context);
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        super.onConfigurationChanged(context, newConfig);
    }

    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {
        super.onSaveInstanceState(context, outState);
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onDestroy(Context context) {
        super.onDestroy(context);
    }

    @Override
    public void destroySDK(Context context) {
        super.destroySDK(context);
    }

    @Override
    public boolean hadPlatformQuitUI() {
        // Reports that quit shows its own dialog, which quit above does.
        return true;
    }

    /**
     * 渠道SDK重写函数
     */
    @Override
    public String[] getConfigKeys() {
        // No config keys are needed.
        return new String[0];
    }


    @Override
    public String getChannelName() {
        return CHANNEL_NAME;
    }

    /**
     * 渠道版本
     */
    @Override
    public String getPlatformVersion() {
        return "1.1.1";
    }
}
