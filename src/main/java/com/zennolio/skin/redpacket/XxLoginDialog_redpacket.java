package com.zennolio.skin.redpacket;

import com.zennolio.gamesdk.dialog.LoginDialog;

/**
 * The login dialog of the redpacket skin.
 */
public class XxLoginDialog_redpacket extends LoginDialog {
}
