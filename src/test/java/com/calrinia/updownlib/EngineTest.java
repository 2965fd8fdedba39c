/*
 * Checks the order in which the Updown engine runs job steps. A step that hands off to an upload
 * callback keeps its job current until the callback finishes, so a job loaded meanwhile runs
 * afterwards. The test and the job provider share the step record, two latches and the captured
 * callback.
 */
package com.calrinia.updownlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    /**
     * Copy-on-write because the engine may add steps from its own threads while the test reads the
     * list.
     */
    private final List<String> steps = new CopyOnWriteArrayList<>();
    private final CountDownLatch firstStepRunning = new CountDownLatch(1);
    /**
     * Three steps are expected in all: a1, a2 and b1.
     */
    private final CountDownLatch allDone = new CountDownLatch(3);
    /**
     * Volatile because it is written inside startJob and read on the test thread.
     */
    private volatile AbstractEngineJobCallback uploadCallback;

    /**
     * Job "a" waits in its first step for an upload callback, while job "b" is queued behind it.
     * When the upload finishes with a next resource, a's second step runs before b.
     */
    @Test
    public void runningJobFinishesItsStepsBeforeQueuedJob() throws Exception {
        // One job type, 1, which matches TestKey.getType; each key builds its job from its name.
        Updown updown = new UpdownBuilder().setEngineJobProvider(new EngineJobProvider() {
            @Override
            public List<Integer> getJobType() {
                return Collections.singletonList(1);
            }

            @Override
            public Job getJob(Key key) {
                return job(((TestKey) key).name);
            }
        }).createGlide();

        updown.load(new TestKey("a"));
        // Waits until a is inside its first step, so b is loaded while a is running.
        assertTrue(firstStepRunning.await(5, TimeUnit.SECONDS));
        updown.load(new TestKey("b"));
        // Finishing with resource a2 gives job a its next step, which then records "a2".
        uploadCallback.finish(resource("a2"));

        assertTrue(allDone.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("a1", "a2", "b1"), steps);
    }

    private Job job(final String name) {
        // Each job starts from the resource name plus "1".
        return new Job(resource(name + "1"), new Job.JobProvider() {
            @Override
            public JobCallback startJob(JobResource jobResource, JobCallback jobCallback, JobListener jobListener) {
                String step = (String) jobResource.get();
                steps.add(step);
                allDone.countDown();
                // Only a1 defers: it registers the callback with startManager and returns without
                // finishing. Every other step finishes at once with no next resource.
                if (step.equals("a1")) {
                    uploadCallback = new AbstractEngineJobCallback() {
                        @Override
                        public void cancel() {
                        }
                    };
                    jobListener.startManager(uploadCallback);
                    firstStepRunning.countDown();
                    return uploadCallback;
                }
                jobCallback.finish(null);
                return null;
            }

            @Override
            public void onException(JobResource jobResource, JobCallback jobCallback) {
                // A failing step also finishes with no next resource.
                jobCallback.finish(null);
            }
        });
    }

    private static JobResource resource(final String step) {
        return new JobResource() {
            @Override
            public Object get() {
                return step;
            }
        };
    }

    /**
     * Every key has type 1. Equality and hash use only the name, and the disk cache key gets
     * nothing written to it.
     */
    private static class TestKey implements Key {
        final String name;

        TestKey(String name) {
            this.name = name;
        }

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof TestKey && ((TestKey) o).name.equals(name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }
    }
}
