// Stand-in for Baidu location's client options: kept as given; the stand-in client reports one fix per start.
package com.baidu.location;

/**
 * The stub client never reads these settings, so unlike Baidu's, scan span and the need flags
 * change nothing.
 */
public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    LocationMode mode;
    String coorType;
    int scanSpan;
    boolean needAddress, needLocationDescribe, needDeviceDirect, locationNotify, ignoreKillProcess, needPoiList, ignoreCacheException;

    public void setLocationMode(LocationMode mode) { this.mode = mode; }

    public void setCoorType(String coorType) { this.coorType = coorType; }

    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }

    public void setIsNeedAddress(boolean b) { needAddress = b; }

    public void setIsNeedLocationDescribe(boolean b) { needLocationDescribe = b; }

    public void setNeedDeviceDirect(boolean b) { needDeviceDirect = b; }

    public void setLocationNotify(boolean b) { locationNotify = b; }

    public void setIgnoreKillProcess(boolean b) { ignoreKillProcess = b; }

    public void setIsNeedLocationPoiList(boolean b) { needPoiList = b; }

    public void SetIgnoreCacheException(boolean b) { ignoreCacheException = b; }
}
