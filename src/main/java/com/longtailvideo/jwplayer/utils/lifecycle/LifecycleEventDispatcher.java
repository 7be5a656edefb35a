/*
 * Collects LifecycleObserver2 instances that asked to hear about destruction and calls onChanged
 * on each of them when the wrapped Lifecycle reaches ON_DESTROY. Only ON_DESTROY registrations are
 * kept.
 */
package com.longtailvideo.jwplayer.utils.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.List;

import player.lifecycle.LifecycleBase;
import player.lifecycle.LifecycleEvent;
import player.lifecycle.LifecycleObserver2;

public class LifecycleEventDispatcher implements LifecycleObserver {

    private List<LifecycleObserver2> observers;

    public LifecycleEventDispatcher(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        observers = new ArrayList<>();
    }

    public final void addListener(LifecycleEvent lifecycleEvent, LifecycleBase lifecycleBase) {
        // Only ON_DESTROY stores the listener; every other event falls through to break and is
        // ignored. The cast throws ClassCastException if lifecycleBase is not a
        // LifecycleObserver2. A listener added twice is notified twice.
        switch (lifecycleEvent) {
            case ON_DESTROY:
                observers.add((LifecycleObserver2) lifecycleBase);
            default:
                break;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void handleLifecycleDestroy() {
        // Observers run in registration order. Adding a listener from inside onChanged would make
        // the ArrayList iterator throw ConcurrentModificationException.
        for (LifecycleObserver2 observer : observers) {
            observer.onChanged();
        }
    }
}
