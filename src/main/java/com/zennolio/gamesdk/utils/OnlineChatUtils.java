/*
 * Holds one shared unread flag and broadcasts its changes on the event bus, so listeners redraw
 * without polling.
 */
package com.zennolio.gamesdk.utils;

import com.zennolio.mobile.eventbus.event.EventBus;

/**
 * Unread flag of the customer-service chat. A change is posted on the event bus as the String
 * ONLINE_CHAT_STATUS_EVENT, which the float ball's red dot follows.
 */
public class OnlineChatUtils {

    public static final String ONLINE_CHAT_STATUS_EVENT = "ONLINE_CHAT_STATUS_EVENT";

    public static volatile boolean unread;

    public static void setUnread(boolean isUnread) {
        // Posting only on a change keeps repeated identical answers from sending duplicate events.
        if (unread != isUnread) {
            unread = isUnread;
            EventBus.getDefault().post(ONLINE_CHAT_STATUS_EVENT);
        }
    }
}
