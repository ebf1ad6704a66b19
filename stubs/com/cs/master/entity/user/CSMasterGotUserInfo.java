// Stand-in: the user the CSMaster aggregator's login check answers.
package com.cs.master.entity.user;

public class CSMasterGotUserInfo {
    public final String uid, token;

    public CSMasterGotUserInfo(String uid, String token) { this.uid = uid; this.token = token; }

    @Override
    public String toString() { return "uid=" + uid; }
}
