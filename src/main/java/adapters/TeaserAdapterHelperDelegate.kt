package adapters

/**
 * The state of a teaser list that decides its layouts: whether a header row is shown above the
 * teasers and whether the list is in edit (selection) mode. The list's owner sets both.
 */
class TeaserAdapterHelperDelegate {

    private var header = false
    private var editMode = false

    fun hasHeader(): Boolean = header

    fun isEditMode(): Boolean = editMode

    fun setHeader(shown: Boolean) {
        header = shown
    }

    fun setEditMode(enabled: Boolean) {
        editMode = enabled
    }
}
