/*
 * Keeps a registry of subscribers and delivers posted events to them by reflection. register scans
 * a subscriber's class once through findSubscriberMethods and files each matching method under its
 * event class, in two maps guarded by the bus's own lock. post looks up the list for the event's
 * runtime class and routes each subscription by its thread mode. Deliveries to another thread go
 * through HandlerPoster or BackgroundPoster, which queue PendingPost nodes and come back through
 * invokeSubscriber(PendingPost). unregister clears each subscription's active flag, so deliveries
 * still queued for it are skipped.
 */
package com.zennolio.mobile.eventbus.event;

import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide event bus. A subscriber's public one-argument methods named onEvent,
 * onEventMainThread and onEventBackgroundThread receive every posted event of exactly the
 * parameter type.
 */
public class EventBus {

    private static final String TAG = "Event";
    private static final String METHOD_PREFIX = "onEvent";

    private static volatile EventBus defaultInstance;

    /**
     * Copy-on-write lists, so post can iterate a snapshot outside the lock while register or
     * unregister change the list.
     */
    private final Map<Class<?>, CopyOnWriteArrayList<Subscription>> subscriptionsByEventType = new HashMap<>();
    /**
     * Identity keys, so two subscribers that are equal() still register separately. Each
     * subscriber's own list lets unregister find its entries without scanning every event type.
     */
    private final Map<Object, List<Subscription>> subscriptionsBySubscriber = new IdentityHashMap<>();

    /**
     * A cached pool handed out by getExecutorService; nothing in EventBus itself submits work to
     * it.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so its handleMessage runs on the main thread whichever thread
     * enqueues.
     */
    private final HandlerPoster mainThreadPoster = new HandlerPoster(this, Looper.getMainLooper());
    private final BackgroundPoster backgroundPoster = new BackgroundPoster(this);

    /**
     * Double-checked lazy creation. The volatile field makes the unsynchronized first read see a
     * fully built bus.
     */
    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * A subscriber that is already registered is left as it is.
     */
    public synchronized void register(Object subscriber) {
        // Checked first so a second register adds no duplicate subscriptions, which would
        // otherwise deliver each event twice.
        if (subscriptionsBySubscriber.containsKey(subscriber)) {
            return;
        }
        List<Subscription> subscriptions = new ArrayList<>();
        for (SubscriberMethod subscriberMethod : findSubscriberMethods(subscriber.getClass())) {
            Subscription subscription = new Subscription(subscriber, subscriberMethod);
            CopyOnWriteArrayList<Subscription> forType = subscriptionsByEventType.get(subscriberMethod.eventType);
            // A type list is shared by all subscribers of that event class and is created with its
            // first method.
            if (forType == null) {
                forType = new CopyOnWriteArrayList<>();
                subscriptionsByEventType.put(subscriberMethod.eventType, forType);
            }
            forType.add(subscription);
            subscriptions.add(subscription);
        }
        // Stored even when no method matched, so an empty list still marks the subscriber as
        // registered and unregister won't warn for it.
        subscriptionsBySubscriber.put(subscriber, subscriptions);
    }

    /**
     * A subscriber that is not registered is only logged.
     */
    public synchronized void unregister(Object subscriber) {
        List<Subscription> subscriptions = subscriptionsBySubscriber.remove(subscriber);
        if (subscriptions == null) {
            Log.w(TAG, "Subscriber to unregister was not registered before: " + subscriber.getClass());
            return;
        }
        for (Subscription subscription : subscriptions) {
            // Cleared before removal, so a delivery already waiting in a poster is dropped by
            // invokeSubscriber(PendingPost) instead of running after unregister.
            subscription.active = false;
            CopyOnWriteArrayList<Subscription> forType = subscriptionsByEventType.get(subscription.subscriberMethod.eventType);
            if (forType != null) {
                // remove relies on Subscription.equals, which matches this same subscriber
                // instance and method.
                forType.remove(subscription);
            }
        }
    }

    public void post(Object event) {
        // Decided once on the posting thread and used for every subscription of this post.
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        CopyOnWriteArrayList<Subscription> subscriptions;
        synchronized (this) {
            // Exact class only: an event of a subclass doesn't reach handlers declared for its
            // superclass or interfaces. A null event throws here.
            subscriptions = subscriptionsByEventType.get(event.getClass());
        }
        if (subscriptions == null) {
            return;
        }
        // Iterates the snapshot taken under the lock, so register or unregister calls made by a
        // handler during the loop don't disturb it.
        for (Subscription subscription : subscriptions) {
            postToSubscription(subscription, event, isMainThread);
        }
    }

