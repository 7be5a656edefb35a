/*
 * Fetches an advertising id once, in the background, and publishes it through an AsyncSubject.
 * start builds a Single that reads the id from the advertising-id source. On failure it logs a
 * warning and substitutes the stored installation id, or else a freshly generated id with the "r:"
 * prefix. Whichever value results is saved back as the installation id and then pushed to the
 * subject. Subscribers of getUserIdSubject receive nothing until that chain completes.
 */
package ads.identifier;

import android.annotation.SuppressLint;
import android.content.Context;

import io.reactivex.disposables.Disposable;

import io.reactivex.Single;

import logging.Logger;

import io.reactivex.subjects.AsyncSubject;

import schedulers.SchedulerProvider;

import app.database.DbUtils;
import common.ScaleMetrics;

public class AdvertisingIdProvider {

    private final AdvertisingIdSource userIdCache;
    private final UserIdSource userIdSource;
    private final ScaleMetrics installationIdStore;
    private final SchedulerProvider schedulers;
    /**
     * AsyncSubject holds only the last value and emits it only after onComplete, so subscribers
     * that arrive late still receive the id.
     */
    private final AsyncSubject<String> userIdSubject;

    public AdvertisingIdProvider(AdvertisingIdSource userIdCache, UserIdSource userIdSource, ScaleMetrics installationIdStore, SchedulerProvider schedulers) {
        this.userIdCache = userIdCache;
        this.userIdSource = userIdSource;
        this.installationIdStore = installationIdStore;
        this.schedulers = schedulers;
        this.userIdSubject = AsyncSubject.create();
    }

    // Stored installation id, else a generated id with the "r:" prefix
    private String resolveUserId(ScaleMetrics installationIdStore) {
        if (installationIdStore.hasInstallationId()) {
            return installationIdStore.getInstallationId();
        } else {
            return "r:" + userIdSource.getUserId();
        }
    }

    private void onUserIdReceived(String adId) throws Exception {
        Logger.debug("AdvertisingIdHelper obtained userId: %s", adId);
        // onNext alone would deliver nothing, because AsyncSubject waits for onComplete. A later
        // start call cannot replace the id, since a completed subject ignores further signals.
        userIdSubject.onNext(adId);
        userIdSubject.onComplete();
    }

    private String fetchAdvertisingId(Context context) throws Exception {
        return userIdCache.getAdvertisingId(context);
    }

    private static void logSetup(Disposable d) throws Exception {
        Logger.debug("Setting up installation unique id...");
    }

    private static void logFetchError(Throwable e) throws Exception {
        Logger.warn("Cannot get advertising id: %s", e.getMessage());
    }

    private String fallbackUserId(Throwable e) throws Exception {
        return resolveUserId(installationIdStore);
    }

    private void storeUserId(String id) throws Exception {
        saveInstallationId(installationIdStore, id);
    }

    private Single<String> fetchAdvertisingIdSingle(Context context) {
        // doOnError sits before onErrorReturn, so the warning logs the original failure.
        // doOnSuccess comes after it, so a fallback id is written to the store just like a fetched
        // one.
        return Single.fromCallable(() -> fetchAdvertisingId(context))
            .doOnSubscribe(AdvertisingIdProvider::logSetup)
            .doOnError(AdvertisingIdProvider::logFetchError)
            .onErrorReturn(this::fallbackUserId)
            .doOnSuccess(this::storeUserId);
    }

    private void saveInstallationId(ScaleMetrics installationIdStore, String installationId) {
        installationIdStore.setInstallationId(installationId);
    }

    public AsyncSubject<String> getUserIdSubject() {
        return userIdSubject;
    }

    @SuppressLint("CheckResult")
    public void start(Context context) {
        // subscribeOn moves the blocking getAdvertisingId call onto the io scheduler. The
        // Disposable is not kept, so the chain runs until it succeeds or errors, and an error
        // reaches subscribers through the subject's onError.
        fetchAdvertisingIdSingle(context)
            .subscribeOn(schedulers.io())
            .subscribe(this::onUserIdReceived, userIdSubject::onError);
    }

    public interface UserIdSource {

        String getUserId();
    }

    /**
     * Default generator used by the fallback path. Each call delegates to DbUtils.generateId.
     */
    public static class DefaultUserIdSource implements UserIdSource {

        @Override
        public String getUserId() {
            return DbUtils.generateId();
        }
    }
}
