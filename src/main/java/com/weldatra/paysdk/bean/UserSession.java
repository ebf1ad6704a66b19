/*
 * Holds the signed-in user's phone number in one eagerly created, process-wide instance; the
 * bind-phone screen writes it.
 */
package com.weldatra.paysdk.bean;

/**
 * 当前登录用户的信息
 */
public class UserSession {
    private static final UserSession instance = new UserSession();
    private String phone;

    public static UserSession getInstance() {
        return instance;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
