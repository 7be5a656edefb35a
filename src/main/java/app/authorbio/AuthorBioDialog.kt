/*
 * Shows an author's avatar, name and bio in a titleless dialog and lets the user follow or
 * unfollow that author. The author comes from fragment arguments: onCreate asks the repository to
 * refresh the bio, and onViewCreated draws the known fields, then loads the stored author. It
 * loads that author again whenever an AuthorBioEvent with the same id arrives over the EventBus. A
 * follow-button click either opens sign-in and retries after a default-origin login, or runs the
 * follow or unfollow actions, flips the local flag, dismisses the dialog and notifies the hosting
 * context. All subscriptions share one CompositeDisposable, which is disposed in onDestroyView.
 */
package app.authorbio

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.webkit.URLUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import analytics.AppComponent
import auth.AuthService
import app.author.AuthorRepository
import article.R
import com.jaltevio.domain.model.Author
import config.FlavorConfig
import com.bumptech.glide.Glide
import app.remoteconfig.ConfigRepository
import databinding.DialogAuthorBioBinding
import ui.ErrorDisplay
import eventbus.EventBus
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import logging.Logger
import login.LoginDialogFragment
import presentation.LoginView
import schedulers.SchedulerProvider
import sso.ApiError
import sso.SsoEvent
import sso.SsoResult
import sso.UserInfo
import topics.TopicRepository
import events.FollowEvent
import extensions.viewBinding

class AuthorBioDialog : HiltDialogFragment(R.layout.dialog_author_bio), View.OnClickListener {

    @Inject
    lateinit var flavorConfig: FlavorConfig

    @Inject
    lateinit var ssoRepository: AuthService

    @Inject
    lateinit var authNavigation: LoginView

    @Inject
    lateinit var configRepository: ConfigRepository

    @Inject
    lateinit var topicRepository: TopicRepository

    @Inject
    lateinit var authorRepository: AuthorRepository

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    @Inject
    lateinit var analyticsModule: AppComponent

    private lateinit var author: Author

    /**
     * Starts false and is replaced by the loaded author's isFollowed, then inverted after each
     * successful follow or unfollow action.
     */
    private var following: Boolean = false

    private var listener: AuthorBioDialog.OnFollowedListener? = null

    private val binding: DialogAuthorBioBinding by viewBinding(DialogAuthorBioBinding::bind)

    /**
     * Read from the arguments, defaulting to true; when false, showFollowButton hides the button.
     */
    private var followEnabled: Boolean = true

    /**
     * Once disposed in onDestroyView, a CompositeDisposable disposes anything added later straight
     * away, so late subscriptions do not outlive the view.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Kept apart from the composite so that a second click while signed out cancels the earlier
     * wait instead of stacking several retries.
     */
    private var signInDisposable: Disposable? = null

    private val completableScheduler: CompletableTransformer
        get() = schedulerProvider.completableTransformer()

    private fun <T> getSingleTransformer(): ObservableTransformer<T, T> = schedulerProvider.observableSchedulers()

    interface OnFollowedListener {
        fun onFollowed()

        fun onUnfollowed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the hosting context is checked, not a parent fragment; if it does not implement the
        // interface, attaching fails with ClassCastException.
        listener = context as? OnFollowedListener
            ?: throw ClassCastException("$context must implement OnFollowedListener")

        // Every LoginDialogFragment attached to this dialog's child fragment manager gets the
        // sign-in listener from attachSsoListener.
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            attachSsoListener(fragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // newInstance always puts this argument, so this only trips when the dialog is created
        // some other way.
        if (!requireArguments().containsKey(ARGUMENT_AUTHOR)) {
            throw IllegalStateException("Author can't be null.")
        }

        author = requireArguments().getParcelable(ARGUMENT_AUTHOR)!!
        followEnabled = requireArguments().getBoolean(ARGUMENT_FOLLOW_ENABLED, true)
        following = false

        // Needs a non-null id; onEvent loads the author again when an AuthorBioEvent for this id
        // is received.
        authorRepository.refreshBio(author.id!!)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A window feature must be requested before content is set, so it is done on the freshly
        // built dialog.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onDestroyView() {
        // Balances the register in onViewCreated; after this, pending subscriptions are cancelled
        // and no more events reach this instance.
        EventBus.instance().unregister(this)
        disposables.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventBus.instance().register(this)

        showAvatar(author.imageUrl)
        showName(author.name)
        // Because following is still false here, the button shows the follow label until the
        // stored author has loaded.
        showFollowButton(author.id, following)

        loadAuthor(author.id ?: "")
    }

    private fun attachSsoListener(fragment: Fragment) {
        // check if this is ssoDialog fragment
        if (fragment !is LoginDialogFragment) return

        fragment.setListener(object : LoginDialogFragment.Listener {
            override fun onSuccess(
                ssoResult: SsoResult<UserInfo>,
                origin: SsoEvent.SsoOrigin
            ) {
                // Runs the click again after a successful login, which now takes the follow branch
                // because a user is stored.
                onClick(null)
            }

            override fun onError(ssoError: ApiError) {
                ErrorDisplay.showError(ssoError, view!!, activity!!)
            }
        })
    }

