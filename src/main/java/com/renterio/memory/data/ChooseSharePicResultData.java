/*
 * Holds two ImageData lists parsed by Gson from the keys all and choose, each read through its
 * matching getter.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChooseSharePicResultData {
    @SerializedName("all")
    private List<ImageData> all;
    @SerializedName("choose")
    private List<ImageData> choose;

    public List<ImageData> getAll() {
        return all;
    }

    public List<ImageData> getChoose() {
        return choose;
    }
}
