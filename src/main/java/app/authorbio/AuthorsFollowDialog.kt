/*
 * Shows a dialog listing authors, each with a profile image, a name that opens that author's own
 * dialog, and a follow checkbox. newInstance puts the authors in the arguments, onCreate reads
 * them, and onViewCreated inflates one row per author. With a stored user, a checkbox change sets
 * the author's followed flag at once, sends the request, and rolls the flag back if the request
 * fails. Without one, the box is reverted, the change is kept in the loginDialog fields and login
 * is opened. A later login event or login dialog success replays the change. All subscriptions
 * share one composite that is disposed with the view.
 */
package app.authorbio

import presentation.LoginView

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.webkit.URLUtil
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import app.author.AuthorRepository

import analytics.AppComponent

import auth.AuthService

import com.jaltevio.article.R
import com.jaltevio.article.databinding.DialogAuthorsFollowBinding
import com.jaltevio.domain.model.Author

import schedulers.SchedulerProvider

import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import ui.inflate
import extensions.viewBinding

import app.remoteconfig.ConfigRepository

import sso.ApiError
import sso.SsoEvent
import sso.SsoResult
import sso.UserInfo

import login.LoginDialogFragment

import topics.TopicRepository

import eventbus.EventBus

import events.FollowEvent

import ui.ErrorDisplay

import app.android.ViewUtils.findActivityFromView

import java.util.Objects

import config.FlavorConfig
import com.bumptech.glide.Glide

