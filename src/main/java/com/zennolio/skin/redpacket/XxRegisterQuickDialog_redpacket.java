package com.zennolio.skin.redpacket;

import com.zennolio.gamesdk.dialog.LoginDialog;

/**
 * The first-run quick registration of the redpacket skin (no saved account yet).
 */
public class XxRegisterQuickDialog_redpacket extends LoginDialog {
}
