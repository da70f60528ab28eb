/*
 * Drains queued deliveries on the main looper. enqueue adds a node and sends a message only when
 * no drain is running, and handleMessage then empties the whole queue in one pass. handlerActive,
 * read and written under the poster's own lock, keeps at most one message outstanding.
 */
package com.zennolio.mobile.eventbus.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers onEventMainThread calls posted from other threads on the main looper, in post order.
 */
final class HandlerPoster extends Handler {

    private final PendingPostQueue queue;
    private final EventBus eventBus;
    private boolean handlerActive;

    HandlerPoster(EventBus eventBus, Looper looper) {
        super(looper);
        this.eventBus = eventBus;
        queue = new PendingPostQueue();
    }

    void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        synchronized (this) {
            queue.enqueue(pendingPost);
            // Only the first post after the queue went empty sends a message; later posts are
            // picked up by the drain already running.
            if (!handlerActive) {
                handlerActive = true;
                sendMessage(obtainMessage());
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        while (true) {
            PendingPost pendingPost = queue.poll();
            if (pendingPost == null) {
                // Checked again under the lock enqueue takes, so a post added meanwhile gets a
                // new message.
                synchronized (this) {
                    pendingPost = queue.poll();
                    if (pendingPost == null) {
                        handlerActive = false;
                        return;
                    }
                }
            }
            eventBus.invokeSubscriber(pendingPost);
        }
    }
}
