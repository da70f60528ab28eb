/*
 * Delivers events to subscribers on a background thread taken from the EventBus executor. Posts go
 * into a shared queue, and at most one runnable drains it at a time. The executorRunning flag,
 * guarded by this object's monitor, decides whether enqueue must submit a new runnable.
 */
package com.zennolio.mobile.eventbus.event;

import android.util.Log;

/**
 * 后台异步分发事件类
 * Posts events in background.
 * 使用了线程池+队列模型, 从队列中取出来消息, 激活订阅者中的方法
 */
final class BackgroundPoster implements Runnable {

    private final PendingPostQueue queue; // 等待派送的消息队列
    private final EventBus eventBus;

    /**
     * Read and written under the monitor in enqueue and run, and volatile so the unsynchronized
     * reset in finally is seen by other threads.
     */
    private volatile boolean executorRunning;

    BackgroundPoster(EventBus eventBus) {
        this.eventBus = eventBus;
        queue = new PendingPostQueue();
    }

    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);

        // 将消息插入队列
        synchronized (this) {
            // Enqueueing and checking the flag happen under one lock, so a post added while the
            // worker is exiting is never stranded.
            queue.enqueue(pendingPost);
            if (!executorRunning) {
                executorRunning = true;
                eventBus.getExecutorService().execute(this);
            }
        }
    }

    // 如果等待消息队列中还有post, 则取出来去激活订阅者中的方法
    @Override
    public void run() {
        try {
            try {
                while (true) {
                    // Waits briefly for more work so a burst of posts reuses the same thread
                    // instead of resubmitting per event.
                    PendingPost pendingPost = queue.poll(1000);
                    if (pendingPost == null) {
                        // The second poll under the lock closes the race with enqueue: either it
                        // sees the new post or enqueue sees executorRunning false and starts a
                        // fresh run.
                        synchronized (this) {
                            // Check again, this time in synchronized
                            pendingPost = queue.poll();
                            if (pendingPost == null) {
                                executorRunning = false;
                                return;
                            }
                        }
                    }
                    eventBus.invokeSubscriber(pendingPost);
                }
            } catch (InterruptedException e) {
                Log.w("Event", Thread.currentThread().getName() + " was interruppted", e);
            }
        } finally {
            // Also reached after an interrupt, so the next enqueue restarts the worker.
            executorRunning = false;
        }
    }

}
