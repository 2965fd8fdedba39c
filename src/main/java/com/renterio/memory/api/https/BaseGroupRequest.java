package com.renterio.memory.api.https;

import com.frame.library.api.https.OnResponseListener;
import com.google.gson.internal.Primitives;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps one request instance per class simple name, all sharing the group's listener, until
 * cancelRequests.
 */
public abstract class BaseGroupRequest<T extends OnResponseListener, S extends AsyncHttpResponse<T>> {
    private LinkedHashMap<String, S> requestParams;
    protected T listener;

    public BaseGroupRequest(T listener) {
        this.listener = listener;
    }

    protected final void addRequest(S request) {
        if (request == null) return;
        // Keyed by simple name, so the first instance added for a name keeps its slot.
        if (requestParams.containsKey(request.getClass().getSimpleName())) return;
        requestParams.put(request.getClass().getSimpleName(), request);
    }

    protected final S getRequest(Class<S> clazz) {
        if (requestParams == null)
            requestParams = new LinkedHashMap<>();
        if (requestParams.containsKey(clazz.getSimpleName()))
            return requestParams.get(clazz.getSimpleName());

        try {
            // Needs an accessible no-arg constructor; if reflection fails, null is returned.
            S instance = Primitives.wrap(clazz).newInstance();
            instance.setOnResponseListener(listener);
            addRequest(instance);
            return instance;
        } catch (InstantiationException | IllegalAccessException e) {
        }
        return null;
    }

    public void cancelRequests() {
        if (requestParams != null && requestParams.size() > 0) {
            for (Map.Entry<String, S> set : requestParams.entrySet()) {
                if (set.getValue() == null) continue;
                set.getValue().cancelRequest();
            }
            requestParams.clear();
        }
        // After this, a later getRequest builds a fresh map, but new requests get a null listener.
        requestParams = null;
        this.listener = null;
    }
}
