package logging

import timber.log.Timber

/**
 * The tree planted at start-up: every Timber call goes to Logcat, tagged with the calling class.
 */
class LoggingTree : Timber.DebugTree()
