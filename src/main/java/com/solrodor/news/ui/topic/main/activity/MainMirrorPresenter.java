/*
 * Runs the main activity's start-up and teardown and listens for in-app update events. onCreate
 * fires a fixed sequence: deferred analytics and clean-up scheduling, bookmark visibility, rating
 * and review prompts, the update check, media browser creation, login validation, the tutorial and
 * consent. The login subscription and DelayedRunner share one CompositeDisposable, which onDestroy
 * disposes after releasing the update manager and the media browser controller.
 */
package com.solrodor.news.ui.topic.main.activity;

import android.view.View;

import com.bristolpost.R;

import airship.InitialTopicsSaver;
import analytics.AppComponent;
import auth.AuthService;
import app.consent.ConsentManager;
import app.mediabrowser.ActiveMediaBrowserController;
import app.mediabrowser.MediaBrowserController;
import app.mediabrowser.ShallowMediaBrowserController;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import config.FlavorConfig;
import logging.Logger;
import common.ScaleMetrics;
import network.NetworkChecker;
import app.remoteconfig.ConfigRepository;
import presentation.LoginView;
import rx.DelayedRunner;
import schedulers.SchedulerProvider;
import topics.TopicRepository;
import update.UpdateManager;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.WorkManager;
import com.jaltevio.news.data.jobs.CleanDbWorker;

public class MainMirrorPresenter implements UpdateManager.UpdateListener {

    protected final AppComponent analyticsTracker;
    protected final UpdateManager updateManager;
    protected final NetworkChecker lifecycleHelper;
    /**
     * Picked once in the constructor from activity.isPodcastsEnabled(); a later change to that
     * flag does not swap the controller.
     */
    protected final MediaBrowserController viewHelper;
    protected MainMirrorActivity activity;
    private final SchedulerProvider schedulers;
    private final TopicRepository flags;
    private final ConfigRepository settings;
    private final AuthService validator;
    private final LoginView dialogHelper;
    private final ScaleMetrics tutorialState;
    private final FlavorConfig userState;
    private final InitialTopicsSaver adsHelper;
    private final ConsentManager notifier;
    /**
     * After onDestroy disposes it, anything added is disposed at once, so the presenter cannot be
     * restarted.
     */
    private final CompositeDisposable disposables;

    public MainMirrorPresenter(
            final MainMirrorActivity activity,
            final AppComponent analyticsTracker,
            final UpdateManager updateManager,
            final SchedulerProvider schedulers,
            final NetworkChecker lifecycleHelper,
            final AuthService validator,
            final LoginView dialogHelper,
            final ConfigRepository settings,
            final TopicRepository flags,
            final ScaleMetrics tutorialState,
            final FlavorConfig userState,
            final InitialTopicsSaver adsHelper,
            final ConsentManager notifier) {

        this.activity = activity;
        this.analyticsTracker = analyticsTracker;
        this.updateManager = updateManager;
        this.schedulers = schedulers;
        this.lifecycleHelper = lifecycleHelper;
        this.validator = validator;
        this.dialogHelper = dialogHelper;
        this.settings = settings;
        this.flags = flags;
        this.tutorialState = tutorialState;
        this.userState = userState;
        this.adsHelper = adsHelper;
        this.notifier = notifier;
        disposables = new CompositeDisposable();
        viewHelper = createViewHelper(activity);

    }

    private void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    private void releaseView() {
        // Unregisters before destroying, the reverse of attachView, which checks first and then
        // registers.
        updateManager.setListener(null);
        updateManager.destroy();
    }

    private MediaBrowserController createViewHelper(MainMirrorActivity activity) {
        return activity.isPodcastsEnabled() ? new ActiveMediaBrowserController(activity) : new ShallowMediaBrowserController();
    }

    private boolean checkEligibility() {
        return userState.isBookmarksEnabled();
    }

    private void onSnackbarAction(View v) {
        // The snackbar button from onDownloadCompleted lands here; the clicked View is ignored.
        updateManager.completeUpdate();
    }

