/*
 * Ties e_2's handler f and its listener registrations to the host Lifecycle. Pause drops every
 * pending callback on f, and resume posts a fresh e_2.a runnable 500 ms later. Destroy clears f
 * and removes e_2 as the AD_PLAY listener on d and as the READY listener on c. The observer
 * registers itself in the constructor.
 */
package com.longtailvideo.jwplayer.player;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import eventtypes.AdEventType;
import eventtypes.PlayerEventType;

public class PrivateLifecycleObserverPnvh implements LifecycleObserver {

    private e_2 playerView;

    public PrivateLifecycleObserverPnvh(Lifecycle lifecycle, e_2 playerView) {
        // The view is assigned before addObserver because LifecycleRegistry can deliver catch-up
        // events, including ON_RESUME, during that call.
        this.playerView = playerView;
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void handleLifecyclePause() {
        // Passing a null token to removeCallbacksAndMessages removes all pending runnables and
        // messages on f, not only those this class posted.
        playerView.f.removeCallbacksAndMessages(null);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void handleLifecycleResume() {
        // Each resume schedules a new e_2.a. The previous one was removed by the pause that must
        // come before any later resume.
        playerView.f.postDelayed(new e_2.a(playerView), 500);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void handleLifecycleDestroy() {
        e_2 playerViewHost = this.playerView;
        playerViewHost.f.removeCallbacksAndMessages(null);
        playerViewHost.d.removeListener(AdEventType.AD_PLAY, playerViewHost);
        playerViewHost.c.removeListener(PlayerEventType.READY, playerViewHost);
    }
}