    override fun onClick(v: View?) {
        if (!ssoRepository.hasStoredUser()) {

            // The provider is opened on the activity's fragment manager, not on this dialog's
            // child manager.
            authNavigation.openSocialProvider(SsoEvent.SsoOrigin.Default, requireActivity().supportFragmentManager)

            signInDisposable?.dispose()
            // Waits for the first LoggedIn event whose origin is Default, then repeats the click
            // with the same view; other events are filtered out, and take(1) ends the
            // subscription.
            val disposable: Disposable = ssoRepository.observeUserInfo()
                .compose(getSingleTransformer())
                .filter(::isSignInEvent)
                .filter(::isDefaultOrigin)
                .take(1)
                .subscribe {
                    onClick(v)
                }

            signInDisposable = disposable
            addDisposable(disposable)
            return
        }

        // Asks for the opposite of the current state: if following is true, this unfollows.
        val disposable: Disposable = updateFollowing(author, !following)
            .subscribe({
                toggleFollowAndDismiss()
            }, ::logFollowError)

        addDisposable(disposable)
    }

    /** Called by the EventBus when the author's document has been fetched and stored: it is shown. */
    fun onEvent(event: events.AuthorBioEvent) {
        // Events for other authors are ignored; the reload is scheduled on the UI scheduler
        // because showAuthor writes to the views.
        if (event.authorId == author.id) schedulerProvider.ui().scheduleDirect { loadAuthor(event.authorId) }
    }

    private fun loadAuthor(authorID: String) {
        val disposable = authorRepository.get(authorId = authorID)
            .subscribe({ showAuthor(it) }, ::logLoadError)

        addDisposable(disposable)
    }

    private fun showAuthor(author: Author?) {
        if (author == null) {
            showEmptyBio()
            return
        }

        // The stored follow state overrides the false set in onCreate.
        following = author.isFollowed

        hideLoadingIndicator()
        showBio(author.description)
        showFollowButton(author.id, following)
    }

    /**
     * Builds the follow or unfollow actions, posts a FollowEvent when they complete, then applies
     * the shared scheduler transformer.
     */
    private fun updateFollowing(author: Author, follow: Boolean): Completable =
        AuthorDialogs.buildAuthorActions(
            authorRepository,
            flavorConfig,
            configRepository,
            topicRepository,
            author,
            follow
        )
            .doOnComplete { trackFollowAction() }
            .compose(completableScheduler)

    /**
     * The flag is flipped first, so the listener call and the analytics call both see the new
     * state.
     */
    private fun toggleFollowAndDismiss() {
        following = !following
        dialog!!.dismiss()
        notifyListenerOfFollowChange()
        trackFollowState(following)
    }

    private fun trackFollowState(following: Boolean) {
        AuthorDialogs.setFollowState(analyticsModule, author.id, following)
    }

    private fun showEmptyBio() {
        showDefaultBio()
        hideLoadingIndicator()
    }

    private fun showBio(bio: String?) {
        if (TextUtils.isEmpty(bio)) {
            showDefaultBio()
            return
        }

        binding.bio.apply {
            text = bio
            visibility = View.VISIBLE
        }
    }

    private fun showName(name: String?) {
        binding.name.text = name
    }

    private fun showAvatar(url: String?) {
        // Empty or malformed URLs get the placeholder directly; valid ones load through Glide with
        // the same placeholder shown while loading.
        if (TextUtils.isEmpty(url) || !URLUtil.isValidUrl(url)) {
            binding.avatar.setImageResource(R.drawable.ic_placeholder_article_author)
            return
        }

        Glide.with(requireContext())
            .load(url)
            .centerCrop()
            .placeholder(R.drawable.ic_placeholder_article_author)
            .into(binding.avatar)
    }

    private fun showDefaultBio() {
        binding.bio.apply {
            setText(R.string.authors_default_bio)
            visibility = View.VISIBLE
        }
    }

    /**
     * Called with the initial state and again after loading. A disabled follow feature hides the
     * button but still sets its click listener and label. An empty id leaves the button visible
     * but disabled.
     */
    private fun showFollowButton(authorID: String?, following: Boolean) {
        if (!followEnabled) {
            binding.followButton.visibility = View.GONE
        }
        if (TextUtils.isEmpty(authorID)) {
            binding.followButton.isEnabled = false
        }
        binding.followButton.setOnClickListener(this)
        binding.followButton.setText(
            if (following) R.string.unfollow_authors_button_label else R.string.follow_authors_button_label
        )
    }

    private fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    private fun trackFollowAction() {
        EventBus.instance().post(FollowEvent.create())
    }

    private fun notifyListenerOfFollowChange() {
        if (following) {
            listener?.onFollowed()
        } else {
            listener?.onUnfollowed()
        }
    }

    private fun hideLoadingIndicator() {
        binding.loadingIndicator.visibility = View.GONE
    }

    private fun logFollowError(it: Throwable) {
        Logger.error(it, "Error following author: %s", author.id)
    }

    private fun logLoadError(throwable: Throwable) {
        Logger.w(throwable, "Error loading author %s from db", author.id)
    }

    private fun isSignInEvent(it: SsoEvent): Boolean {
        return it is SsoEvent.LoggedIn
    }

    private fun isDefaultOrigin(it: SsoEvent): Boolean {
        // The safe cast makes any non-LoggedIn event yield null, which never equals Default, so it
        // returns false.
        return (it as? SsoEvent.LoggedIn)?.origin == SsoEvent.SsoOrigin.Default
    }

    companion object {
        private const val ARGUMENT_AUTHOR = "args_author"

        private const val ARGUMENT_FOLLOW_ENABLED = "args_follow_enabled"

        @JvmStatic
        fun newInstance(author: Author, followEnabled: Boolean): DialogFragment {
            return AuthorBioDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGUMENT_AUTHOR, author)
                    putBoolean(ARGUMENT_FOLLOW_ENABLED, followEnabled)
                }
            }
        }
    }
}
