package com.zennolio.skin.mx.dialog;

import com.zennolio.gamesdk.dialog.LoginDialog;

/**
 * The login dialog of the maoxian skin.
 */
public class LoginDialog_mx extends LoginDialog {
}
