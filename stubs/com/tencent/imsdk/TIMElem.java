// Stand-in for Tencent IM SDK: one element (part) of a message.
package com.tencent.imsdk;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
