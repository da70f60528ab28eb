// Stand-in for the KongMing (brsdk) channel SDK's pay order, not the real SDK.
package com.brsdk.android.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps what the game set, in order; toString shows it.
 */
public class BRSdkPay {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public BRSdkPay setExtInfo(String extInfo) { values.put("extInfo", extInfo); return this; }
    public BRSdkPay setProductId(String productId) { values.put("productId", productId); return this; }
    public BRSdkPay setProductName(String productName) { values.put("productName", productName); return this; }
    public BRSdkPay setProductDesc(String productDesc) { values.put("productDesc", productDesc); return this; }
    public BRSdkPay setProductCount(String productCount) { values.put("productCount", productCount); return this; }
    public BRSdkPay setProductPrice(String productPrice) { values.put("productPrice", productPrice); return this; }
    public BRSdkPay setCurrencyName(String currencyName) { values.put("currencyName", currencyName); return this; }
    public BRSdkPay setExchangeRate(String exchangeRate) { values.put("exchangeRate", exchangeRate); return this; }
    public BRSdkPay setRoleId(String roleId) { values.put("roleId", roleId); return this; }
    public BRSdkPay setRoleName(String roleName) { values.put("roleName", roleName); return this; }
    public BRSdkPay setServerId(String serverId) { values.put("serverId", serverId); return this; }
    public BRSdkPay setServerName(String serverName) { values.put("serverName", serverName); return this; }

    @Override
    public String toString() {
        return values.toString();
    }
}
