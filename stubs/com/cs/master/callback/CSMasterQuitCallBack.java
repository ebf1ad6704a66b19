// Stand-in: the CSMaster aggregator's quit callback.
package com.cs.master.callback;

public interface CSMasterQuitCallBack {
    void quit();
    void cancel();
}
