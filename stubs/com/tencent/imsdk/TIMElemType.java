// Stand-in for Tencent IM SDK: message element kinds.
package com.tencent.imsdk;

public enum TIMElemType { Invalid, Text, Image, Sound, Custom, File, GroupTips, Face, Location, Video }
