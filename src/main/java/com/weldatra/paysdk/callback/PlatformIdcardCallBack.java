/*
 * Receives real-name answers: a name with an ID number, or registration data by username or by
 * phone with an SMS code.
 */
package com.weldatra.paysdk.callback;

public interface PlatformIdcardCallBack {
    void platformIdcard(String name, String idcard);

    void startUserRegister(String username, String password, String phone, String name, String idcard);

    void startPhoneRegister(String phone, String password, String msgcode, String name, String idcard, String extra1, String extra2);
}
