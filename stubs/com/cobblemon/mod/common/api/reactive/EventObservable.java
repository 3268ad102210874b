// Stand-in for Cobblemon's EventObservable (subscribers called in priority order), for building and running the mod here.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EventObservable<T> implements Observable<T> {
    private record Entry<T>(Priority priority, ObservableSubscription<T> subscription) {
    }

    private final List<Entry<T>> subscribers = new ArrayList<>();

    @Override
    public synchronized ObservableSubscription<T> subscribe(Priority priority, Function1<T, Unit> handler) {
        ObservableSubscription<T> subscription = new ObservableSubscription<>(this, handler);
        int i = 0;
        while (i < subscribers.size() && subscribers.get(i).priority().compareTo(priority) <= 0) {
            i++; // after every subscriber of the same or a higher priority
        }
        subscribers.add(i, new Entry<>(priority, subscription));
        return subscription;
    }

    @Override
    public synchronized void unsubscribe(ObservableSubscription<T> subscription) {
        subscribers.removeIf(e -> e.subscription() == subscription);
    }

    @SafeVarargs
    public final void emit(T... events) {
        List<Entry<T>> snapshot;
        synchronized (this) { snapshot = new ArrayList<>(subscribers); }
        for (T event : events) {
            for (Entry<T> entry : snapshot) { entry.subscription().getHandler().invoke(event); }
        }
    }
}
