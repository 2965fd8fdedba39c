/*
 * Stand-in for Realm's RealmMigration: run by Realm.getInstance when the store was opened before
 * with a lower schema version (see RealmStore.open).
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
