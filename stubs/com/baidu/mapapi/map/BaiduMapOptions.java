// Stand-in for Baidu's map options: the control switches a MapView is built with.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    boolean compass = true, zoomControls = true, rotateGestures = true, overlookingGestures = true;

    public BaiduMapOptions compassEnabled(boolean b) { compass = b; return this; }

    public BaiduMapOptions zoomControlsEnabled(boolean b) { zoomControls = b; return this; }

    public BaiduMapOptions rotateGesturesEnabled(boolean b) { rotateGestures = b; return this; }

    public BaiduMapOptions overlookingGesturesEnabled(boolean b) { overlookingGestures = b; return this; }
}
