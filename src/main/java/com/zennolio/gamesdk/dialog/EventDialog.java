package com.zennolio.gamesdk.dialog;

import android.app.DialogFragment;

/**
 * An event image linking to its page (arguments "img_url", "act_url"). Minimal for now: an empty
 * dialog.
 */
public class EventDialog extends DialogFragment {
}
