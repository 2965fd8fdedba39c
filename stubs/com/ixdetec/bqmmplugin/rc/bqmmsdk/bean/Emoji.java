// Stand-in for the BQMM emoji SDK's emoji: id (guid), package, code, text, local image path and image url.
package com.ixdetec.bqmmplugin.rc.bqmmsdk.bean;

public class Emoji {
    private final String guid;
    private final String packageId;
    private final String emoCode;
    private final String emoText;
    private final String pathofImage;
    private final String mainImage;

    public Emoji(String guid, String packageId, String emoCode, String emoText, String pathofImage, String mainImage) {
        this.guid = guid;
        this.packageId = packageId;
        this.emoCode = emoCode;
        this.emoText = emoText;
        this.pathofImage = pathofImage;
        this.mainImage = mainImage;
    }

    public String getGuid() { return guid; }

    public String getPackageId() { return packageId; }

    public String getEmoCode() { return emoCode; }

    public String getEmoText() { return emoText; }

    public String getPathofImage() { return pathofImage; }

    public String getMainImage() { return mainImage; }
}
