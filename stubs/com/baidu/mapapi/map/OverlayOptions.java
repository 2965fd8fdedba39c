// Stand-in for Baidu's overlay options base class.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
