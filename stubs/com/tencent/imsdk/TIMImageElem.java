// Stand-in for Tencent IM SDK: image element (local path of the picture to send).
package com.tencent.imsdk;

public class TIMImageElem extends TIMElem {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }
}
