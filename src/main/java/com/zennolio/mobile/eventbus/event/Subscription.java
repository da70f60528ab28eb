/*
 * Pairs a subscriber instance with one of its methods. Equality uses instance identity plus the
 * method, like the bus's identity map, so unregister's remove finds exactly this entry.
 */
package com.zennolio.mobile.eventbus.event;

/**
 * One registered (subscriber, method) pair. active is cleared on unregister, so deliveries still
 * queued for it are dropped.
 */
final class Subscription {
    final Object subscriber;
    final SubscriberMethod subscriberMethod;
    /**
     * Volatile because the posters read it on threads other than the one that unregisters.
     */
    volatile boolean active;

    Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
        active = true;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Subscription)) {
            return false;
        }
        Subscription otherSubscription = (Subscription) other;
        return subscriber == otherSubscription.subscriber
                && subscriberMethod.equals(otherSubscription.subscriberMethod);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(subscriber) + subscriberMethod.hashCode();
    }
}
