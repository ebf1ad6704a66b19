package com.weldatra.paysdk.activity;

/**
 * 实名认证页，与 HfiveWebActivity 同样以 "html" 打开
 */
public class MCSMRZActivity extends HfiveWebActivity {
}
