// Stand-in for the FFOverSea (ffsdk) channel SDK's role report, not the real SDK.
package com.ffsdk.wrap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps what the game set, in order; toString shows it. Data types: 1 selectSever, 2 createRole,
 * 3 enterServer, 4 levelUp, 5 exit, 6 vipup, 7 joinGuild.
 */
public class FFSDKWrap_Lxhw_UserExtraData {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setDataType(int dataType) { values.put("dataType", dataType); }
    public void setServerId(String serverId) { values.put("serverId", serverId); }
    public void setServerName(String serverName) { values.put("serverName", serverName); }
    public void setRoleID(String roleID) { values.put("roleID", roleID); }
    public void setRoleName(String roleName) { values.put("roleName", roleName); }
    public void setRoleLevel(String roleLevel) { values.put("roleLevel", roleLevel); }
    public void setRemain_coin(String remain_coin) { values.put("remain_coin", remain_coin); }

    @Override
    public String toString() {
        return values.toString();
    }
}
