package app.mirror.config

import android.content.Context
import android.content.SharedPreferences
import app.config.ConfigurationStorage

/**
 * A mirror configuration to store custom API and font URLs.
 */
class MirrorConfiguration(private val context: Context) : ConfigurationStorage {

    /**
     * The preferences file is opened on first use rather than at construction. lazy is
     * synchronized by default, so concurrent first calls get the same instance.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(MIRROR_CONFIGURATION, Context.MODE_PRIVATE)
    }

    /**
     * Retrieve a Article API URL if it exists.
     *
     * @return A Article API URL or `null` if it has not been set.
     */
    override fun getArticleApiUrl(): String? = sharedPreferences.getString(URL_ARTICLE_API, null)

    /**
     * Retrieve a Icons Font URL if it exists.
     *
     * @return A Icons Font URL or `null` if it has not been set.
     */
    override fun getIconsFontUrl(): String? = sharedPreferences.getString(ICONS_FONT_URL, null)

    /**
     * Retrieve a List API URL if it exists.
     *
     * @return A List API URL or `null` if it has not been set.
     */
    override fun getListApiUrl(): String? = sharedPreferences.getString(URL_LIST_API, null)


    /**
     * Store a custom Article API URL.
     *
     * @param articleApiUrl the Article API URL to store.
     */
    override fun setArticleApiUrl(articleApiUrl: String?) {
        // Passing null removes the key, so the getter returns null again. apply() updates memory
        // at once and writes to disk in the background.
        sharedPreferences.edit()
            .putString(URL_ARTICLE_API, articleApiUrl)
            .apply()
    }

    /**
     * Store a custom Icons Font URL.
     *
     * @param iconsFontUrl the Icons Font URL to store.
     */
    override fun setIconsFontUrl(iconsFontUrl: String?) {
        sharedPreferences.edit()
            .putString(ICONS_FONT_URL, iconsFontUrl)
            .apply()
    }

    /**
     * Store a custom List API URL.
     *
     * @param listApiUrl the List API URL to store.
     */
    override fun setListApiUrl(listApiUrl: String?) {
        sharedPreferences.edit()
            .putString(URL_LIST_API, listApiUrl)
            .apply()
    }

    private companion object {
        /**
         * These names are stored on disk. Renaming one leaves values already saved under the old
         * name unread.
         */
        const val MIRROR_CONFIGURATION = "mirror_configuration"
        const val URL_ARTICLE_API = "URL_ARTICLE_API"
        const val ICONS_FONT_URL = "ICONS_FONT_URL"
        const val URL_LIST_API = "URL_LIST_API"
    }
}
