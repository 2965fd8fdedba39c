/*
 * Stand-in for Realm's RealmObjectSchema: the columns and primary key of one table, for migrations;
 * removing a column clears that field in the stored objects, making it required fills their nulls,
 * and adding a primary key indexes them by it.
 */
package io.realm;

import java.util.LinkedHashSet;
import java.util.Set;

public class RealmObjectSchema {
    private final RealmStore store;
    private final RealmStore.Table table;

    RealmObjectSchema(RealmStore store, RealmStore.Table table) {
        this.store = store;
        this.table = table;
    }

    public Set<String> getFieldNames() {
        return new LinkedHashSet<>(table.columns.keySet());
    }

    public boolean hasField(String fieldName) {
        return table.columns.containsKey(fieldName);
    }

    private RealmObjectSchema addColumn(String fieldName, boolean required) {
        store.checkWrite();
        if (hasField(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + table.name + "': " + fieldName);
        }
        table.columns.put(fieldName, required);
        return this;
    }

    private void checkField(String fieldName) {
        if (!hasField(fieldName)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + table.name + "': " + fieldName);
        }
    }

    /**
     * Any class is accepted here, and only whether it is primitive is kept; Realm throws
     * IllegalArgumentException for a field type it does not support.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        return addColumn(fieldName, fieldType.isPrimitive());
    }

    /**
     * The target schema is ignored in this stub; Realm records it as the class the new link column
     * points to.
     */
    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        return addColumn(fieldName, false);
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return addColumn(fieldName, false);
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        return addColumn(fieldName, false);
    }

    public RealmObjectSchema removeField(String fieldName) {
        checkField(fieldName);
        store.resetField(table, fieldName);
        table.columns.remove(fieldName);
        return this;
    }

    public boolean isRequired(String fieldName) {
        checkField(fieldName);
        return table.columns.get(fieldName);
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        checkField(fieldName);
        if (!nullable) {
            store.fillNulls(table, fieldName);
        }
        table.columns.put(fieldName, !nullable);
        return this;
    }

    public boolean hasPrimaryKey() {
        return table.primaryKey != null;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        checkField(fieldName);
        if (hasPrimaryKey()) {
            throw new IllegalStateException("A primary key is already defined");
        }
        store.setPrimaryKey(table, fieldName);
        return this;
    }
}
