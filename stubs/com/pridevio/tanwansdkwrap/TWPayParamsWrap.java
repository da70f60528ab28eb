// Stand-in for the TanWan wrapper module's pay order, not the real SDK.
package com.pridevio.tanwansdkwrap;

public class TWPayParamsWrap {
    public String userId;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public int roleLevel;
    public String productId;
    public String productName;
    public String productDesc;
    public int coinNum;
    public int buyNum;
    public float price;
    public String orderID;
    public String vip;
    public String extension;
}
