// Stand-in for the TanWan wrapper module's logged-in user, not the real SDK.
package com.pridevio.tanwansdkwrap;

public class TwUserWrap {
    public int userID;
    public String token;
}
