/*
 * Holds one lazily created instance through double-checked locking on a volatile field. The
 * Context from the first call is kept, and later callers' contexts are ignored.
 */
package com.calrinia.medialib;

import android.content.Context;

public class ResoueceChange {
    private Context context;
    private static volatile ResoueceChange instance = null;

    public static ResoueceChange getInstants(Context context) {
        if (instance == null) {
            synchronized (TakeResource.class) {
                if (instance == null) {
                    instance = new ResoueceChange(context);
                }
            }
        }
        return instance;
    }

    private ResoueceChange(Context context) {
        this.context = context;
    }
}
