/*
 * Picks a teaser's view type from adapter state alone, whatever the item: the default type when a
 * header is shown or edit mode is on, otherwise the compact type.
 */
package app.list

import teasers.TeaserItem
import adapters.BaseTeaserAdapter
import adapters.TeaserAdapterHelperDelegate
import imageratio.ImageRatioResolver

class TeaserViewTypeResolver(teaserAdapterHelperDelegate: TeaserAdapterHelperDelegate, imageRatioResolver: ImageRatioResolver) :
    BaseTeaserAdapter(teaserAdapterHelperDelegate, imageRatioResolver) {

    override fun getViewType(teaserItem: TeaserItem): Int {
        return if (hasHeader() || isEditMode()) getDefaultViewType() else getCompactViewType()
    }
}
