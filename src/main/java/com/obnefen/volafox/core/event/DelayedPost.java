package com.obnefen.volafox.core.event;

final class DelayedPost implements rx.b.b {

    private final EventBus bus;
    private final Object eventName;
    private final Object eventData;

    private DelayedPost(EventBus bus, Object eventName, Object eventData) {
        this.bus = bus;
        this.eventName = eventName;
        this.eventData = eventData;
    }

    public static rx.b.b create(EventBus bus, Object eventName, Object eventData) {
        return new DelayedPost(bus, eventName, eventData);
    }

    @Override
    public void call(Object retryMillis) {
        EventBus.dispatch(bus, eventName, eventData, (Long) retryMillis);
    }

}
