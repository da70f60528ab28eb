package com.zennolio.skin.rural.dialog;

import com.zennolio.gamesdk.dialog.LoginDialog;

/**
 * The login dialog of the rural skin.
 */
public class LoginDialog_ty extends LoginDialog {
}
