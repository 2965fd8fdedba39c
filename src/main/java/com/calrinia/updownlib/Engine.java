/*
 * Keeps at most one EngineJob per Key and builds new jobs through a factory that picks an executor
 * by the key's type. load starts a job only when none is registered for its key. A job leaves the
 * map when it reports completion, when it reports its own cancellation, or when clear removes it.
 * clear also shuts down the executor for the key's type, which stops every job sharing that type;
 * build later replaces a shut-down executor.
 */
package com.calrinia.updownlib;

import androidx.collection.ArrayMap;
import android.util.Log;

import com.bumptech.glide.util.LogTime;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

class Engine implements EngineJobListener {
    private static final String TAG = "Engine";
    private final Map<Key, EngineJob> jobs;
    private final EngineJobFactory engineJobFactory;
    /**
     * Key type whose executor is used when a key's own type has no executor registered.
     */
    static final int DEFUALT_JOB_TYPE = -1000;

    /**
     * A null jobs map or factory gets a default: a HashMap, or a factory that reports to this
     * engine.
     */
    Engine(ArrayMap<Integer, ExecutorService> service,
                  Map<Key, EngineJob> jobs, EngineJobFactory engineJobFactory, EngineJobProvider
                          engineJobProvider) {
        this.jobs = jobs == null ? new HashMap<Key, EngineJob>() : jobs;
        this.engineJobFactory = engineJobFactory == null ?
                new EngineJobFactory(service, this, engineJobProvider) : engineJobFactory;
    }

    private void checkServices() {
    }

    private static void logWithTimeAndKey(String log, long startTime, Key key) {
        Log.v(TAG, log + " in " + LogTime.getElapsedMillis(startTime) + "ms, key: " + key);
    }


    /**
     * A second load for a key that already has a job is only logged and starts nothing.
     */
    public void load(Key key) {

        long startTime = LogTime.getLogTime();
        EngineJob current = jobs.get(key);
        if (current != null) {
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                logWithTimeAndKey("Added to existing load", startTime, key);
            }
        } else {
            EngineJob engineJob = engineJobFactory.build(key);
            // The entry is stored before init submits work, so a completion posted by the job
            // finds it to remove.
            jobs.put(key, engineJob);
            engineJob.init();
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                logWithTimeAndKey("Started new load", startTime, key);
            }
        }
    }

    public void clear(Key key) {
        EngineJob current = jobs.get(key);
        // The entry goes first, so the cancel callback finds no current job and leaves the map
        // unchanged.
        jobs.remove(key);
        if (current != null) {
            Log.e(TAG,"engineJob stop ="+key.toString());
            current.cancel();
        }
        // Shuts down the executor for the key's type outright, affecting other jobs of that type;
        // any exception here, such as no executor for the type, is ignored.
        try {
            engineJobFactory.stopAll(key);
        }catch (Exception e){

        }
    }

    @Override
    public void onEngineJobComplete(Key key) {
        jobs.remove(key);
    }


    @Override
    public void onEngineJobCancelled(EngineJob engineJob, Key key) {
        EngineJob current = jobs.get(key);
        // Removes the entry only if it is still this same job, so a newer job under the same key
        // stays.
        if (engineJob.equals(current)) {
            jobs.remove(key);
        }
    }



    static class EngineJobFactory {
        private final ArrayMap<Integer, ExecutorService> services;
        private final EngineJobListener listener;
        private final EngineJobProvider engineJobProvider;

        EngineJobFactory(ArrayMap<Integer, ExecutorService> srvices,
                         EngineJobListener listener,
                         EngineJobProvider engineJobProvider) {
            this.services = srvices;
            this.listener = listener;
            this.engineJobProvider = engineJobProvider;
        }

        void stopAll(Key key) {
            int type = key.getType();
            ExecutorService service = services.get(type);
            service.shutdownNow();
        }

        /**
         * Example: a key of type 3 with no executor gets the default one; if that executor is shut
         * down, a new one from ServiceFactory is stored under 3, not under the default type.
         */
        public EngineJob build(Key key) {
            int type = key.getType();
            ExecutorService service = services.get(type);
            if (service == null) {
                service = services.get(DEFUALT_JOB_TYPE);
            }
            if (service != null && service.isShutdown()) {
                services.put(type, ServiceFactory.buildService(type));
                service = services.get(type);
            }
            return new EngineJob(service, listener, key, engineJobProvider);
        }
    }

}
