// Stand-in for the BQMM emoji SDK's sent emoticon record.
package com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos;

public class Emoticon {
    private String guid;
    private String emoCode;
    private String emoText;

    public void setGuid(String guid) { this.guid = guid; }

    public void setEmoCode(String emoCode) { this.emoCode = emoCode; }

    public void setEmoText(String emoText) { this.emoText = emoText; }
}
