// Stand-in for the 9377 (jsmaster) channel SDK's pay order, not the real SDK.
package com.jsgame.master.entity.pay;

import com.jsgame.master.entity.user.JSMasterCpUserInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps what the game set, in order; toString shows it.
 */
public class JSMasterCpPayInfo {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setCpUserInfo(JSMasterCpUserInfo cpUserInfo) { values.put("cpUserInfo", cpUserInfo); }
    public void setAmount(String amount) { values.put("amount", amount); }
    public void setRatio(int ratio) { values.put("ratio", ratio); }
    public void setProductName(String productName) { values.put("productName", productName); }
    public void setProductId(String productId) { values.put("productId", productId); }
    public void setAppName(String appName) { values.put("appName", appName); }
    public void setZoneId(String zoneId) { values.put("zoneId", zoneId); }
    public void setZoneName(String zoneName) { values.put("zoneName", zoneName); }
    public void setTerminalId(String terminalId) { values.put("terminalId", terminalId); }
    public void setExtraData(String extraData) { values.put("extraData", extraData); }
    public void setProductNameNoCount(String productName) { values.put("productNameNoCount", productName); }
    public void setCount(int count) { values.put("count", count); }

    @Override
    public String toString() {
        return values.toString();
    }
}
