package com.zennolio.gamesdk.dialog;

/**
 * The cashier used while the login config's alihb_switch is 1; a skin of PayDialog.
 */
public class HbPayDialog extends PayDialog {
}
