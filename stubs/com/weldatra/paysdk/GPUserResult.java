// Stand-in: the channel's sign-in result.
package com.weldatra.paysdk;

public class GPUserResult {
    private final int mErrCode;
    private final String accountNo, token;

    public GPUserResult(int errCode, String accountNo, String token) { mErrCode = errCode; this.accountNo = accountNo; this.token = token; }

    public int getmErrCode() { return mErrCode; }
    public String getAccountNo() { return accountNo; }
    public String getToken() { return token; }
}
