/*
 * Plain data holder for a login result; the initSDK adapter fills every field from the SDK's
 * XxUser object.
 */
package com.pridevio.tanwanfaxingnewWrap;

public class XxUserWrap {

    public boolean suc;
    public int userID;
    public String sdkUserID;
    public String username;
    public String sdkUsername;
    public String token;
    public String extension;
    public int bindPhone;
    public int adult;
    public String type;
    public String extendParameters;
}
