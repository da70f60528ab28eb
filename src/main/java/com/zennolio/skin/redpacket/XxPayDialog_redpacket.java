package com.zennolio.skin.redpacket;

import com.zennolio.gamesdk.dialog.PayDialog;

/**
 * The cashier of the redpacket skin.
 */
public class XxPayDialog_redpacket extends PayDialog {
}
