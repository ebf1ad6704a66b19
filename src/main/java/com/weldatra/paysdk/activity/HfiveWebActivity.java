/*
 * Shows a channel web page in a WebView, loading the URL from the "html" intent extra and choosing
 * the header title and visible buttons from substrings of that URL. Page scripts call native code
 * through the "contact" bridge to copy text, dial a number, open a group-join link, bind a phone,
 * show a reward dialog, start an identity check or close the screen. Identity-check replies arrive
 * in mHandler, and results from the identity and phone-binding screens arrive in onActivityResult;
 * both paths can reload the page. Back navigation steps through WebView history until the current
 * URL equals the starting URL and then finishes. Audio focus is requested on create and requested
 * again if lost for good while paused.
 */
package com.weldatra.paysdk.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.weldatra.paysdk.bean.UserSession;
import com.weldatra.paysdk.callback.PlatformIdcardCallBack;
import com.weldatra.paysdk.config.MchConfig;
import com.weldatra.paysdk.dialog.DialogUtil;
import com.weldatra.paysdk.dialog.MCTipDialog;
import com.weldatra.paysdk.dialog.PlatformHuoDongGetTiShi;
import com.weldatra.paysdk.dialog.PlatformIdcardDialog;
import com.weldatra.paysdk.http.process.IdentifyProcess;
import com.weldatra.paysdk.http.process.PlatformIdcardProcess;
import com.weldatra.paysdk.utils.ToastUtil;

public class HfiveWebActivity extends FragmentActivity {
    private WebView mwv;
    private ProgressBar bar;
    private Context context;

    /**
     * Starting URL; back handling compares the WebView's current URL with it to choose between
     * goBack and finish.
     */
    private String html;
    private AudioManager mAudioManager;

    private PlatformIdcardDialog idcardDialog;

    /**
     * Request codes that onActivityResult uses to tell the identity screen from the phone-binding
     * screen.
     */
    private final int SMRZ_CODE = 11;
    private final int requestBindPhone = 10;

    /**
     * True until the first onResume and again after each onPause; the audio focus listener reads
     * it.
     */
    private boolean isPause = true;
    /**
     * Loading tip used only for activity pages; any finished page load dismisses it.
     */
    private MCTipDialog infoTip;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        context = this;

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        requestAudioFocus();

        // The layout and view ids are looked up by resource name at runtime through
        // DialogUtil.getIdByName.
        setContentView(DialogUtil.getIdByName(context,"layout","zs_download_web"));

        // If the extra is missing, html is null and the contains checks in initView throw
        // NullPointerException.
        html = getIntent().getStringExtra("html");
        initView(html);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if( mwv != null ){
            mwv.onResume();
        }

        isPause = false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        if( mwv != null ){
            mwv.onPause();
        }

        isPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mwv.destroy();

