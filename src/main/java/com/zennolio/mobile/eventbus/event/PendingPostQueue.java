/*
 * A singly linked FIFO over PendingPost.next, with head and tail guarded by the queue's own
 * monitor. enqueue links at the tail and wakes waiters; poll unlinks the head.
 */
package com.zennolio.mobile.eventbus.event;

/**
 * FIFO of PendingPost nodes, with a poll that can wait for the next one.
 */
final class PendingPostQueue {
    private PendingPost head;
    private PendingPost tail;

    PendingPostQueue() {
    }

    synchronized void enqueue(PendingPost pendingPost) {
        if (tail != null) {
            tail.next = pendingPost;
            tail = pendingPost;
        } else {
            head = pendingPost;
            tail = pendingPost;
        }
        notifyAll();
    }

    synchronized PendingPost poll() {
        PendingPost pendingPost = head;
        if (head != null) {
            head = head.next;
            // The tail is reset when the last node leaves, so the next enqueue starts a fresh
            // chain at head.
            if (head == null) {
                tail = null;
            }
        }
        return pendingPost;
    }

    synchronized PendingPost poll(int maxMillisToWait) throws InterruptedException {
        if (head == null) {
            // Waits only once: a timeout or spurious wakeup still polls and may return null.
            wait(maxMillisToWait);
        }
        return poll();
    }
}
