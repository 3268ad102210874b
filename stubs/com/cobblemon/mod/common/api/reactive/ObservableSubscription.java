// Stand-in for Cobblemon's ObservableSubscription, for building and running the mod here.
package com.cobblemon.mod.common.api.reactive;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ObservableSubscription<T> {
    private final Observable<T> observable;
    private final Function1<T, Unit> handler;

    public ObservableSubscription(Observable<T> observable, Function1<T, Unit> handler) {
        this.observable = observable;
        this.handler = handler;
    }

    public Function1<T, Unit> getHandler() { return handler; }
    public void unsubscribe() { observable.unsubscribe(this); }
}
