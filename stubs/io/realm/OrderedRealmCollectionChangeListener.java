/*
 * Stand-in for Realm's OrderedRealmCollectionChangeListener: called after a commit with the
 * collection and the ranges that were deleted, inserted and changed (see RealmStore).
 */
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
