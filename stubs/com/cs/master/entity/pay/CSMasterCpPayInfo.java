// Stand-in: the game's pay request as the CSMaster aggregator hands it over (amount in yuan).
package com.cs.master.entity.pay;

import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;

public class CSMasterCpPayInfo {
    private final String amount, productName, zoneName;
    private final CSMasterPlatformSubUserInfo cpUserInfo;

    public CSMasterCpPayInfo(String amount, String productName, String zoneName, CSMasterPlatformSubUserInfo cpUserInfo) {
        this.amount = amount; this.productName = productName; this.zoneName = zoneName; this.cpUserInfo = cpUserInfo;
    }

    public String getAmount() { return amount; }
    public String getProductName() { return productName; }
    public String getZoneName() { return zoneName; }
    public CSMasterPlatformSubUserInfo getCpUserInfo() { return cpUserInfo; }
}
