// Stand-in for the 9377 (jsmaster) channel SDK's role report kinds, not the real SDK.
package com.jsgame.master.contacts;

public enum JSMasterGameAction {
    CREATE_ROLE, LOGIN, ENTER_SERVER, LEVEL_UP, ROLE_LOGOUT
}
