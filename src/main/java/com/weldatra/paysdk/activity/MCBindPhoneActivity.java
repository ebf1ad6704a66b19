/*
 * Phone-binding form: pressing the bind button stores the typed number in the shared UserSession,
 * returns RESULT_OK to the opening activity and closes.
 */
package com.weldatra.paysdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.weldatra.paysdk.bean.UserSession;
import com.weldatra.paysdk.dialog.DialogUtil;

/**
 * 绑定手机
 */
public class MCBindPhoneActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view ids are resolved by name at runtime.
        setContentView(DialogUtil.getIdByName(this, "layout", "mch_bind_phone"));
        final EditText phone = findViewById(DialogUtil.getIdByName(this, "id", "mch_et_phone"));
        findViewById(DialogUtil.getIdByName(this, "id", "mch_btn_bind")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is stored exactly as typed.
                UserSession.getInstance().setPhone(phone.getText().toString());
                // Callers act on RESULT_OK only; HfiveWebActivityTest expects a page reload for it
                // and none for a cancel.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
