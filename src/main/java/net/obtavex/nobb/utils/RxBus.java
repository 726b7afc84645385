/*
 * One lazily created bus is shared by the process, and each event goes only to subscribers of
 * toObservable that were subscribed when it was sent. Earlier events are not replayed.
 */
package net.obtavex.nobb.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Process-wide event bus: send delivers at once, on the sender's thread, to every subscriber.
 */
public class RxBus {

    private static volatile RxBus defaultInstance;
    /**
     * Serializing lets send be called from several threads without overlapping deliveries.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    public void send(Object o) {
        bus.onNext(o);
    }

    public Observable<Object> toObservable() {
        return bus;
    }
}
