/*
 * Callbacks for session start and session end, each given a Context that may be null.
 */
package app.login

import android.content.Context

interface SessionListener {
    fun onSessionStart(context: Context?)
    fun onSessionEnd(context: Context?)
}
