/*
 * Supplies launcher shortcuts built from the user's selected topics. The shortcuts Single fetches
 * the selected topics, skips the first one and any custom ones, and keeps at most four. Each
 * remaining topic becomes a Shortcut with a text-rendered bitmap icon and an intent that opens
 * that topic. Each read of shortcuts builds a new chain from the repository.
 */
package app.shortcuts

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.bristolpost.R
import com.jaltevio.domain.model.Topic
import com.jaltevio.topic.ui.single.SingleTopicActivity
import io.reactivex.Single
import topics.TopicRepository
import shortcuts.Shortcut
import shortcuts.ShortcutRepository
import fonts.FontLoader

class ShortcutTopicsProvider(
    private val appContext: Context,
    private val topicRepository: TopicRepository
) : ShortcutRepository {

    override val shortcuts: Single<List<Shortcut>> get() =
        getSelectedTopics()
            .map { mapTopics(it) }

    private fun getSelectedTopics(): Single<List<Topic>> =
        topicRepository.getSelectedTopics().map { it.mapCorrectType() }

    /**
     * An unchecked cast of the repository's list; element types are not checked at this point.
     */
    @Suppress("UNCHECKED_CAST")
    private fun List<*>.mapCorrectType(): List<Topic> = this as List<Topic>

    private fun mapTopics(topics: List<Topic>): List<Shortcut> =
        topics
            .drop(1)
            .filterNot { it.isCustom }
            .mapToShortcuts()

    private fun List<Topic>.mapToShortcuts(): List<Shortcut> =
        take(MAX_PINNED_TOPICS)
            .map(::toShortcut)

    private fun toShortcut(topic: Topic): Shortcut =
        Shortcut(
            id = topic.id.toString(),
            name = topic.name,
            icon = createIcon(topic.iconText),
            intent = createIntent(topic)
        )

    private fun createIcon(iconText: String?): Shortcut.ShortcutIcon.Bitmap =
        Shortcut.ShortcutIcon.Bitmap(appContext.renderIcon(getIconText(iconText)))

    /**
     * Null or empty icon text falls back to the sections_icon string. Otherwise the text is read
     * as a hexadecimal character code, so "41" becomes "A", and text that is not hex throws
     * NumberFormatException.
     */
    private fun getIconText(icon: String?): String =
        icon?.takeIf { it.isNotEmpty() }
            ?.decodeUnicodeChar()
            ?: appContext.getString(R.string.sections_icon)

    private fun String.decodeUnicodeChar(): String =
        toLong(radix = 16).toInt().toChar().toString()

    private fun createIntent(topic: Topic): Intent =
        SingleTopicActivity.createIntent(appContext, topicKey = topic.key, activityTitle = topic.name).apply {
            action = "shortcut"
        }

    private fun Context.renderIcon(text: String): Bitmap =
        Paint(Paint.FILTER_BITMAP_FLAG).apply {
            textSize = resources.getDimensionPixelSize(R.dimen.textSizeH3).toFloat()
            color = ContextCompat.getColor(this@renderIcon, R.color.colorPrimary)
            textAlign = Paint.Align.CENTER
            typeface = FontLoader.load(this@renderIcon, getString(R.string.icons_dynamic_font))
        }.let { paint: Paint ->
            val baseline =
                paint.descent() + (-paint.ascent()) // ascent is a negative value; descent is positive

            val bitmap = Bitmap.createBitmap(paint.measureText(text).toInt(), baseline.toInt(), Bitmap.Config.ARGB_8888)

            Canvas(bitmap)
                .apply { translate(0F, 0F) }
                .drawText(text, bitmap.width / 2F, -paint.ascent(), paint)

            bitmap
        }

    private companion object {
        const val MAX_PINNED_TOPICS = 4
    }
}
