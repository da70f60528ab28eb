/*
 * Plain holder with no checks: the game fills fields through setters, and readers take what is
 * there. Unset numbers stay 0 and unset strings stay null. Many fields have setters but no
 * getters, so in this class their values are visible only through toString. Values that look
 * numeric, such as levels, balances and amounts, are stored as the strings given and never parsed.
 */
package com.zennolio.game.sdk;

/**
 * The role report the game sends (select server, create role, enter game, level up, exit, custom).
 */
public class XXUserExtraData {

    /**
     * Kind of report as an int; 0 when never set.
     */
    private int dataType;
    /**
     * An int, so ids above 2147483647 cannot be held.
     */
    private int userId;
    /**
     * Free-form text; no format is enforced.
     */
    private String additionalParameters;
    private String eventType;
    private String roleGradeDesc;
    /**
     * roleGradeUTime and totalOnlineTime are longs with setters only.
     */
    private long roleGradeUTime;
    /**
     * balance and totalPayAmount are kept as given, so "12" and "012" stay different values.
     */
    private String balance;
    private String totalPayAmount;
    private long totalOnlineTime;
    private String serverID;
    private String serverName;
    private String roleName;
    /**
     * A String here, unlike XXPayParams' int roleLevel.
     */
    private String roleLevel;
    private String roleID;
    private String moneyNum;
    /**
     * 0 when never set.
     */
    private long roleCreateTime;
    /**
     * The four guild fields have setters only.
     */
    private String guildId;
    private String guildName;
    private String guildLevel;
    private String guildLeader;
    /**
     * A long, so values above the int range fit.
     */
    private long power;
    private String gender;
    private String profession;
    /**
     * professionid, professionroleid and guildroleid are ints, professionrolename and
     * guildrolename strings, all with setters only.
     */
    private int professionid;
    /**
     * 0 when never set.
     */
    private int vip;
    private int professionroleid;
    private String professionrolename;
    private int guildroleid;
    private String guildrolename;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAdditionalParameters() {
        return additionalParameters;
    }

    public void setAdditionalParameters(String additionalParameters) {
        this.additionalParameters = additionalParameters;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setRoleGradeDesc(String roleGradeDesc) {
        this.roleGradeDesc = roleGradeDesc;
    }

    public void setRoleGradeUTime(long roleGradeUTime) {
        this.roleGradeUTime = roleGradeUTime;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setTotalPayAmount(String totalPayAmount) {
        this.totalPayAmount = totalPayAmount;
    }

    public void setTotalOnlineTime(long totalOnlineTime) {
        this.totalOnlineTime = totalOnlineTime;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public void setGuildLevel(String guildLevel) {
        this.guildLevel = guildLevel;
    }

    public void setGuildLeader(String guildLeader) {
        this.guildLeader = guildLeader;
    }

    public long getPower() {
        return power;
    }

    public void setPower(long power) {
        this.power = power;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setProfessionid(int professionid) {
        this.professionid = professionid;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setProfessionroleid(int professionroleid) {
        this.professionroleid = professionroleid;
    }

    public void setProfessionrolename(String professionrolename) {
        this.professionrolename = professionrolename;
    }

    public void setGuildroleid(int guildroleid) {
        this.guildroleid = guildroleid;
    }

    public void setGuildrolename(String guildrolename) {
        this.guildrolename = guildrolename;
    }

    @Override
    public String toString() {
        // Strings are printed in single quotes and numbers bare, with no escaping. A fresh object
        // with only dataType 3 set prints "XXUserExtraData{dataType=3, userId=0,
        // additionalParameters='null', ..." with every unset string shown as 'null'.
        return "XXUserExtraData{" +
                "dataType=" + dataType +
                ", userId=" + userId +
                ", additionalParameters='" + additionalParameters + '\'' +
                ", eventType='" + eventType + '\'' +
                ", roleGradeDesc='" + roleGradeDesc + '\'' +
                ", roleGradeUTime=" + roleGradeUTime +
                ", balance='" + balance + '\'' +
                ", totalPayAmount='" + totalPayAmount + '\'' +
                ", totalOnlineTime=" + totalOnlineTime +
                ", serverID='" + serverID + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", roleID='" + roleID + '\'' +
                ", moneyNum='" + moneyNum + '\'' +
                ", roleCreateTime=" + roleCreateTime +
                ", guildId='" + guildId + '\'' +
                ", guildName='" + guildName + '\'' +
                ", guildLevel='" + guildLevel + '\'' +
                ", guildLeader='" + guildLeader + '\'' +
                ", power=" + power +
                ", gender='" + gender + '\'' +
                ", profession='" + profession + '\'' +
                ", professionid=" + professionid +
                ", vip=" + vip +
                ", professionroleid=" + professionroleid +
                ", professionrolename='" + professionrolename + '\'' +
                ", guildroleid=" + guildroleid +
                ", guildrolename='" + guildrolename + '\'' +
                '}';
    }
}
