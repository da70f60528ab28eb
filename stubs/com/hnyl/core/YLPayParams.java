// Stand-in for the MeiAn (hnyl) channel SDK's pay order, not the real SDK.
package com.hnyl.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps what the game set, in order; toString shows it.
 */
public class YLPayParams {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setMoney(int money) { values.put("money", money); }
    public void setAttach(String attach) { values.put("attach", attach); }
    public void setSid(String sid) { values.put("sid", sid); }
    public void setServername(String servername) { values.put("servername", servername); }
    public void setRoleid(String roleid) { values.put("roleid", roleid); }
    public void setRolename(String rolename) { values.put("rolename", rolename); }
    public void setRoleLevel(int roleLevel) { values.put("roleLevel", roleLevel); }
    public void setProductid(String productid) { values.put("productid", productid); }
    public void setProductdesc(String productdesc) { values.put("productdesc", productdesc); }
    public void setProductname(String productname) { values.put("productname", productname); }
    public void setVip(String vip) { values.put("vip", vip); }
    public void setIstest(int istest) { values.put("istest", istest); }

    @Override
    public String toString() {
        return values.toString();
    }
}
