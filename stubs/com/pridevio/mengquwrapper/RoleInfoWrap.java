// Stand-in for the MengQu wrapper module's role data, not the real SDK.
package com.pridevio.mengquwrapper;

/**
 * dataType: 1 createRole, 2 enterServer, 3 levelUp, 4 exit.
 */
public class RoleInfoWrap {
    public int dataType;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public int roleLevel;
    public String partyName;
    public String balance;
    public int vipLevel;
    public long roleCTime;
}
