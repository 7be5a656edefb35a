// Stand-in for androidx.work:work-rxjava2's RxWorker, which no registry here serves: a worker whose
// work is an RxJava 2 Single, run on the worker's background executor.
package androidx.work;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Subscribes to {@link #createWork()} when WorkManager starts the work, on the executor WorkManager
 * gives its workers, and hands its result (or its error) to WorkManager through the returned
 * future. Stopping the work disposes the subscription.
 */
public abstract class RxWorker extends ListenableWorker {

    private volatile Disposable subscription;

    public RxWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    public abstract Single<Result> createWork();

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        SettableFuture<Result> future = SettableFuture.create();
        subscription = createWork()
                .subscribeOn(Schedulers.from(getBackgroundExecutor()))
                .subscribe(future::set, future::setException);
        return future;
    }

    @Override
    public void onStopped() {
        Disposable running = subscription;
        if (running != null) {
            running.dispose();
        }
    }
}
