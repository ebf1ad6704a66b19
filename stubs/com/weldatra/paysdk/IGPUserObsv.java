// Stand-in: the channel's sign-in observer.
package com.weldatra.paysdk;

public interface IGPUserObsv {
    void onFinish(GPUserResult result);
}
