/*
 * Stand-in for Realm's RealmObject: base class of the models. A managed object is the very instance
 * the in-memory store (RealmStore) keeps; an unmanaged one is a plain object.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient RealmStore store;
    transient boolean deleted;

    /**
     * Unmanaged objects are always valid; managed ones until they are deleted.
     */
    public final boolean isValid() {
        return !deleted;
    }

    public boolean isManaged() {
        return store != null;
    }

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (deleted) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.delete(java.util.Collections.singletonList(this));
    }

    /**
     * Called after a commit that changed one of this object's fields or deleted it.
     */
    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        if (store == null) {
            throw new IllegalArgumentException("Only RealmObjects managed by Realm can be observed.");
        }
        store.addObserver(null, this, listener);
    }

    public final void removeAllChangeListeners() {
        if (store != null) {
            store.removeObserver(this, null);
        }
    }
}
