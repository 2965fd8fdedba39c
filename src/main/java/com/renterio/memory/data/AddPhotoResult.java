/*
 * Carries the reply to adding photos: one tleid String and a list of maps, one per file, keyed by
 * name and id as in the sample. Both getters return the fields themselves, not copies.
 */
package com.renterio.memory.data;

import androidx.collection.ArrayMap;

import java.util.List;

public class AddPhotoResult {
    /**
     * tleid : 1029
     * list : [{"name":"12.jpg","id":9919},{"name":"2.jpg","id":9920},{"name":"3.jpg","id":9921},{"name":"4.jpg","id":9923},{"name":"5.jpg","id":9922},{"name":"6.jpg","id":9924},{"name":"7.jpg","id":9925},{"name":"8.jpg","id":9926},{"name":"9.jpg","id":9927},{"name":"10.jpg","id":9928},{"name":"11.jpg","id":9929},{"name":"12.jpg","id":9930}]
     */

    private String tleid;
    /**
     * name : 12.jpg
     * id : 9919
     */

    private List<ArrayMap<String, String>> list;

    public List<ArrayMap<String, String>> getList() {
        return list;
    }

    public String getTleid() {
        return tleid;
    }

}
