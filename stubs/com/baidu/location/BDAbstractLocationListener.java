// Stand-in for Baidu location's abstract listener: only the fix callback is required.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
    @Override
    public void onConnectHotSpotMessage(String s, int i) {
    }
}
