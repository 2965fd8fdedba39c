// Stand-in for the BQMM emoji SDK's send listener: the chat sends a chosen emoji.
package com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;

public interface IBqmmSendMessageListener {
    void onSendFace(Emoji emoji);
}
