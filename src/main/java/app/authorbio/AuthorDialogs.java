/*
 * Static helpers for author dialogs, name joining, analytics and follow state. showAuthors opens a
 * bio dialog for a single author or a list dialog for several, then logs their ids joined with
 * commas. buildAuthorActions runs two steps in order. It first saves the author and its followed
 * flag in the author repository. It then builds a FeatureFlag from the configured authors base URL
 * and saves it with its followed flag in the topic repository.
 */
package app.authorbio;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import analytics.AppComponent;

import android.text.TextUtils;

import app.author.AuthorRepository;

import app.gallery.FlagProvider;

import com.jaltevio.domain.model.Author;
import com.jaltevio.news.remote.util.UrlBuilder;

import app.model.FeatureFlag;

import config.FlavorConfig;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import app.remoteconfig.ConfigRepository;

import topics.TopicRepository;

import util.CollectionUtils;

public class AuthorDialogs {

    public static void showAuthorDialog(Activity activity, Author author, boolean claimable) {
        // The cast requires an AppCompatActivity; any other Activity throws ClassCastException.
        AppCompatActivity appActivity = (AppCompatActivity) activity;
        AuthorBioDialog.newInstance(author, claimable).show(appActivity.getSupportFragmentManager(), "authorDialog");
    }

    public static void showAuthorsListDialog(AppCompatActivity appCompatActivity, List<Author> authors) {
        AuthorsFollowDialog.newInstance(authors).show(appCompatActivity.getSupportFragmentManager(), "authorsListDialog");
    }

    @NonNull
    private static String buildAuthorListUrl(String authorUrl, FlavorConfig flavorConfig, Author a) {
        // The app version code is passed as a string, together with the platform and the author
        // id.
        return UrlBuilder.buildAuthorListUrl(authorUrl, flavorConfig.getPlatform(), String.valueOf(flavorConfig.getAppVersionCode()), a.getId());
    }

    /**
     * Maps the configured base URL to an author URL, then to a FeatureFlag that carries the
     * author's id, name, URL and current followed state. An error from getAuthorsBaseUrl ends the
     * Single with that error.
     */
    private static Single<FeatureFlag> fetchAuthorDetails(FlavorConfig flavorConfig, ConfigRepository configRepository, Author author) {
        return configRepository.getAuthorsBaseUrl()
                .map(url -> buildAuthorUrl(flavorConfig, author, url))
                .map(url -> buildAuthorRequest(author, url));
    }

    public static String joinAuthorNames(List<Author> authors) {
        // blockingGet blocks the calling thread until the list is joined. Example: names "A" and
        // "B" give "A, B", and an empty list gives "".
        return Observable.fromIterable(authors)
                .map(Author::getName)
                .toList()
                .map(AuthorDialogs::joinNamesComma)
                .blockingGet();
    }

    public static Completable buildAuthorActions(AuthorRepository authorRepository, FlavorConfig flavorConfig, ConfigRepository configRepository, TopicRepository topicRepository, Author author, boolean shouldFollow) {
        // Both Completables are assembled now, so getAuthorsBaseUrl is called immediately. The
        // follow step subscribes only after the unfollow step completes and is skipped if that
        // step errors. The same flag is written to both repositories.
        return Completable.concatArray(buildUnfollowCompletable(authorRepository, author, shouldFollow), buildFollowCompletable(flavorConfig, configRepository, topicRepository, author, shouldFollow));
    }

    private static String buildAuthorUrl(FlavorConfig flavorConfig, Author author, String url) throws Exception {
        return buildAuthorListUrl(url, flavorConfig, author);
    }

    private static FeatureFlag buildAuthorRequest(Author author, String url) throws Exception {
        return FlagProvider.INSTANCE.createFlag(author.getId(), author.getName(), url, author.isFollowed());
    }

    /**
     * Comma plus space, used for the displayed names; joinNames below uses a bare comma for the
     * ids sent to analytics.
     */
    private static String joinNamesComma(List list) throws Exception {
        return TextUtils.join(", ", list);
    }

    private static String joinNames(List list) throws Exception {
        return TextUtils.join(",", list);
    }

    private static void trackAuthors(AppComponent analytics, String authorId) throws Exception {
        AppComponent.ArticleTracker articleTrackObserver = analytics.getArticleTracker();
        articleTrackObserver.trackArticleSkipped(authorId);
    }

    private static CompletableSource buildFollowAction(TopicRepository topicRepository, boolean shouldFollow, FeatureFlag flag) throws Exception {
        // The topic is saved first, so setFollowed runs on a stored entry keyed by flag.getKey().
        return Completable.concatArray(topicRepository.saveTopic(flag), topicRepository.setFollowed(flag.getKey(), shouldFollow));
    }

    public static void showAuthors(AppCompatActivity activity, List<Author> authors, AppComponent analytics) {
        // Nothing is shown or tracked when the list is empty.
        if (CollectionUtils.isEmpty(authors)) {
            return;
        }
        if (authors.size() == 1) {
            // A single author gets the bio dialog with claimable set to true.
            showAuthorDialog(activity, authors.get(0), true);
        } else {
            AuthorDialogs.showAuthorsListDialog(activity, authors);
        }
        AuthorDialogs.trackAuthorsView(analytics, authors);
    }

    public static void setFollowState(AppComponent analytics, String authorId, boolean unfollow) {
        AppComponent.ArticleTracker articleTracker = analytics.getArticleTracker();
        // A true flag reports trackArticleSave and a false flag reports trackArticleComment.
        if (unfollow) {
            articleTracker.trackArticleSave(authorId);
        } else {
            articleTracker.trackArticleComment(authorId);
        }
    }

    @SuppressLint("CheckResult")
    private static void trackAuthorsView(AppComponent analytics, List<Author> authors) {
        // fromIterable with no scheduler runs on the calling thread. Example: ids "1" and "2" are
        // reported once as "1,2" through trackArticleSkipped.
        Observable.fromIterable(authors)
                .map(Author::getId)
                .toList()
                .map(AuthorDialogs::joinNames).subscribe(
                        authorName -> trackAuthors(analytics, authorName));
    }

    private static Completable buildFollowCompletable(FlavorConfig flavorConfig, ConfigRepository configRepository, TopicRepository topicRepository, Author author, boolean shouldFollow) {
        return fetchAuthorDetails(flavorConfig, configRepository, author)
                .flatMapCompletable(flag -> buildFollowAction(topicRepository, shouldFollow, flag));
    }

    private static Completable buildUnfollowCompletable(AuthorRepository authorRepository, Author author, boolean unfollow) {
        // andThen starts setFollowed only after saveAuthor completes, so the flag is written to a
        // saved author.
        return authorRepository.saveAuthor(author)
                .andThen(authorRepository.setFollowed(author.getId(), unfollow));
    }

}
