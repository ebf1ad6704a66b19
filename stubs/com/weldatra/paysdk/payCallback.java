// Stand-in: the channel's pay callback (1 paid, 0 unpaid).
package com.weldatra.paysdk;

public interface payCallback {
    void callback(int message);
}
