/*
 * Assembles an Updown: registers a default executor and one executor per type that the provider
 * lists, then builds an Engine over that map once and wraps it.
 */
package com.calrinia.updownlib;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.ExecutorService;

class UpdownBuilder {

    private EngineJobProvider engineJobProvider;
    private Engine engine;
    private ArrayMap<Integer, ExecutorService> serviceArrayMap;
    UpdownBuilder setEngineJobProvider(EngineJobProvider provider) {
        this.engineJobProvider = provider;
        return this;
    }
    /**
     * setEngineJobProvider must be called first, because the provider's type list is read here; a
     * repeated call replaces the executors in the map the existing Engine reads, but keeps that
     * Engine.
     */
    Updown createGlide() {

        if (serviceArrayMap==null){
            serviceArrayMap = new ArrayMap<>();
        }
        serviceArrayMap.put(Engine.DEFUALT_JOB_TYPE,new FifoPriorityThreadPoolExecutor(1));
        List<Integer> list = engineJobProvider.getJobType();
        for (int i = 0;i<list.size();i++){
            serviceArrayMap.put(list.get(i),ServiceFactory.buildService(list.get(i)));
        }

        if (engine == null) {
            engine = new Engine(serviceArrayMap, null, null, engineJobProvider);
        }


        return new Updown(engine);
    }
}
