// Stand-in for Tencent IM SDK: log output listener.
package com.tencent.imsdk;

public interface TIMLogListener {
    void log(int level, String tag, String msg);
}
