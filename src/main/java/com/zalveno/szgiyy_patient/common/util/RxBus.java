/*
 * Process-wide event bus built on one PublishSubject. post pushes any object into it, toObservable
 * filters by class, and subscribe also moves delivery to the Android main thread. register groups
 * subscriptions by subscriber class so that unregister can cancel a whole group at once.
 */
package com.zalveno.szgiyy_patient.common.util;

import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.SerializedSubject;
import rx.subscriptions.CompositeSubscription;

public class RxBus {
    /**
     * volatile makes the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile RxBus instance = null;

    private SerializedSubject<Object, Object> bus;
    private HashMap<String, CompositeSubscription> subscriptions;

    private RxBus() {
        // SerializedSubject orders onNext calls from different threads so subscribers get events
        // one at a time; PublishSubject passes on only events posted after a subscriber joins.
        bus = new SerializedSubject<>(rx.subjects.PublishSubject.create());
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }

        return instance;
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType also passes subclasses of eventType.
        return bus.ofType(eventType);
    }

    /**
     * onNext and onError run on the main thread, so handlers may touch views.
     */
    public <T> Subscription subscribe(Class<T> eventType, Action1<T> onNext, Action1<Throwable> onError) {
        return toObservable(eventType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void post(Object o) {
        bus.onNext(o);
    }

    // Subscriptions are grouped by the subscriber's class name
    public void register(Object subscriber, Subscription subscription) {
        if (subscriptions == null) subscriptions = new HashMap<>();
        // The key is the class name, so two instances of the same class share one group and
        // unregistering either one cancels both.
        String key = subscriber.getClass().getName();
        if (subscriptions.get(key) != null) {
            subscriptions.get(key).add(subscription);
        } else {
            CompositeSubscription subscriptionList = new CompositeSubscription();
            subscriptionList.add(subscription);
            subscriptions.put(key, subscriptionList);
        }
    }

    public void unregister(Object subscriber) {
        if (subscriptions != null) {
            String key = subscriber.getClass().getName();
            if (subscriptions.containsKey(key)) {
                if (subscriptions.get(key) != null) {
                    subscriptions.get(key).unsubscribe();
                }
                // The entry is removed because a CompositeSubscription that has been unsubscribed
                // also unsubscribes anything added to it later; the next register for this class
                // starts a new group.
                subscriptions.remove(key);
            }
        }
    }
}
