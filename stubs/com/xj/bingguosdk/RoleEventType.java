// Stand-in for the BingGuo channel SDK's role event kinds, not the real SDK.
package com.xj.bingguosdk;

public enum RoleEventType {
    ROLE_LOGIN, ROLE_CREATE, ROLE_UPGRADE
}
