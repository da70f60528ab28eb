// Stand-in for the 9377 (jsmaster) channel SDK's payer role, not the real SDK.
package com.jsgame.master.entity.user;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps what the game set, in order; toString shows it.
 */
public class JSMasterCpUserInfo {
    private final Map<String, Object> values;

    private JSMasterCpUserInfo(Map<String, Object> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return values.toString();
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public Builder setRoleName(String roleName) { values.put("roleName", roleName); return this; }
        public Builder setRoleId(String roleId) { values.put("roleId", roleId); return this; }
        public Builder setUserName(String userName) { values.put("userName", userName); return this; }
        public Builder setGameLevel(String gameLevel) { values.put("gameLevel", gameLevel); return this; }
        public Builder setVipLevel(String vipLevel) { values.put("vipLevel", vipLevel); return this; }
        public Builder setZoneId(String zoneId) { values.put("zoneId", zoneId); return this; }
        public Builder setZoneName(String zoneName) { values.put("zoneName", zoneName); return this; }
        public Builder setBalance(String balance) { values.put("balance", balance); return this; }

        public JSMasterCpUserInfo build() {
            return new JSMasterCpUserInfo(new LinkedHashMap<>(values));
        }
    }
}
