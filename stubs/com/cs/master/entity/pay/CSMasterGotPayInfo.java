// Stand-in: the order the CSMaster aggregator's server answers.
package com.cs.master.entity.pay;

public class CSMasterGotPayInfo {
    private final String orderId, ext;

    public CSMasterGotPayInfo(String orderId, String ext) { this.orderId = orderId; this.ext = ext; }

    public String getOrderId() { return orderId; }
    public String getExt() { return ext; }
}
