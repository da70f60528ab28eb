package com.zennolio.skin.ss.dialog;

import com.zennolio.gamesdk.dialog.LoginDialog;

/**
 * The login dialog of the mori skin.
 */
public class LoginDialog_qudao_ss extends LoginDialog {
}
