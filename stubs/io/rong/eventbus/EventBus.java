// Stand-in for RongCloud's bundled EventBus (io.rong.eventbus): delivers posted events to registered
// objects' public onEvent/onEventMainThread/onEventBackgroundThread/onEventAsync(EventType) methods.
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps subscribers in a list and the last sticky event per class; post copies the list, then
 * calls each subscriber's one-argument onEvent* methods now, on the main looper or on a new
 * thread.
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final List<Object> subscribers = new ArrayList<>();
    private final Map<Class<?>, Object> stickyEvents = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        // Registering twice is silently ignored here, whereas the library's EventBus throws.
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public void registerSticky(Object subscriber) {
        register(subscriber);
        List<Object> events;
        synchronized (this) {
            events = new ArrayList<>(stickyEvents.values());
        }
        for (Object event : events) deliver(subscriber, event);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void postSticky(Object event) {
        synchronized (this) {
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    public synchronized void removeAllStickyEvents() { stickyEvents.clear(); }

    public void post(Object event) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers);
        }
        for (Object subscriber : targets) deliver(subscriber, event);
    }

    private void deliver(final Object subscriber, final Object event) {
        for (final Method method : subscriber.getClass().getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (!method.getName().startsWith("onEvent") || params.length != 1 || !params[0].isInstance(event)) continue;
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isRegistered(subscriber)) method.invoke(subscriber, event);
                    } catch (Exception e) {
                        // This stub rethrows a subscriber's exception to the caller, where the
                        // library's EventBus logs it by default.
                        throw new RuntimeException(e);
                    }
                }
            };
            boolean onMain = Looper.myLooper() == Looper.getMainLooper();
            if (method.getName().equals("onEventMainThread") && !onMain) mainHandler.post(call);
            else if ((method.getName().equals("onEventBackgroundThread") && onMain) || method.getName().equals("onEventAsync")) new Thread(call).start();
            else call.run();
        }
    }
}
