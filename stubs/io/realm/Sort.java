/*
 * Stand-in for Realm's Sort: the sort order RealmQuery and RealmResults take.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
