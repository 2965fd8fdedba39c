// Stand-in for the BQMM emoji SDK's statistics event fields.
package com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms;

public class BQMMEventParam {
    private String packageId;
    private String emojiId;
    private String keyword;

    public void setPackageId(String packageId) { this.packageId = packageId; }

    public void setEmojiId(String emojiId) { this.emojiId = emojiId; }

    public void setKeyword(String keyword) { this.keyword = keyword; }

    @Override
    public String toString() {
        return "package=" + packageId + " emoji=" + emojiId + " keyword=" + keyword;
    }
}
