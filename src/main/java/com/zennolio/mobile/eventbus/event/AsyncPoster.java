package com.zennolio.mobile.eventbus.event;

/**
 * Delivers each onEventAsync call on a pool thread of its own.
 */
final class AsyncPoster implements Runnable {

    private final PendingPostQueue queue;
    private final EventBus eventBus;

    AsyncPoster(EventBus eventBus) {
        this.eventBus = eventBus;
        queue = new PendingPostQueue();
    }

    void enqueue(Subscription subscription, Object event) {
        queue.enqueue(PendingPost.obtainPendingPost(subscription, event));
        eventBus.getExecutorService().execute(this);
    }

    @Override
    public void run() {
        PendingPost pendingPost = queue.poll();
        if (pendingPost != null) {
            eventBus.invokeSubscriber(pendingPost);
        }
    }
}
