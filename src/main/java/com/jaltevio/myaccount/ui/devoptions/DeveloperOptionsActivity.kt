/*
 * Developer screen that keeps a list of test urls or numeric article ids with titles, and opens a
 * saved entry as a deep link. HistoryManager stores the entries as two parallel lists in a private
 * preferences file. Adding from the dialog or deleting from a row changes that storage first, then
 * reloads both lists into HistoryAdapter. On creation the screen also logs the Airship channel id
 * off the main thread.
 */
package com.jaltevio.myaccount.ui.devoptions

import airship.AirshipWrapper
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthActivity
import com.jaltevio.myaccount.ui.devoptions.remoteconfig.RemoteConfigActivity
import app.android.SnackbarUtils
import common.initToolbar
import databinding.ActivityDeveloperOptionsBinding
import baseactivity.BaseActivity
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import logging.Logger
import myaccount.R
import presentation.DeepLinkListener
import rx.RxUtil

class DeveloperOptionsActivity : BaseActivity(), HistoryAdapter.UrlClickListener {

    @Inject
    lateinit var linkDispatcherNavigation: DeepLinkListener

    @Inject
    lateinit var airshipWrapper: AirshipWrapper

    private lateinit var historyManager: HistoryManager
    private lateinit var historyAdapter: HistoryAdapter

    /**
     * Created with LazyThreadSafetyMode.NONE, so it is only safe while all access stays on the
     * main thread. The first read of binding inflates the layout.
     */
    private val bindingLazy: Lazy<ActivityDeveloperOptionsBinding> = lazy(LazyThreadSafetyMode.NONE) {
        ActivityDeveloperOptionsBinding.inflate(layoutInflater)
    }

    private val binding: ActivityDeveloperOptionsBinding by bindingLazy

    private var subscription: Disposable? = null

    @SuppressLint("WrongThread")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading binding here inflates the layout before setContentView needs its root view.
        val bindings = binding

        setContentView(bindings.root)

        setupToolbar()

        setSupportActionBar(binding.activityDeveloperToolbar)

        binding.addUrlButton.setOnClickListener {
            openUrlDialog()
        }

        ImageViewCompat.setImageTintList(
            binding.addUrlButton,
            ColorStateList.valueOf(
                ContextCompat.getColor(this, R.color.colorOnPrimary),
            ),
        )

        // Must be set before the adapter below reads its lists and before any row callback calls
        // removeUrl.
        historyManager = HistoryManager(applicationContext)

        ///////////////////////////////////////////////////////
        // Show user saved urls
        ///////////////////////////////////////////////////////
        val layoutManager = LinearLayoutManager(this)
        // Both lists are read fresh from preferences and must have the same length, since the
        // adapter indexes titles by url position.
        historyAdapter = HistoryAdapter(historyManager.urls, historyManager.urlTitles)
        historyAdapter.setListener(this)
        binding.historyRecyclerView.layoutManager = layoutManager
        binding.historyRecyclerView.adapter = historyAdapter

        // The disposable is kept so that onDestroy can dispose it if the log call has not
        // finished.
        subscription = createChannelLogCompletable()
            .subscribeOn(AppSchedulers.background())
            .subscribe()

        binding.remoteConfigButton.setOnClickListener {
            RemoteConfigActivity.start(this)
        }

