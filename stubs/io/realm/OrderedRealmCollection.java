/*
 * Stand-in for Realm's OrderedRealmCollection: the list type shared by RealmResults and RealmList.
 */
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
    /**
     * False once the Realm it was read from is closed, or its owning object was deleted.
     */
    boolean isValid();
}
