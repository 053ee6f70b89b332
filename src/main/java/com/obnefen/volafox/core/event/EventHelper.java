/*
 * Per-owner wrapper over the shared EventBus that remembers which events it registered so they can
 * be released together. Each event name gets one bus subject cached in subscriptionsByName, and
 * every action registered under that name subscribes to it on the Android main thread with
 * ErrorLogger as error handler. unsubscribeAll ends those subscriptions and removes this helper's
 * subjects from the bus.
 */
package com.obnefen.volafox.core.event;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 事件辅助类
 */
public class EventHelper {

    public EventBus bus;

    private Map<String, Observable<?>> subscriptionsByName;
    private CompositeSubscription subscriptions;

    public EventHelper() {
        bus = EventBus.getInstance();
        subscriptionsByName = new HashMap<>();
        subscriptions = new CompositeSubscription();
    }

    static void logError(Throwable e) {
        e.printStackTrace();
    }

    /**
     * 取消所有事件监听
     */
    public void unsubscribeAll() {
        subscriptions.unsubscribe();
        for (Map.Entry<String, Observable<?>> entry : subscriptionsByName.entrySet()) {
            bus.unregister(entry.getKey(), entry.getValue());
        }
    }

    public void postDelayed(Object eventName, Object eventData, long delay) {
        bus.postDelayed(eventName, eventData, delay);
    }

    /**
     * Clears every subject for the name on the bus, including subjects registered by other
     * helpers, and forgets the one cached here.
     */
    public void unregister(String eventName) {
        bus.unregisterAll(eventName);
        subscriptionsByName.remove(eventName);
    }

    public void post(String eventName, Object eventData) {
        bus.post(eventName, eventData);
    }

    /**
     * Later calls for the same name reuse the cached subject, so several actions share one bus
     * registration.
     */
    public void register(String eventName, Action1<Object> action) {
        Observable<?> observable = subscriptionsByName.get(eventName);
        if (observable == null) {
            observable = bus.register(eventName);
            subscriptionsByName.put(eventName, observable);
        }
        subscriptions.add(observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, ErrorLogger.getInstance())
        );
    }

}
