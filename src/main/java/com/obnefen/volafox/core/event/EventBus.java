/*
 * Process-wide publish/subscribe hub keyed by arbitrary event-name objects. Each register call
 * adds a fresh PublishSubject to that name's list and returns it. post pushes the payload into
 * every subject in the list on the calling thread, and postDelayed does the same after an RxJava
 * timer. Lists are copy-on-write, so a post iterates a snapshot that registrations made during
 * delivery do not alter.
 */
package com.obnefen.volafox.core.event;

import android.support.annotation.NonNull;

import com.obnefen.volafox.utils.AppLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class EventBus {

    private static EventBus instance;
    /**
     * Maps each event name to its subjects; entries are created lazily by register and dropped by
     * unregister or unregisterAll.
     */
    private ConcurrentHashMap<Object, List<Subject>> subscribers;

    private EventBus() {
        subscribers = new ConcurrentHashMap<>();
    }

    /**
     * Synchronized so that concurrent first calls cannot build two buses.
     */
    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    /**
     * Package-level entry that lets DelayedPost reach the private dispatch path of a given bus.
     */
    static void dispatch(EventBus bus, @NonNull Object eventName, @NonNull Object eventData, Long delayRetryMillis) {
        bus.dispatchInternal(eventName, eventData, delayRetryMillis);
    }

    private void dispatchInternal(@NonNull Object eventName, @NonNull Object eventData, Long delayRetryMillis) {
        List<Subject> subscribers = this.subscribers.get(eventName);
        if (!isNullOrEmpty(subscribers)) {
            for (Subject subscriber : subscribers) {
                subscriber.onNext(eventData);
                AppLogger.logMessage("onEvent - eventName: " + eventName);
            }
        }
    }

    public static boolean isNullOrEmpty(Collection<Subject> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Each call returns a new subject, so two registrations for one name receive the same posts
     * independently; a PublishSubject delivers only events posted after subscription, so nothing
     * is replayed.
     */
    public <T> Observable<T> register(@NonNull Object eventName) {
        List<Subject> subscribers = this.subscribers.get(eventName);
        if (subscribers == null) {
            subscribers = new CopyOnWriteArrayList<>();
            this.subscribers.put(eventName, subscribers);
        }
        PublishSubject<T> subject = PublishSubject.create();
        subscribers.add(subject);
        AppLogger.logTraceWithCallDepth("register - " + eventName + "  size:" + subscribers.size(), 5);
        return subject;
    }

    /**
     * Removes only the given subject, which must be an Observable returned by register because it
     * is cast back to Subject; once the last subject for a name is removed, the name's entry is
     * dropped. Returns the singleton for chaining.
     */
    public EventBus unregister(@NonNull Object eventName, @NonNull Observable<?> observable) {
        if (observable == null) {
            return EventBus.getInstance();
        }
        List<Subject> subscribers = this.subscribers.get(eventName);
        if (subscribers != null) {
            subscribers.remove((Subject) observable);
            if (isNullOrEmpty(subscribers)) {
                this.subscribers.remove(eventName);
                AppLogger.logTraceWithCallDepth("unregister - " + eventName + "  size:" + subscribers.size(), 5);
            }
        }
        return EventBus.getInstance();
    }

    /**
     * Delivery is synchronous: each subject's onNext runs on the caller's thread before post
     * returns, unless the subscriber moved work elsewhere with observeOn.
     */
    public void post(@NonNull Object eventName, @NonNull Object eventData) {
        AppLogger.logMessage("post - eventName: " + eventName);
        List<Subject> subscribers = this.subscribers.get(eventName);
        if (!isNullOrEmpty(subscribers)) {
            for (Subject subscriber : subscribers) {
                subscriber.onNext(eventData);
                AppLogger.logTraceWithCallDepth("onEvent - eventName: " + eventName, 5);
            }
        }
    }

    /**
     * Returns at once; after delay milliseconds the timer fires on RxJava's computation scheduler
     * and delivers to the subjects registered at that moment, not at call time.
     */
    public void postDelayed(@NonNull Object eventName, @NonNull Object eventData, long delay) {
        AppLogger.logMessage("post - eventName: " + eventName);
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .subscribe(DelayedPost.create(this, eventName, eventData));
    }

    /**
     * Sends an empty string as the payload for events that carry no data.
     */
    public void postSignal(@NonNull String eventName) {
        post(eventName, "");
    }

    /**
     * Drops the whole list without completing its subjects, so existing subscribers simply stop
     * receiving posts.
     */
    public void unregisterAll(@NonNull Object eventName) {
        List<Subject> subscribers = this.subscribers.get(eventName);
        if (subscribers != null) {
            this.subscribers.remove(eventName);
            AppLogger.logTraceWithCallDepth("unregister - " + eventName, 5);
        }
    }
}
