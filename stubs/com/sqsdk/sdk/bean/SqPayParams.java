// Stand-in for the ShouQu (sqsdk) channel SDK's pay order, not the real SDK.
package com.sqsdk.sdk.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps what the game set, in order; toString shows it.
 */
public class SqPayParams {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setAmount(int amount) { values.put("amount", amount); }
    public void setCount(int count) { values.put("count", count); }
    public void setItemName(String itemName) { values.put("itemName", itemName); }
    public void setRatio(int ratio) { values.put("ratio", ratio); }
    public void setCustomParam(String customParam) { values.put("customParam", customParam); }

    @Override
    public String toString() {
        return values.toString();
    }
}
