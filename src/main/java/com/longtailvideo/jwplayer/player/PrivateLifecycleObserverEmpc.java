/*
 * Relays the host Lifecycle's pause, resume and destroy events to the c_2 object it holds, and
 * subscribes itself in the constructor so callers only need to build it. Pause calls x(false).
 * Resume first calls w.a with a value picked from the current playback state, then calls x(true).
 * Destroy sets s, then calls x(false) and a(true).
 */
package com.longtailvideo.jwplayer.player;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import state.PlaybackState;

public class PrivateLifecycleObserverEmpc implements LifecycleObserver {

    private c_2 playerSession;

    public PrivateLifecycleObserverEmpc(Lifecycle lifecycle, c_2 playerSession) {
        // The session is stored before addObserver because LifecycleRegistry replays the events
        // leading up to the current state synchronously inside addObserver. Storing it later would
        // leave the handlers reading a null field.
        this.playerSession = playerSession;
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void handleLifecyclePause() {
        playerSession.x(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void handleLifecycleResume() {
        // The value passed to w.a depends only on c.b_4. If the state is PlaybackState.IDLE,
        // w.a(0) is called; any other state calls w.a(4).
        boolean idle = false;
        c_2 playerSession = this.playerSession;
        if (playerSession.c.b_4 == PlaybackState.IDLE) {
            idle = true;
        }
        playerSession.w.a(idle ? 0 : 4);
        playerSession.x(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void handleLifecycleDestroy() {
        c_2 playerSession = this.playerSession;
        // The flag s is set before the two calls that follow, so both run with it already true.
        playerSession.s = true;
        playerSession.x(false);
        playerSession.a(true);
    }
}
