/*
 * Stand-in for Realm's RealmSchema: the store's tables by class name, for migrations.
 */
package io.realm;

public class RealmSchema {
    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    public boolean contains(String className) {
        return store.table(className) != null;
    }

    public RealmObjectSchema create(String className) {
        if (contains(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        return new RealmObjectSchema(store, store.createTable(className));
    }

    /**
     * The table's schema, or null when there is no such table.
     */
    public RealmObjectSchema get(String className) {
        RealmStore.Table table = store.table(className);
        return table == null ? null : new RealmObjectSchema(store, table);
    }

    public void remove(String className) {
        if (!contains(className)) {
            throw new IllegalArgumentException("Cannot remove class because it is not in this Realm: " + className);
        }
        store.dropTable(className);
    }
}
