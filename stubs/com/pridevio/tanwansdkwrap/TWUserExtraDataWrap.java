// Stand-in for the TanWan wrapper module's role data, not the real SDK.
package com.pridevio.tanwansdkwrap;

/**
 * dataType: 1 selectSever, 2 createRole, 3 enterServer, 4 levelUp, 5 exit, 6 other.
 */
public class TWUserExtraDataWrap {
    public int dataType;
    public int userID;
    public String eventType;
    public String additionalParameters;
    public String serverID;
    public String serverName;
    public String roleName;
    public String roleLevel;
    public String roleID;
    public String moneyNum;
    public long roleCreateTime;
    public String guildId;
    public String guildName;
    public String guildLevel;
    public String guildLeader;
    public long power;
    public int professionid;
    public String profession;
    public int vip;
    public String roleGradeDesc;
    public long roleGradeUTime;
    public String balance;
    public long totalOnlineTime;
}
