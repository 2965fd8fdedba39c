package com.renterio.memory.stubserver;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.robolectric.Shadows.shadowOf;

/** A request listener of any interface that keeps the arguments of each callback by method name. */
public final class Calls {
    public final Map<String, Object[]> heard = new ConcurrentHashMap<>();

    public <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class)
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "Calls";
            heard.put(method.getName(), args == null ? new Object[0] : args);
            return null;
        }));
    }

    /** Runs the main looper (answers arrive on it) until method was called; returns its arguments or null. */
    public Object[] await(String method) throws InterruptedException {
        for (int i = 0; i < 300 && !heard.containsKey(method); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return heard.get(method);
    }
}