class AuthorsFollowDialog :
    HiltDialogFragmentCompat(R.layout.dialog_authors_follow) {

    /**
     * Built from the fragment's root view by BindingFactory.
     */
    private val binding by viewBinding(BindingFactory)

    @Inject
    lateinit var flavorConfig: FlavorConfig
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
    @Inject
    lateinit var ssoRepository: AuthService
    @Inject
    lateinit var authNavigation: LoginView

    private lateinit var authors: List<Author>
    private lateinit var followedListener: AuthorBioDialog.OnFollowedListener
    /**
     * Created on first use and shared by every subscription in the dialog, so disposing it in
     * onDestroyView ends them all together.
     */
    private val disposables by lazy(DisposablesFactory)

    // Pending follow change, retried once the login dialog reports success
    private lateinit var loginDialogSuccessAuthor: Author
    private lateinit var loginDialogCheckedAuthor: Author
    private var loginDialogFollow:Boolean = false
    private lateinit var loginDialogSuccessFollowCheckBox: CheckBox
    /**
     * Holds the current wait for a login event, so a new logged-out change drops the previous wait
     * before starting its own.
     */
    private var loginSubscription: Disposable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement OnFollowedListener; any other context fails in attach
        // with ClassCastException.
        followedListener = context as? AuthorBioDialog.OnFollowedListener ?: throw ClassCastException(
            context.toString() + " must implement OnFollowedListener")
        // Each fragment attached to this dialog's child fragment manager is passed on, so a
        // LoginDialogFragment attached there gets the listener that replays the pending change.
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            setLoginDialogListener(
                fragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val parcelableArrayList = requireArguments().getParcelableArrayList<Author>(ARGS_AUTHORS)
        // A missing authors list fails here with IllegalStateException; an empty list is allowed
        // and simply yields no rows.
        check(!Objects.isNull(parcelableArrayList)) { "Author can't be null." }
        authors = parcelableArrayList!!.toList()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onDestroyView() {
        // Disposing here stops pending follow requests and login waits from touching views that no
        // longer exist.
        disposables.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        addAuthorViews(binding.authorsListContainer)
    }

    private fun addAuthorViews(d1: LinearLayout) {
        // Rows are added in list order, e.g. three authors give three rows in the container passed
        // in.
        authors.forEach { author ->
            val view: View = binding.authorsListContainer.inflate(R.layout.author_follow_item)
            bindAuthorView(view, author)
            d1.addView(view)
        }
        binding.closeButton.setOnClickListener {
            dialog?.dismiss()
        }
    }

    private fun disableCheckBox(box: CheckBox) {
        box.isEnabled = false
    }

    private fun bindAuthorView(view: View, author: Author) {
        val authorImage: ImageView = view.findViewById(R.id.author_imageView)
        loadProfileImage(authorImage, author.imageUrl ?: "")

        val authorName: TextView = view.findViewById<TextView>(R.id.author_name_textView).apply {
            text = author.name
        }

        val checkBox: CheckBox = view.findViewById(R.id.author_follow_checkbox)

        bindFollowCheckBox(checkBox, author)
        bindAuthorClick(authorImage, author)
        bindAuthorClick(authorName, author)
    }

    private fun loadProfileImage(imageView: ImageView, authorImage: String) {
        // Only a non-empty, valid URL is loaded, with the placeholder shown until it arrives; a
        // null image URL reaches here as an empty string and gets the static placeholder.
        if (!TextUtils.isEmpty(authorImage) && URLUtil.isValidUrl(authorImage)) {
            val context = this.requireActivity()
            val placeholder: Drawable? =
                AppCompatResources.getDrawable(context, R.drawable.ic_placeholder_article_author)
            Glide.with(context)
                .load(authorImage)
                .circleCrop()
                .placeholder(placeholder)
                .into(imageView)
        } else {
            imageView.setImageResource(R.drawable.ic_placeholder_article_author)
        }
    }

    private fun bindFollowCheckBox(checkBox: CheckBox, author: Author) {
        // The tag carries the author to the change listener, which reads it back as checkedAuthor.
        checkBox.tag = author
        // An author with a null or empty id can't be followed, so its box is disabled and gets no
        // listener; this also keeps the id!! in handleFollowChange from seeing null.
        if (!hasAuthorName(author)) {
            disableCheckBox(checkBox)
        } else {
            // Without a stored user, the box keeps its layout state instead of showing isFollowed.
            setCheckedIfLoggedIn(checkBox, author.isFollowed)
            bindFollowCheckChange(checkBox, author)
        }
    }

    private fun bindFollowCheckChange(
        checkBox: CheckBox,
        author: Author
    ) {
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            handleFollowChange(author, buttonView.tag as Author, isChecked, checkBox)
        }
    }

    private fun handleFollowChange(author: Author, checkedAuthor: Author, isChecked: Boolean, followCheckBox: CheckBox) {
        if (ssoRepository.hasStoredUser()) {
            // The flag changes before the request finishes and is set back if the request fails,
            // e.g. checking sets isFollowed to true and an error returns it to false.
            checkedAuthor.isFollowed = isChecked
            addDisposable(
                updateFollowing(checkedAuthor, isChecked)
                    .subscribe({
                        notifyFollowedListener(isChecked)
                    }, {
                        checkedAuthor.isFollowed = isChecked.not()
                    })
            )
            // Tracking runs as soon as the request is started, whatever its outcome.
            trackFollowChange(checkedAuthor.id!!, isChecked)
        } else {
            // Reverts the box so it doesn't show a change that wasn't sent; the fields below keep
            // the change so it can be replayed after login.
            followCheckBox.isChecked = isChecked.not()
            loginDialogSuccessAuthor = author
            loginDialogCheckedAuthor = checkedAuthor
            loginDialogFollow = isChecked
            loginDialogSuccessFollowCheckBox = followCheckBox

            authNavigation.openSocialProvider(SsoEvent.SsoOrigin.Authors, this.requireActivity().supportFragmentManager)
            // The change is replayed once, on the first LoggedIn or LoggedOut event from this origin. If no
            // user is stored by then, the replay takes the logged-out path again.
            loginSubscription?.let { disposables.remove(it) }
            // Only LoggedIn events with origin Authors pass both filters, since a LoggedOut event
            // maps to a null origin; take(1) ends the wait after the first such event.
            ssoRepository.observeUserInfo()
                .compose<SsoEvent>(getSchedulerTransformer())
                .filter { event -> event is SsoEvent.LoggedIn || event is SsoEvent.LoggedOut }
                .filter { event -> (event as? SsoEvent.LoggedIn)?.origin == SsoEvent.SsoOrigin.Authors }
                .take(1)
                .subscribe {
                    // With a stored user, setting the box to the requested state fires the
                    // checked-change listener from bindFollowCheckChange, which sends the update
                    // through the logged-in path.
                    setCheckedIfLoggedIn(followCheckBox, isChecked)
                    // The box still differs only when no user is stored, so the change is replayed
                    // directly and opens login again.
                    if (followCheckBox.isChecked != isChecked) {
                        handleFollowChange(author, checkedAuthor, isChecked, followCheckBox)
                    }
                }.also { d -> loginSubscription = d; addDisposable(d) }
        }
    }

    private fun setLoginDialogListener(fragment: Fragment) {
        if (fragment is LoginDialogFragment) {
            fragment.setListener(object : LoginDialogFragment.Listener {
                override fun onSuccess(user: SsoResult<UserInfo>, origin: SsoEvent.SsoOrigin) {
                    // Replays the change kept by the most recent logged-out checkbox change, using
                    // its author, follow flag and box.
                    handleFollowChange(
                        loginDialogSuccessAuthor,
                        loginDialogCheckedAuthor,
                        loginDialogFollow,
                        loginDialogSuccessFollowCheckBox
                    )
                }

                override fun onError(ssoError: ApiError) {
                    // Shows the login error against this dialog's view and host activity.
                    ErrorDisplay.showError(ssoError, view!!, activity!!)
                }
            })
        }
    }

    private fun updateFollowing(author: Author, follow: Boolean): Completable {
        // The follow or unfollow work comes from AuthorDialogs.buildAuthorActions and runs on the
        // schedulers given by SchedulerProvider's completable transformer.
        return AuthorDialogs
            .buildAuthorActions(authorRepository, flavorConfig, configRepository,
                                topicRepository, author, follow)
            .compose(getIoScheduler())
    }

    private fun notifyFollowedListener(follow: Boolean) {
        // A FollowEvent is posted on the event bus before the host is told, for both follow and
        // unfollow.
        logFollowEvent()
        if (follow) {
            followedListener.onFollowed()
        } else {
            followedListener.onUnfollowed()
        }
    }

    private fun bindAuthorClick(view: View, author: Author) {
        view.setOnClickListener {
            val activity = findActivityFromView(it)
            // The author is read from the view's tag at click time; the tag is set right after the
            // listener, before any click can reach it.
            AuthorDialogs.showAuthorDialog(activity, it.tag as Author, false)
        }
        view.tag = author
    }

    private fun trackFollowChange(authorName: String, follow: Boolean) {
        // Receives the author's id, under the name authorName, together with the new follow state.
        AuthorDialogs.setFollowState(analyticsModule, authorName, follow)
    }

    private fun logFollowEvent() {
        EventBus.instance().post(FollowEvent.create())
    }

    private fun hasAuthorName(author: Author): Boolean {
        return (!TextUtils.isEmpty(author.id))
    }

    private fun setCheckedIfLoggedIn(box: CheckBox, checked: Boolean) {
        if (ssoRepository.hasStoredUser()) {
            box.isChecked = checked
        }
    }

    private fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    private fun getIoScheduler(): CompletableTransformer {
        return schedulerProvider.completableTransformer()
    }

    private fun <T : Any> getSchedulerTransformer(): ObservableTransformer<T, T> {
        return schedulerProvider.observableSchedulers()
    }

    companion object {
        @JvmStatic
        fun newInstance(authors: List<Author>): DialogFragment {
            val fragment = AuthorsFollowDialog()
            val args = Bundle().apply {
                // The authors are copied into an ArrayList of Parcelable under ARGS_AUTHORS, the
                // key onCreate reads back.
                putParcelableArrayList(ARGS_AUTHORS, ArrayList<Parcelable>(authors))
            }
            fragment.arguments = args
            return fragment
        }

        private const val ARGS_AUTHORS = "args_authors"

    }

    /**
     * Given to lazy, so the composite is built only when the first subscription is added.
     */
    private object DisposablesFactory : () -> CompositeDisposable {
        override fun invoke() = CompositeDisposable()
    }

    /**
     * Used by viewBinding to bind DialogAuthorsFollowBinding to the dialog's root view.
     */
    private object BindingFactory : (View) -> DialogAuthorsFollowBinding {
        override fun invoke(view: View) = DialogAuthorsFollowBinding.bind(view)
    }

}
