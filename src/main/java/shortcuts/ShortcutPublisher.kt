/*
 * Publishes the repository's shortcut list as the app's dynamic launcher shortcuts on API 25 and
 * above, and does nothing on older versions. refreshShortcuts loads the list on the io scheduler,
 * keeps the first four, converts each into a ShortcutInfo and replaces the whole dynamic set.
 * clearDynamicShortcuts disables and then removes them. Every published intent gets one fixed
 * action, so isShortcutIntent can recognise a launch that came from a shortcut.
 */
package shortcuts

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import schedulers.SchedulerProvider

class ShortcutPublisher(
    private val context: Context,
    private val repository: ShortcutRepository,
    private val schedulerProvider: SchedulerProvider
) {

    companion object {
        /**
         * Only the intent action is compared. The component and extras are not checked.
         */
        fun isShortcutIntent(intent: Intent): Boolean {
            return ShortcutPublisher.INTENT_ACTION == intent.action
        }

        private const val INTENT_ACTION = "com.jaltevio.shortcuts.action"
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun getShortcutManager(): ShortcutManager {
        return ContextCompat.getSystemService(context, ShortcutManager::class.java)!!
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun toIcon(icon: Shortcut.ShortcutIcon): Icon {
        return when (icon) {
            is Shortcut.ShortcutIcon.Bitmap -> Icon.createWithBitmap(icon.bitmap)
            is Shortcut.ShortcutIcon.Drawable -> Icon.createWithResource(
                context,
                icon.drawableRes
            )
        }
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun toShortcutInfo(shortcut: Shortcut): ShortcutInfo {
        // The long label is the prefix string, a space, then the name. For example, prefix "Play"
        // and name "News" give "Play News".
        val longLabel = context.getString(R.string.shortcut_long_label_prefix) + " " + shortcut.name

        return ShortcutInfo.Builder(context, shortcut.id).apply {
            setShortLabel(shortcut.name)
            setLongLabel(longLabel)
            setIcon(toIcon(shortcut.icon))
            // setAction changes the shortcut's own Intent object, replacing any action it already
            // had.
            setIntent(
                shortcut.intent
                    .setAction(ShortcutPublisher.INTENT_ACTION)
            )
        }
            .build()
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun buildShortcutInfos(shortcuts: List<Shortcut>): List<ShortcutInfo> {
        return shortcuts
            .take(4)
            .map(::toShortcutInfo)
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun publishShortcuts(shortcuts: List<ShortcutInfo>) {
        // Assigning the list replaces every existing dynamic shortcut.
        getShortcutManager().dynamicShortcuts = shortcuts
    }

    fun clearDynamicShortcuts() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return
        }
        val manager = getShortcutManager()
        val shortcutIds = manager.dynamicShortcuts.map { it.id }

        manager.run {
            // Disabling first also makes any pinned copies of these ids unusable. Removal alone
            // only drops them from the dynamic list.
            disableShortcuts(shortcutIds)
            removeAllDynamicShortcuts()
        }
    }

    fun refreshShortcuts() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return
        }

        repository
            .shortcuts
            .map(::buildShortcutInfos)
            .subscribeOn(schedulerProvider.io())
            .subscribe(::publishShortcuts, { timber.log.Timber.e(it) })
    }
}
