// Stand-in: the CSMaster aggregator's error.
package com.cs.master.entity;

public class CSMasterErrorInfo {
    public final int code;
    public final String msg;

    public CSMasterErrorInfo(int code, String msg) { this.code = code; this.msg = msg; }

    @Override
    public String toString() { return code + " " + msg; }
}
