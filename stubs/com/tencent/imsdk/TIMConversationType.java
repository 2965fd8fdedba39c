// Stand-in for Tencent IM SDK: conversation kinds.
package com.tencent.imsdk;

public enum TIMConversationType { Invalid, C2C, Group, System }
