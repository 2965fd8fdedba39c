// Stand-in for Tencent IM SDK: new message listener; returning true stops the listener chain.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
