// Stand-in for the MeiAn (hnyl) channel SDK's role report, not the real SDK.
package com.hnyl.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps what the game set, in order; toString shows it. Data types: 1 selectSever, 2 createRole,
 * 3 enterServer, 4 levelUp, 5 exit.
 */
public class YLUserExtraData {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setDataType(int dataType) { values.put("dataType", dataType); }
    public void setServerID(String serverID) { values.put("serverID", serverID); }
    public void setServerName(String serverName) { values.put("serverName", serverName); }
    public void setRoleName(String roleName) { values.put("roleName", roleName); }
    public void setRoleLevel(int roleLevel) { values.put("roleLevel", roleLevel); }
    public void setRoleID(String roleID) { values.put("roleID", roleID); }
    public void setMoneyNum(String moneyNum) { values.put("moneyNum", moneyNum); }
    public void setRoleCreateTime(long roleCreateTime) { values.put("roleCreateTime", roleCreateTime); }
    public void setGuildId(String guildId) { values.put("guildId", guildId); }
    public void setGuildName(String guildName) { values.put("guildName", guildName); }
    public void setGuildLevel(String guildLevel) { values.put("guildLevel", guildLevel); }
    public void setGuildLeader(String guildLeader) { values.put("guildLeader", guildLeader); }
    public void setPower(long power) { values.put("power", power); }
    public void setProfessionid(int professionid) { values.put("professionid", professionid); }
    public void setProfession(String profession) { values.put("profession", profession); }
    public void setGender(String gender) { values.put("gender", gender); }
    public void setProfessionroleid(int professionroleid) { values.put("professionroleid", professionroleid); }
    public void setProfessionrolename(String professionrolename) { values.put("professionrolename", professionrolename); }
    public void setVip(int vip) { values.put("vip", vip); }
    public void setGuildroleid(int guildroleid) { values.put("guildroleid", guildroleid); }
    public void setGuildrolename(String guildrolename) { values.put("guildrolename", guildrolename); }

    @Override
    public String toString() {
        return values.toString();
    }
}
