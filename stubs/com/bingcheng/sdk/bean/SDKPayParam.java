// Stand-in for the BingCheng channel SDK's pay order, not the real SDK.
package com.bingcheng.sdk.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps what the game set, in order; toString shows it.
 */
public class SDKPayParam {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setCp_order_id(String cp_order_id) { values.put("cp_order_id", cp_order_id); }
    public void setAmount(String amount) { values.put("amount", amount); }
    public void setGoods_id(String goods_id) { values.put("goods_id", goods_id); }
    public void setGoods_desc(String goods_desc) { values.put("goods_desc", goods_desc); }
    public void setExt(String ext) { values.put("ext", ext); }

    @Override
    public String toString() {
        return values.toString();
    }
}
