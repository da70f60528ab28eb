// Stand-in for the BingGuo channel SDK's role event data, not the real SDK.
package com.xj.bingguosdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps what the game set, in order; toString shows it.
 */
public class RoleEventOptions {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public RoleEventOptions setServerId(String serverId) { values.put("serverId", serverId); return this; }
    public RoleEventOptions setServerName(String serverName) { values.put("serverName", serverName); return this; }
    public RoleEventOptions setRoleId(String roleId) { values.put("roleId", roleId); return this; }
    public RoleEventOptions setRoleName(String roleName) { values.put("roleName", roleName); return this; }
    public RoleEventOptions setVip(String vip) { values.put("vip", vip); return this; }
    public RoleEventOptions setBalance(long balance) { values.put("balance", balance); return this; }
    public RoleEventOptions setRoleLevel(int roleLevel) { values.put("roleLevel", roleLevel); return this; }

    @Override
    public String toString() {
        return values.toString();
    }
}
