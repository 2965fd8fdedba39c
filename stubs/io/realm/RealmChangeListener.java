/*
 * Stand-in for Realm's RealmChangeListener: called with the observed object or collection after a
 * commit changed it (see RealmStore).
 */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
