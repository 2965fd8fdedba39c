/*
 * Holds the requests for one listener, creating one instance per request class when it is first
 * needed and reusing it after that. cancelRequests cancels them all and drops both the map and the
 * listener.
 */
package com.renterio.memory.api.https;

import com.frame.library.api.https.OnResponseListener;
import com.google.gson.internal.Primitives;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseGroupRequest<T extends OnResponseListener, S extends AsyncHttpResponse<T>> {
    /**
     * Keyed by simple class name, so two request classes with the same simple name share one slot.
     * The map is created lazily in getRequest.
     */
    private LinkedHashMap<String, S> requests;
    protected T listener;

    public BaseGroupRequest(T listener) {
        this.listener = listener;
    }

    protected final void addRequest(S request) {
        if (request == null) return;
        // An existing entry wins; a second request of the same class is ignored.
        if (requests.containsKey(request.getClass().getSimpleName())) return;
        requests.put(request.getClass().getSimpleName(), request);
    }

    protected final S getRequest(Class<S> clazz) {
        if (requests == null)
            requests = new LinkedHashMap<>();
        if (requests.containsKey(clazz.getSimpleName()))
            return requests.get(clazz.getSimpleName());

        try {
            // Primitives.wrap returns request classes unchanged. newInstance needs an accessible
            // no-argument constructor, and if it fails the method returns null.
            S instance = Primitives.wrap(clazz).newInstance();
            instance.setOnResponseListener(listener);
            addRequest(instance);
            return instance;
        } catch (InstantiationException | IllegalAccessException e) {
        }
        return null;
    }

    public void cancelRequests() {
        if (requests != null && requests.size() > 0) {
            for (Map.Entry<String, S> entry : requests.entrySet()) {
                if (entry.getValue() == null) continue;
                entry.getValue().cancelRequest();
            }
            requests.clear();
        }
        requests = null;
        // After this, getRequest rebuilds the map but gives new requests a null listener.
        this.listener = null;
    }
}
