// Stand-in for Tencent IM SDK: face (sticker) element with an index and app bytes.
package com.tencent.imsdk;

public class TIMFaceElem extends TIMElem {
    private byte[] data;
    private int index;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Face;
    }
}
