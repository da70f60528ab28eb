package com.zennolio.gamesdk.dialog;

import android.app.DialogFragment;

/**
 * User center opened by the ball on the rural, female, maoxian, qiji and shiqi skins.
 * Minimal for now: an empty dialog; account, bind phone, real name and coupons come with the
 * float ball's behaviour.
 */
public class UserCenterDialog extends DialogFragment {
}