    /**
     * Starts the analytics session, then enqueues the clean-up. The work name is its uniqueness
     * key, so under KEEP a repeat enqueue is dropped, while renaming the string would run a second
     * periodic job beside the old one.
     */
    private void runDeferredWork() throws Exception {
        analyticsTracker.getSessionTracker().startSession();
        // The database clean-up runs periodically from the app's start on; one request is kept.
        WorkManager.getInstance(activity).enqueueUniquePeriodicWork("CleanDbWorker", ExistingPeriodicWorkPolicy.KEEP, CleanDbWorker.Companion.createPeriodicRequest());
    }

    private void refreshContent() {
        activity.showRateDialog();
        if (lifecycleHelper.isNetworkAvailable()) {
            activity.openReview();
        }
    }

    private void applyAdState() {
        activity.setBookmarksVisible(checkEligibility());
    }

    private void attachView() {
        updateManager.checkForUpdate();
        updateManager.setListener(this);
    }

    private void showTutorialIfNeeded() {
        boolean enabled = activity.getResources().getBoolean(R.bool.user_tutorial_enabled);
        boolean tutorialSeen = tutorialState.hasSeenTutorial();

        // Example: with the resource true and the tutorial not yet seen, it opens and is marked
        // seen, so the next onCreate skips it; with the resource false nothing is marked, so
        // turning the resource on later still shows it once.
        if (enabled && !tutorialSeen) {
            activity.openTutorial();
            tutorialState.markTutorialSeen();
        }
    }

    private void showDialogFragment() {
        dialogHelper.showSocialLoginDialog(activity.getSupportFragmentManager());

    }

    private void checkForUpdates() {
        // Hands runDeferredWork, which declares throws Exception, to DelayedRunner together with
        // the shared disposables and schedulers.
        DelayedRunner.INSTANCE.runAction(disposables, schedulers, this::runDeferredWork);
    }

    @Override
    public void onImmediateUpdateCancelled() {
        Logger.log("#onImmediateUpdateCancelled");
        // Cancelling an immediate update closes the activity and removes its task, unlike the
        // flexible case below, which only logs.
        activity.finishAndRemoveTask();
    }

    @Override
    public void onFlexibleUpdateCancelled() {
        Logger.log("#onFlexibleUpdateCancelled");
    }

    @Override
    public void onDownloadCompleted() {
        Logger.log("#onDownloadCompleted");
        // Both strings come from resources; the button routes to onSnackbarAction, which completes
        // the downloaded update.
        activity.showSnackbarWithButton(activity.getString(R.string.snackbar_download_completed_message), activity.getString(R.string.snackbar_download_completed_btn), this::onSnackbarAction);
    }

    public void onCreate() {
        checkForUpdates();
        applyAdState();
        refreshContent();
        // Update callbacks reach this presenter only after attachView registers it, and stop once
        // releaseView clears it in onDestroy.
        attachView();
        viewHelper.create();
        validateAndLoad();
        showTutorialIfNeeded();
        notifier.showIfNeeded();
    }

    public void onDestroy() {
        releaseView();
        viewHelper.destroy();
        disposables.dispose();
    }

    public void enableFeatures() {
        flags.invalidate(true);
        settings.setTopicsReset(true);
    }

    @Override
    public void onProgressUpdate(long bytesDownloaded, long totalBytesToDownload) {
        // Example output for 512 of 2048 bytes: "#onProgressUpdate: 512 out of 2048."
        Logger.log("#onProgressUpdate: %s out of %s.", bytesDownloaded, totalBytesToDownload);
    }

    void flushAnalytics() {
        analyticsTracker.getEventTracker().flush();
    }

    void validateAndLoad() {
        // Completion is observed on the UI scheduler because it shows a dialog through the
        // fragment manager; an error is only logged, and no dialog appears.
        addDisposable(validator

                .validate()
                .observeOn(schedulers.ui())
                .subscribe(this::showDialogFragment, Logger::logError)
        );
    }

    public void onStart() {
        viewHelper.start();
    }

    public void onStop() {
        viewHelper.stop();
    }
}
