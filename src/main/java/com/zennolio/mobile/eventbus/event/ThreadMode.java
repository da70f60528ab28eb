package com.zennolio.mobile.eventbus.event;

/**
 * The thread a subscriber method is called on, taken from its name: onEvent, onEventMainThread,
 * onEventBackgroundThread.
 */
enum ThreadMode {
    /** The posting thread. */
    PostThread,
    /** The main thread; posts from other threads are queued to the main looper. */
    MainThread,
    /** The background poster's thread when posted from the main thread, otherwise the posting thread. */
    BackgroundThread
}