        binding.dbHealthButton.setOnClickListener {
            DbHealthActivity.launch(this)
        }
    }

    private fun createChannelLogCompletable(): Completable = Completable.fromAction {
        Logger.info("UAirshipChannel: " + airshipWrapper.getChannelId())
    }

    override fun onDestroy() {
        super.onDestroy()
        RxUtil.dispose(subscription)
    }

    /**
     * Holds the logic for persisting and retrieving
     * Recent urls on the users device.
     */
    private class HistoryManager(
        context: Context,
    ) {

        /**
         * Each list is stored as an entry named key_size holding the count, plus entries key0 to
         * keyN-1 holding the items.
         */
        private val preferences: SharedPreferences =
            context.getSharedPreferences(
                TAG_HISTORY_PREFS_KEY,
                Context.MODE_PRIVATE,
            )

        /**
         * Each read loads a new copy from preferences, so callers see the state after the last
         * commit.
         */
        val urlTitles: List<String>
            get() = loadList(TAG_HISTORY_URL_TITLES)

        val urls: List<String>
            get() = loadList(TAG_HISTORY_URLS)

        /**
         * Returns false for an invalid reference or one that is already saved. Urls and titles are
         * each saved with their own commit.
         */
        fun addUrl(articleReference: String, titles: String): Boolean =
            when (articleReference.isValidReference()) {
                // The duplicate check compares urls only, so the same url with a different title
                // is still rejected. A new entry is appended to the end of both lists so they stay
                // aligned by index.
                true -> if (urls.contains(articleReference)) false else {
                    val urls = urls.toMutableList()
                    val urlTitles = urlTitles.toMutableList()
                    urlTitles.add(titles)
                    val added = urls.add(articleReference)

                    saveUrls(urls)
                    saveUrlTitles(urlTitles)

                    added
                }
                else -> false
            }

        /**
         * Removes the first entry whose url and title both match, keeping the two lists parallel.
         * The return value reports whether an entry was removed.
         */
        fun removeUrl(url: String, titles: String): Boolean {
            val urls = urls.toMutableList()
            val urlTitles = urlTitles.toMutableList()
            // Compares the title by index with getOrNull, so if the titles list is shorter than
            // the urls list, that url simply does not match.
            val index = urls.indices.firstOrNull { urls[it] == url && urlTitles.getOrNull(it) == titles }
                ?: return false
            urlTitles.removeAt(index)
            urls.removeAt(index)

            saveUrls(urls)
            saveUrlTitles(urlTitles)

            return true
        }

        private fun loadList(key: String): List<String> {
            // When the count entry is missing, the size is 0 and an empty list is returned. A
            // missing item entry comes back as the literal text null.
            var size = preferences.getInt("${key}_size", 0)
            val array = mutableListOf<String>()

            for (i in 0 until size) {
                array.add(
                    preferences.getString("$key$i", "null") ?: "",
                )
            }

            return array
        }

        /**
         * Items past a shrinking list's new size are not removed. loadList never reads them
         * because it stops at the stored count. For example, after going from 3 items to 2, key2
         * stays but size 2 limits reads to key0 and key1.
         */
        private fun saveList(list: List<String>, key: String): Boolean {
            val editor = preferences.edit()

            editor.putInt("${key}_size", list.size)

            list.forEachIndexed { index, s ->
                editor.remove("$key$index")
                editor.putString("$key$index", s)
            }

            // commit writes synchronously and reports success. Callers of saveUrls and
            // saveUrlTitles ignore that result.
            return editor.commit()
        }

        private fun saveUrls(urls: List<String>) = saveList(urls, TAG_HISTORY_URLS)

        private fun saveUrlTitles(urlTitles: List<String>) = saveList(urlTitles, TAG_HISTORY_URL_TITLES)

        companion object {
            /**
             * Reference can be either a valid url or an article id.
             */
            private fun String.isValidReference() = URLUtil.isValidUrl(this) || isArticleId(this)

            // The whole string must be one or more digits: 123 matches, while 12a and the empty
            // string do not.
            fun isArticleId(articleId: String) = articleId.matches(Regex("\\d+"))
        }
    }

    override fun onUrlSelected(url: String, title: String) {
        // An all-digit reference goes to the path handler, and anything else is parsed as a full
        // uri.
        if (HistoryManager.isArticleId(url)) {
            linkDispatcherNavigation.onDeepLinkPath(url)
        } else {
            linkDispatcherNavigation.onDeepLinkUri(Uri.parse(url))
        }
    }

    override fun onUrlDeleted(url: String, title: String) {
        // The adapter is refreshed from storage even when no entry matched and nothing was
        // removed.
        historyManager.removeUrl(url, title)
        val urls = historyManager.urls
        val urlTitles = historyManager.urlTitles
        historyAdapter.updateData(urls, urlTitles)
    }

    private fun setupToolbar() {
        initToolbar(
            binding.activityDeveloperToolbar,
            this,
            getString(R.string.developer_options_title),
        )
        binding.activityDeveloperToolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun openUrlDialog() = showUrlDialog()

    private fun showUrlDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle("Enter Test URL")
        val alertView: View = View.inflate(
            this,
            R.layout.developer_options_dialog_view,
            null,
        )
        builder.setView(alertView)

        val titleEditText = alertView.findViewById<EditText>(R.id.title_search_EditText)
        val urlEditText: EditText = alertView.findViewById<EditText>(R.id.url_search_EditText)
        builder.setPositiveButton(
            getString(R.string.developer_dialog_add_button),
        ) { _, _ ->
            addUrlFromDialog(titleEditText, urlEditText)
        }
        builder.setNegativeButton(
            getString(R.string.developer_dialog_cancel_button),
        ) { dialog, _ -> dialog.cancel() }
        builder.show()
    }

    private fun addUrlFromDialog(titleEditText: EditText, urlEditText: EditText) {

        val title = titleEditText.text.toString()
        val url = urlEditText.text.toString()

        // An invalid url shows the invalid message. A valid url that addUrl rejects shows the
        // "exists" message instead. The title may be empty.
        val success = when (URLUtil.isValidUrl(url) || HistoryManager.isArticleId(url)) {
            false -> {
                SnackbarUtils.showError(
                    binding.snackbarContainer,
                    getString(R.string.developer_option_url_invalid),
                )
                false
            }
            true -> if (historyManager.addUrl(url, title)) {
                SnackbarUtils.show(
                    binding.snackbarContainer,
                    getString(R.string.developer_option_url_added),
                )
                true
            } else {
                SnackbarUtils.show(
                    binding.snackbarContainer,
                    getString(R.string.developer_option_url_exist),
                )
                false
            }
        }

        // The list is reloaded only after a successful add, because a rejected entry leaves
        // storage unchanged.
        if (success) {
            val urls = historyManager.urls
            val urlTitles = historyManager.urlTitles
            historyAdapter.updateData(urls, urlTitles)
        }
    }

    companion object {
        /**
         * Name of the preferences file. The other two constants are key prefixes for the stored
         * titles and urls.
         */
        const val TAG_HISTORY_PREFS_KEY = "mirror_developer_url_history"
        const val TAG_HISTORY_URL_TITLES = "TAG_HISTORY_URL_TITLES"
        const val TAG_HISTORY_URLS = "TAG_HISTORY_URLS"
    }
}
