/*
 * Base job callback whose finish passes the result to the engine manager that
 * EngineRunnable.startManager injects; setEngineManager must run before finish.
 */
package com.calrinia.updownlib;

public abstract class AbstractEngineJobCallback implements JobCallback {

    private EngineRunnable.EngineRunnableManager manager;

    void setEngineManager(EngineRunnable.EngineRunnableManager manager) {
        this.manager = manager;
    }

    @Override
    public void finish(JobResource realm) {
        manager.startNext(realm);
    }
    
}
