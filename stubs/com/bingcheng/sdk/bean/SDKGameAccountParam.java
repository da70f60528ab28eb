// Stand-in for the BingCheng channel SDK's role report, not the real SDK.
package com.bingcheng.sdk.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps what the game set, in order; toString shows it. Role types: 1 login, 2 create, 3 levelUp.
 */
public class SDKGameAccountParam {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setRole_type(int role_type) { values.put("role_type", role_type); }
    public void setRole_id(String role_id) { values.put("role_id", role_id); }
    public void setRole_name(String role_name) { values.put("role_name", role_name); }
    public void setRole_level(int role_level) { values.put("role_level", role_level); }
    public void setServer_id(String server_id) { values.put("server_id", server_id); }
    public void setServer_name(String server_name) { values.put("server_name", server_name); }
    public void setCreate_role_time(String create_role_time) { values.put("create_role_time", create_role_time); }
    public void setMoney(String money) { values.put("money", money); }
    public void setExperience(String experience) { values.put("experience", experience); }

    @Override
    public String toString() {
        return values.toString();
    }
}