        // Passes the same listener object that requestAudioFocus registered, which is how
        // AudioManager matches the request.
        mAudioManager.abandonAudioFocus(audioFocusChangeListener);
    }

    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // 暂停状态下长期丢失焦点时重新申请焦点
            if( isPause && focusChange == AudioManager.AUDIOFOCUS_LOSS ){
                requestAudioFocus();
            }
        }
    };

    /**
     * Asks for transient focus on the music stream; a later permanent loss while paused calls this
     * again.
     */
    private void requestAudioFocus(){
        mAudioManager.requestAudioFocus(audioFocusChangeListener,AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }


    @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
    private void initView(final String html) {

        bar = findViewById(DialogUtil.getIdByName(getApplication(),"id","mch_pb"));

        textView = findViewById(DialogUtil.getIdByName(getApplication(),"id","tv_mch_header_title"));

        mwv = findViewById(DialogUtil.getIdByName(getApplication(),"id","zhushou_web"));

        ImageView off = findViewById(DialogUtil.getIdByName(getApplication(),"id","iv_mch_header_close"));

        ImageView back_iv = findViewById(DialogUtil.getIdByName(getApplication(),"id","iv_mch_header_back"));
        if(back_iv != null) back_iv.setVisibility(View.VISIBLE);
        // Checks run in order and the first match wins, e.g. a URL containing both front/service
        // and front/orders gets the customer-service title.
        if(textView!=null && html.contains("front/service")){
            textView.setText("客服中心");
        }else if(textView!=null && html.contains("front/orders")){
            textView.setText("消费记录");
        }else if(textView!=null && html.contains("front/renzhen")){
            textView.setText("实名认证");
        }else if (textView != null && html.contains("front/info")){
            textView.setText("游戏攻略");
        }else if(textView!=null && html.contains("sdk_login")){
            textView.setText("H5游戏");
            // The H5 game page is locked to portrait and shows the close button in place of the
            // back button.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            off.setVisibility(View.VISIBLE);
            back_iv.setVisibility(View.GONE);
        }else if(textView!=null && html.contains("reg_protocol")){
            textView.setText("注册服务协议");
        }else if(textView!=null && html.contains("front/login_record")){
            textView.setText("登录记录");
        }else if(textView!=null && html.contains("front/activity")){
            // Activity pages show the close button and a non-cancelable loading tip until
            // onPageFinished.
            textView.setText("活动");
            off.setVisibility(View.VISIBLE);
            infoTip = new MCTipDialog.Builder().setMessage("活动加载中...").setCancelable(false).show(HfiveWebActivity.this,getFragmentManager());
        }
        if(back_iv != null){
            back_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the H5 game and activity titles allow in-page back steps; on every
                    // other page the back button finishes at once.
                    if(textView.getText().equals("H5游戏")){
                        if(!mwv.getUrl().equals(html)){//判断当前页面中url与传进来的url相等时不回退
                            mwv.goBack();//返回上一页面
                            return;
                        }
                    }else if(textView.getText().equals("活动")){
                        if(!mwv.getUrl().equals(html)){//判断当前页面中url与传进来的url相等时不回退
                            mwv.goBack();//返回上一页面
                            return;
                        }
                    }
                    finish();
                }
            });
        }

        if(off != null){
            off.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        WebSettings webSettings = mwv.getSettings();
        // JavaScript must be on for page scripts to reach the ContactPlugin bridge.
        webSettings.setJavaScriptEnabled(true);

        mwv.setWebViewClient(new MyWebViewClient());
        // Page scripts see ContactPlugin as the global object contact; its annotated methods run
        // on a WebView background thread, not the UI thread.
        mwv.addJavascriptInterface(new ContactPlugin(), "contact");
        mwv.loadUrl(html);
    }

    public final class ContactPlugin {
        @JavascriptInterface
        public final void qqgroup() {

            // The group key comes from the shared MchConfig instance.
            joinQQGroup(MchConfig.getInstance().getQqGroupKey());
        }

        @JavascriptInterface
        public final void copytext(String txt) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Null text is ignored and shows no toast.
            if (txt != null) {
                cm.setText(txt);
                ToastUtil.showToast(HfiveWebActivity.this,"复制成功");
            }
        }

        @JavascriptInterface
        public final void paydone() {
            finish();
        }


        @JavascriptInterface
        public final void identify() {
            // The reply is delivered to mHandler.
            new IdentifyProcess().request(mHandler);
        }

        //通知前台绑定手机
        @JavascriptInterface
        public final void bindPhone(){
            Intent bindphone = new Intent(context,MCBindPhoneActivity.class);
            // The result comes back to onActivityResult under requestBindPhone.
            HfiveWebActivity.this.startActivityForResult(bindphone, requestBindPhone);
        }

        @JavascriptInterface
        public final void get_reward(String msg) {
            PlatformHuoDongGetTiShi huoDong = new PlatformHuoDongGetTiShi(context);
            huoDong.setContentString(msg);
            huoDong.show(getFragmentManager(),"huodong");
        }

        //使用手机联系客服
        @JavascriptInterface
        public final void callPhone(String phoneNumber) {
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Only platformIdcard acts, posting the name and id number with mHandler as the reply target;
     * both register methods do nothing.
     */
    PlatformIdcardCallBack idcardCallback = new PlatformIdcardCallBack() {
        @Override
        public void platformIdcard(String name, String idcard) {
            PlatformIdcardProcess idcardProcess = new PlatformIdcardProcess();
            idcardProcess.setName(name);
            idcardProcess.setIdcard(idcard);
            idcardProcess.post(mHandler);
        }

        @Override
        public void startUserRegister(String username, String password, String phone, String name, String idcard) {

        }

        @Override
        public void startPhoneRegister(String phone, String password, String msgcode, String name, String idcard, String extra1, String extra2){

        }
    };


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            // Every message first closes the id-card dialog if one exists.
            if( idcardDialog != null ){
                idcardDialog.dismiss();
            }

            switch (msg.what) {
                case 103: // 需要实名认证
                    // msg.obj carries the identity-check URL, which opens in MCSMRZActivity; its
                    // result comes back under SMRZ_CODE.
                    String smurl = (String) msg.obj;
                    Intent smIntent = new Intent(context, MCSMRZActivity.class);
                    smIntent.putExtra("html", smurl);
                    startActivityForResult(smIntent, SMRZ_CODE);
                    break;
                case 132: // 实名认证成功
                    mwv.reload();
                    break;
                case 133: // 实名认证失败
                    String err_msg = (String) msg.obj;
                    ToastUtil.showToast(context,err_msg);
                    mwv.reload();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only closes the id-card dialog if one exists.
     */
    View.OnClickListener tryClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if( idcardDialog != null ){
                idcardDialog.dismiss();
            }
        }
    };

    class MyWebViewClient extends WebViewClient{
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            bar.setVisibility(View.VISIBLE);
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // 加载错误时显示本地错误页
            view.loadUrl("file:///android_asset/network_error.html");
        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Cancelling stops any page with a certificate error from loading.
            handler.cancel();
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs that match any listed scheme or marker go to an external app through
            // ACTION_VIEW, and others load in this WebView; returning true in both cases means the
            // WebView never loads a URL by itself.
            if(url.contains("mqqwpa://")||url.contains("mobileqq")||url.contains("weixin://wap/pay?")||url.contains("platformapi/startapp")||url.contains("tp=download")){
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showToast(HfiveWebActivity.this, "未安装对应应用");
                }
            }else{
                view.loadUrl(url);
            }
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The loading tip closes after the first page that finishes, whatever its URL.
            if(infoTip != null){
                infoTip.dismiss();
            }
            bar.setVisibility(View.GONE);
        }
    }

    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // Appends the key to a fixed deep link; the method returns true only if an activity
        // started, otherwise it shows a toast and returns false.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        boolean flag = false;
        try {
            startActivity(intent);
            flag = true;
        } catch (Exception e) {
            flag =  false;
            Toast.makeText(this, "未安装手Q或安装的版本不支持", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The identity screen always triggers a reload; the bind-phone screen triggers one only if
        // the session now holds a phone number.
        switch (requestCode) {
            case SMRZ_CODE:
                mwv.reload();
                break;
            case requestBindPhone:
                if (TextUtils.isEmpty(UserSession.getInstance().getPhone())){
                    return;
                }
                mwv.reload();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean ret;

        // Unlike the header back button, the back key steps back through history on every page,
        // and it returns true so the key is consumed.
        if( keyCode == KeyEvent.KEYCODE_BACK ){
            if( mwv.getUrl().equals(html) ){
                finish();
            }else{
                mwv.goBack();
            }

            ret = true;

        }else{
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }
}
