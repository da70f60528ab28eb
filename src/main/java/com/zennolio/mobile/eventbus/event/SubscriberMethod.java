/*
 * A value object whose identity is the reflected Method alone. threadMode and eventType follow
 * from that method, so equals and hashCode ignore them.
 */
package com.zennolio.mobile.eventbus.event;

import java.lang.reflect.Method;

/**
 * One onEvent* method of a subscriber class, with its thread mode and the event class it takes.
 */
final class SubscriberMethod {
    final Method method;
    final ThreadMode threadMode;
    final Class<?> eventType;

    SubscriberMethod(Method method, ThreadMode threadMode, Class<?> eventType) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SubscriberMethod)) {
            return false;
        }
        // Method.equals compares declaring class, name and parameter types, so an override in a
        // subclass is a different SubscriberMethod.
        return method.equals(((SubscriberMethod) other).method);
    }

    @Override
    public int hashCode() {
        return method.hashCode();
    }
}
