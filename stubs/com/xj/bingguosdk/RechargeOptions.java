// Stand-in for the BingGuo channel SDK's pay order, not the real SDK.
package com.xj.bingguosdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps what the game set, in order; toString shows it. The amount is in fen.
 */
public class RechargeOptions {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public RechargeOptions setAmount(int amount) { values.put("amount", amount); return this; }
    public RechargeOptions setUnitName(String unitName) { values.put("unitName", unitName); return this; }
    public RechargeOptions setOrderId(String orderId) { values.put("orderId", orderId); return this; }
    public RechargeOptions setUnitNumber(int unitNumber) { values.put("unitNumber", unitNumber); return this; }
    public RechargeOptions setRatio(int ratio) { values.put("ratio", ratio); return this; }
    public RechargeOptions setExt(String ext) { values.put("ext", ext); return this; }
    public RechargeOptions setServerId(String serverId) { values.put("serverId", serverId); return this; }
    public RechargeOptions setServerName(String serverName) { values.put("serverName", serverName); return this; }
    public RechargeOptions setRoleName(String roleName) { values.put("roleName", roleName); return this; }
    public RechargeOptions setRoleLevel(int roleLevel) { values.put("roleLevel", roleLevel); return this; }
    public RechargeOptions setRoleId(String roleId) { values.put("roleId", roleId); return this; }

    @Override
    public String toString() {
        return values.toString();
    }
}
