// Stand-in for the BQMM emoji SDK's resource lookup by name in the app (0 before BQMM is set up).
package com.ixdetec.bqmmplugin.rc.bqmmsdk.widget;

import android.content.Context;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.BQMM;

public class ResourceUtils {
    public static int getResourceId(String type, String name) {
        Context context = BQMM.getInstance().getApplicationContext();
        return context == null ? 0 : context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
