package adapters

import imageratio.ImageRatioResolver
import teasers.TeaserItem

/**
 * Chooses the layout (view type) of each teaser of a list. Header and edit mode are those of the
 * list, held by the helper delegate.
 */
open class BaseTeaserAdapter(
    private val teaserAdapterHelperDelegate: TeaserAdapterHelperDelegate,
    protected val imageRatioResolver: ImageRatioResolver
) {

    /**
     * Every teaser gets the default layout unless a subclass decides otherwise.
     */
    open fun getViewType(teaserItem: TeaserItem): Int = getDefaultViewType()

    fun hasHeader(): Boolean = teaserAdapterHelperDelegate.hasHeader()

    fun isEditMode(): Boolean = teaserAdapterHelperDelegate.isEditMode()

    fun getDefaultViewType(): Int = VIEW_TYPE_DEFAULT

    fun getCompactViewType(): Int = VIEW_TYPE_COMPACT

    companion object {
        /** A full-width card with a large image. */
        const val VIEW_TYPE_DEFAULT = 0

        /** A compact row with a small image. */
        const val VIEW_TYPE_COMPACT = 1
    }
}
