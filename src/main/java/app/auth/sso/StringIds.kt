/*
 * Re-exports string resource ids from app.auth.R.string as @JvmField statics, so Java and Kotlin
 * callers share one name for each. Each value is an Int id, not the text itself. A caller turns it
 * into text through a Context or Resources, for example
 * getString(StringIds.login_dialog_title_default).
 */
package app.auth.sso

import app.auth.R

/**
 * Texts of the login dialog.
 */
object StringIds {
    @JvmField val legal_highlight_terms = R.string.legal_highlight_terms
    @JvmField val legal_highlight_privacy = R.string.legal_highlight_privacy
    /**
     * These are seven alternative login dialog titles, and nothing here chooses between them: the
     * caller passes the one it wants.
     */
    @JvmField val login_dialog_title_bookmarks = R.string.login_dialog_title_bookmarks
    @JvmField val login_dialog_title_notifications = R.string.login_dialog_title_notifications
    @JvmField val login_dialog_title_comments = R.string.login_dialog_title_comments
    @JvmField val login_dialog_title_topics = R.string.login_dialog_title_topics
    @JvmField val login_dialog_title_authors = R.string.login_dialog_title_authors
    @JvmField val login_dialog_title_my_account = R.string.login_dialog_title_my_account
    @JvmField val login_dialog_title_default = R.string.login_dialog_title_default
    @JvmField val trinity_mirror_send = R.string.trinity_mirror_send
    @JvmField val trinity_mirror_update_password_loading = R.string.trinity_mirror_update_password_loading
    @JvmField val trinity_mirror_update_password_success_title = R.string.trinity_mirror_update_password_success_title
    @JvmField val trinity_mirror_update_password_success_text = R.string.trinity_mirror_update_password_success_text
    @JvmField val trinity_mirror_email_verification_loading = R.string.trinity_mirror_email_verification_loading
    @JvmField val trinity_mirror_email_verification_success_title = R.string.trinity_mirror_email_verification_success_title
    @JvmField val trinity_mirror_email_verification_success_text = R.string.trinity_mirror_email_verification_success_text
}
