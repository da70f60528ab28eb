/*
 * A pooled node for queued deliveries: obtainPendingPost reuses a released node or builds a new
 * one, and releasePendingPost clears a node and returns it to a shared pool. The pool list is the
 * lock for both, since any posting or delivering thread may call them.
 */
package com.zennolio.mobile.eventbus.event;

import java.util.ArrayList;
import java.util.List;

/**
 * One queued delivery, a node of PendingPostQueue. Released nodes are kept in a pool for reuse.
 */
final class PendingPost {
    private static final List<PendingPost> pendingPostPool = new ArrayList<>();
    private static final int MAX_POOL_SIZE = 10000;

    Object event;
    Subscription subscription;
    PendingPost next;

    private PendingPost(Object event, Subscription subscription) {
        this.event = event;
        this.subscription = subscription;
    }

    static PendingPost obtainPendingPost(Subscription subscription, Object event) {
        synchronized (pendingPostPool) {
            int size = pendingPostPool.size();
            if (size > 0) {
                // Takes from the end, so removal from the ArrayList shifts nothing.
                PendingPost pendingPost = pendingPostPool.remove(size - 1);
                pendingPost.event = event;
                pendingPost.subscription = subscription;
                pendingPost.next = null;
                return pendingPost;
            }
        }
        return new PendingPost(event, subscription);
    }

    static void releasePendingPost(PendingPost pendingPost) {
        // Cleared first so a pooled node keeps no event or subscriber alive.
        pendingPost.event = null;
        pendingPost.subscription = null;
        pendingPost.next = null;
        synchronized (pendingPostPool) {
            // Past 10000 pooled nodes, extra nodes are dropped and left to the garbage collector.
            if (pendingPostPool.size() < MAX_POOL_SIZE) {
                pendingPostPool.add(pendingPost);
            }
        }
    }
}
