/*
 * Carries a bus, event name and payload from postDelayed until a timer fires, then hands them to
 * EventBus.dispatch; the value the timer emits arrives as call's argument and is passed on as a
 * Long.
 */
package com.obnefen.volafox.core.event;

import rx.functions.Action1;

final class DelayedPost implements Action1 {

    private final EventBus bus;
    private final Object eventName;
    private final Object eventData;

    private DelayedPost(EventBus bus, Object eventName, Object eventData) {
        this.bus = bus;
        this.eventName = eventName;
        this.eventData = eventData;
    }

    public static Action1 create(EventBus bus, Object eventName, Object eventData) {
        return new DelayedPost(bus, eventName, eventData);
    }

    @Override
    public void call(Object retryMillis) {
        EventBus.dispatch(bus, eventName, eventData, (Long) retryMillis);
    }

}
