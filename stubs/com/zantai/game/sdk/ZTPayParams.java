// Stand-in for the 1377 (zantai) channel SDK's pay order, not the real SDK.
package com.zantai.game.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps what the game set, in order; toString shows it.
 */
public class ZTPayParams {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setPrice(float price) { values.put("price", price); }
    public void setBuyNum(int buyNum) { values.put("buyNum", buyNum); }
    public void setProductDesc(String productDesc) { values.put("productDesc", productDesc); }
    public void setProductName(String productName) { values.put("productName", productName); }
    public void setProductId(String productId) { values.put("productId", productId); }
    public void setCoinNum(int coinNum) { values.put("coinNum", coinNum); }
    public void setExtension(String extension) { values.put("extension", extension); }
    public void setRoleId(String roleId) { values.put("roleId", roleId); }
    public void setRoleName(String roleName) { values.put("roleName", roleName); }
    public void setRoleLevel(int roleLevel) { values.put("roleLevel", roleLevel); }
    public void setServerId(String serverId) { values.put("serverId", serverId); }
    public void setServerName(String serverName) { values.put("serverName", serverName); }
    public void setVip(String vip) { values.put("vip", vip); }

    @Override
    public String toString() {
        return values.toString();
    }
}
