// Stand-in: the game's role as the CSMaster aggregator hands it over.
package com.cs.master.entity.user;

public class CSMasterPlatformSubUserInfo {
    private final String zoneName, roleName, gameLevel;
    private final long roleCTime;

    public CSMasterPlatformSubUserInfo(String zoneName, String roleName, String gameLevel, long roleCTime) {
        this.zoneName = zoneName; this.roleName = roleName; this.gameLevel = gameLevel; this.roleCTime = roleCTime;
    }

    public String getZoneName() { return zoneName; }
    public String getRoleName() { return roleName; }
    public String getGameLevel() { return gameLevel; }
    public long getRoleCTime() { return roleCTime; }
}
