// Stand-in for the KongMing (brsdk) channel SDK's role report, not the real SDK.
package com.brsdk.android.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps what the game set, in order; toString shows it.
 */
public class BRSdkRole {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public enum Gender {
        male, female
    }

    public enum Event {
        online, levelUp, create, offline, toParty
    }

    public BRSdkRole setRoleId(String roleId) { values.put("roleId", roleId); return this; }
    public BRSdkRole setRoleName(String roleName) { values.put("roleName", roleName); return this; }
    public BRSdkRole setRoleLevel(String roleLevel) { values.put("roleLevel", roleLevel); return this; }
    public BRSdkRole setServerId(String serverId) { values.put("serverId", serverId); return this; }
    public BRSdkRole setServerName(String serverName) { values.put("serverName", serverName); return this; }
    public BRSdkRole setBalance(String balance) { values.put("balance", balance); return this; }
    public BRSdkRole setCreateTime(String createTime) { values.put("createTime", createTime); return this; }
    public BRSdkRole setPartyId(String partyId) { values.put("partyId", partyId); return this; }
    public BRSdkRole setPartyName(String partyName) { values.put("partyName", partyName); return this; }
    public BRSdkRole setVipLevel(String vipLevel) { values.put("vipLevel", vipLevel); return this; }
    public BRSdkRole setRolePower(String rolePower) { values.put("rolePower", rolePower); return this; }
    public BRSdkRole setProfession(String profession) { values.put("profession", profession); return this; }
    public BRSdkRole setGender(Gender gender) { values.put("gender", gender); return this; }
    public BRSdkRole setRoleEvent(Event roleEvent) { values.put("roleEvent", roleEvent); return this; }

    @Override
    public String toString() {
        return values.toString();
    }
}
