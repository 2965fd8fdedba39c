/*
 * Stores one uploaded photo per content hash, together with its creation time, and uses the hash
 * as the primary key and the basis of equality.
 */
package com.renterio.memory.myrealm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UploadPhotoRealm extends RealmObject {
    @PrimaryKey
    private String hash;
    private long created;

    public void setCreated(long created) {
        this.created = created;
    }

    public long getCreated() {
        return created;
    }

    public String getHash() {
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UploadPhotoRealm) {
            UploadPhotoRealm img = (UploadPhotoRealm) o;
            // Two instances with the same hash count as the same upload; other types fall back to
            // the inherited RealmObject equality.
            return img.getHash().equals(getHash());
        }else {
            return super.equals(o);
        }
    }
}
