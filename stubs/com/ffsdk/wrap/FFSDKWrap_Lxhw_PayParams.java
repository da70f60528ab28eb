// Stand-in for the FFOverSea (ffsdk) channel SDK's pay order, not the real SDK.
package com.ffsdk.wrap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps what the game set, in order; toString shows it.
 */
public class FFSDKWrap_Lxhw_PayParams {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public enum ProductType {
        COIN
    }

    public void setProductId(String productId) { values.put("productId", productId); }
    public void setProduct_type(ProductType product_type) { values.put("product_type", product_type); }
    public void setCpOrderID(String cpOrderID) { values.put("cpOrderID", cpOrderID); }
    public void setAmount(int amount) { values.put("amount", amount); }
    public void setProductName(String productName) { values.put("productName", productName); }
    public void setProductDesc(String productDesc) { values.put("productDesc", productDesc); }
    public void setRoleId(String roleId) { values.put("roleId", roleId); }
    public void setRoleName(String roleName) { values.put("roleName", roleName); }
    public void setRoleLevel(int roleLevel) { values.put("roleLevel", roleLevel); }
    public void setServerId(String serverId) { values.put("serverId", serverId); }
    public void setServerName(String serverName) { values.put("serverName", serverName); }
    public void setVip(String vip) { values.put("vip", vip); }
    public void setExtension(String extension) { values.put("extension", extension); }

    @Override
    public String toString() {
        return values.toString();
    }
}
