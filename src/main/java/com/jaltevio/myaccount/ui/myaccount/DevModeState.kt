package com.jaltevio.myaccount.ui.myaccount

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class DevModeState(isDebug: Boolean) {
    private var loginTapCount = 0
    private var lastTapTime = 0L

    private val devModeSubject = BehaviorSubject.createDefault(isDebug)
    val devModeStream: Observable<Boolean> get() = devModeSubject.hide()

    // Switches dev mode on once more than 20 taps have followed each other within 500 ms.
    fun onTap() {
        // Checked before counting, so with every gap under 500 ms the 23rd tap turns dev mode on.
        // It is never switched back off.
        if (loginTapCount > 20) {
            devModeSubject.onNext(true)
        }
        val now = System.currentTimeMillis()
        // The 500 ms limit applies to each gap between taps. The first tap always resets the
        // count.
        if (now - lastTapTime > 500) {
            loginTapCount = 0
        } else {
            loginTapCount++
        }
        lastTapTime = now
    }
}
