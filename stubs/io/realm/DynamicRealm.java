/*
 * Stand-in for Realm's DynamicRealm: what a RealmMigration gets, working on the store by class name.
 */
package io.realm;

public class DynamicRealm {
    private final RealmStore store;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(store);
    }

    public void deleteAll() {
        store.deleteAll();
    }
}
