// Stand-in for the BQMM emoji SDK's entry point: the app context and the chat's send listener.
package com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk;

import android.content.Context;

public class BQMM {
    private static final BQMM instance = new BQMM();
    private Context context;
    private IBqmmSendMessageListener bqmmSendMsgListener;

    public static BQMM getInstance() {
        return instance;
    }

    public void initConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return context;
    }

    public IBqmmSendMessageListener getBqmmSendMsgListener() {
        return bqmmSendMsgListener;
    }

    public void setBqmmSendMsgListener(IBqmmSendMessageListener listener) {
        bqmmSendMsgListener = listener;
    }
}
