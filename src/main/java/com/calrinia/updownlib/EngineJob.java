/*
 * Runs one job for a key as a chain of steps on an executor. init submits an EngineRunnable. The
 * job's callback hands each step's result to startNext, which resubmits the same runnable while a
 * resource with a value arrives, and otherwise posts completion to the main thread. Both
 * completion and cancellation go to the EngineJobListener so it can drop the key. After cancel,
 * callbacks that arrive late are cancelled at once and main-thread results are ignored.
 */
package com.calrinia.updownlib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class EngineJob implements EngineRunnable.EngineRunnableManager {


    /**
     * Shared with other jobs of the same type; init casts it to ThreadPoolExecutor, so another
     * executor kind throws there.
     */
    private final ExecutorService service;

    private final EngineJobListener listener;
    private final Key key;
    private final EngineJobProvider engineJobProvider;
    private EngineRunnable engineRunnable;
    private volatile Future<?> future;
    private volatile JobCallback callback;
    /**
     * The callback before the current one, kept so that cancel also reaches it.
     */
    private volatile JobCallback preCallback;
    private boolean isCancelled;
    /**
     * Shared by all jobs; each message carries its job as obj, so results are handled on the main
     * thread.
     */
    private static final Handler MAIN_THREAD_HANDLER = new Handler(Looper.getMainLooper(), new
            MainThreadCallback());

    private static final int MSG_COMPLETE = 1;
    private static final int MSG_EXCEPTION = 2;

    EngineJob(ExecutorService service, EngineJobListener listener, Key key,
              EngineJobProvider engineJobProvider) {
        this.service = service;
        this.listener = listener;
        this.key = key;
        this.engineJobProvider = engineJobProvider;
    }

    public void init() {
        // The count of busy threads at submit time becomes the runnable's priority.
        int currentIndex = ((ThreadPoolExecutor)service).getActiveCount();
        EngineRunnable engineRunnable = new EngineRunnable(this, engineJobProvider.getJob(key),
                currentIndex);
        start(engineRunnable);
    }

    private void start(EngineRunnable engineRunnable) {
        this.engineRunnable = engineRunnable;
        // Each resubmission replaces the future, so cancel interrupts only the latest submission.
        future = service.submit(engineRunnable);
    }

    @Override
    public void setJobCallback(JobCallback jobCallback) {
        // A callback that arrives after cancel is cancelled at once, together with the previous
        // one, and is not stored.
        if (isCancelled) {
            jobCallback.cancel();
            if (preCallback != null) {
                preCallback.cancel();
            }
        } else {
            preCallback = callback;
            callback = jobCallback;
        }
    }

    @Override
    public void startNext(JobResource realm) {

        // Once the executor is shut down, submit would be rejected, so the chain just posts
        // completion.
        if (service.isShutdown()) {
            MAIN_THREAD_HANDLER.obtainMessage(MSG_COMPLETE, this).sendToTarget();
            return;
        }
        // A resource with a value feeds the next step: the job receives it, the runnable is
        // resubmitted, and finishJob ends the previous run's wait loop.
        if (realm != null && realm.get() != null) {
            engineRunnable.setJobResource(realm);
            start(engineRunnable);
            engineRunnable.finishJob();
        } else {
            // A null resource, or one with no value, ends the chain: the job receives null and
            // completion is posted.
            engineRunnable.setJobResource(null);
            engineRunnable.finishJob();
            MAIN_THREAD_HANDLER.obtainMessage(MSG_COMPLETE, this).sendToTarget();
        }
    }

    void cancel() {
        if (isCancelled) {
            return;
        }
        engineRunnable.cancel();
        Future<?> currentFuture = future;
        if (currentFuture != null) {
            currentFuture.cancel(true);
        }
        if (callback != null) {
            callback.cancel();
        }

        if (preCallback != null) {
            preCallback.cancel();
        }

        // Shutdown refuses new tasks, so later startNext calls only post completion, which the
        // cancelled flag then ignores.
        service.shutdown();
        isCancelled = true;
        listener.onEngineJobCancelled(this, key);
    }

  
    
    /**
     * Both handlers tell the listener the key is done, skipped after cancel because cancel has
     * already reported.
     */
    private void handleResultOnMainThread() {
        if (isCancelled) {
            return;
        }

        listener.onEngineJobComplete(key);

    }

    private void handleExceptionOnMainThread() {
        if (isCancelled) {
            return;
        }
        listener.onEngineJobComplete(key);

    }

    private static class MainThreadCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message message) {
            // Returns false for other message codes, so the handler's default handling runs.
            if (MSG_COMPLETE == message.what || MSG_EXCEPTION == message.what) {
                EngineJob job = (EngineJob) message.obj;
                if (MSG_COMPLETE == message.what) {
                    job.handleResultOnMainThread();
                } else {
                    job.handleExceptionOnMainThread();
                }
                return true;
            }
            return false;
        }
    }
}
