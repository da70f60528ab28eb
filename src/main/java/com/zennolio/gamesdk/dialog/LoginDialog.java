package com.zennolio.gamesdk.dialog;

import android.app.DialogFragment;

/**
 * The login and register screen of the plain skin. Minimal for now: an empty dialog; the account
 * and password login and quick play come with the login work.
 */
public class LoginDialog extends DialogFragment {
}