    /**
     * Example: an onEventMainThread handler posted from a worker thread is queued to the main
     * looper, and posted from the main thread it runs at once. An onEventBackgroundThread handler
     * is queued only when the post comes from the main thread.
     */
    private void postToSubscription(Subscription subscription, Object event, boolean isMainThread) {
        switch (subscription.subscriberMethod.threadMode) {
            case PostThread:
                invokeSubscriber(subscription, event);
                break;
            case MainThread:
                if (isMainThread) {
                    invokeSubscriber(subscription, event);
                } else {
                    mainThreadPoster.enqueue(subscription, event);
                }
                break;
            case BackgroundThread:
                if (isMainThread) {
                    backgroundPoster.enqueue(subscription, event);
                } else {
                    invokeSubscriber(subscription, event);
                }
                break;
        }
    }

    ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * Called by the posters for a queued delivery; dropped if the subscriber unregistered since.
     */
    void invokeSubscriber(PendingPost pendingPost) {
        Object event = pendingPost.event;
        Subscription subscription = pendingPost.subscription;
        // Both fields are copied out before the node returns to the pool, so the node can be
        // reused even while the handler is still running.
        PendingPost.releasePendingPost(pendingPost);
        // Reads the flag that unregister clears, so a delivery queued before unregister is skipped
        // when its turn comes.
        if (subscription.active) {
            invokeSubscriber(subscription, event);
        }
    }

    /**
     * What the subscriber throws is logged, not passed on to the poster.
     */
    private void invokeSubscriber(Subscription subscription, Object event) {
        try {
            // A handler's own exception reaches this point wrapped in InvocationTargetException.
            subscription.subscriberMethod.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            // Logs the handler's unwrapped cause and returns, so the remaining subscribers of the
            // post still run.
            Log.e(TAG, "Could not dispatch event: " + event.getClass() + " to subscribing class "
                    + subscription.subscriber.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Could not dispatch event: " + event.getClass(), e);
        }
    }

    /**
     * Walks the class and its superclasses up to the first java., javax. or android. class. A
     * method overridden in a subclass is taken once.
     */
    private static List<SubscriberMethod> findSubscriberMethods(Class<?> subscriberClass) {
        List<SubscriberMethod> subscriberMethods = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> clazz = subscriberClass; clazz != null; clazz = clazz.getSuperclass()) {
            String name = clazz.getName();
            // Stopping here also keeps Object and framework superclasses out of the scan.
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
                break;
            }
            for (Method method : clazz.getDeclaredMethods()) {
                String methodName = method.getName();
                if (!methodName.startsWith(METHOD_PREFIX)) {
                    continue;
                }
                int modifiers = method.getModifiers();
                // Only public instance methods count. Bridge and synthetic methods are skipped so
                // a generic override isn't registered twice.
                if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers)
                        || method.isBridge() || method.isSynthetic()) {
                    continue;
                }
                Class<?>[] parameterTypes = method.getParameterTypes();
                if (parameterTypes.length != 1) {
                    continue;
                }
                ThreadMode threadMode;
                // Example: onEventMainThread leaves "MainThread", giving MainThread. onEvent
                // leaves an empty suffix, giving PostThread. onEventAsync matches no mode and is
                // ignored.
                String modifierString = methodName.substring(METHOD_PREFIX.length());
                if (modifierString.length() == 0) {
                    threadMode = ThreadMode.PostThread;
                } else if (modifierString.equals("MainThread")) {
                    threadMode = ThreadMode.MainThread;
                } else if (modifierString.equals("BackgroundThread")) {
                    threadMode = ThreadMode.BackgroundThread;
                } else {
                    continue;
                }
                // The key is name plus parameter type, e.g.
                // onEvent>com.zennolio.mobile.eventbus.PayResultEvent. The subclass is scanned
                // first, so its override wins and the superclass copy with the same key is
                // skipped.
                if (seen.add(methodName + ">" + parameterTypes[0].getName())) {
                    // Public methods of a non-public class are not reachable by reflection otherwise.
                    method.setAccessible(true);
                    subscriberMethods.add(new SubscriberMethod(method, threadMode, parameterTypes[0]));
                }
            }
        }
        return subscriberMethods;
    }
}
