/*
 * Callbacks for media playback: load and change supply user info and account type, progress events
 * an integer.
 */
package app.analytics

import account.AccountType
import sso.UserInfo

interface PlaybackListener {
    fun onMediaLoaded(info: UserInfo, account: AccountType)
    fun onStopped()
    fun onMediaChanged(info: UserInfo, account: AccountType)
    fun onProgress(progress: Int)
    fun onBuffering(progress: Int)
    fun onSeek(progress: Int)
    fun onResume()
}
