/*
 * Stand-in for Realm's storage core (no Realm class has this name): the in-memory object store that
 * every Realm instance opened with one configuration shares, for the whole process. Each table keeps
 * the managed objects themselves (plain model instances, found by their @PrimaryKey value); fields
 * are read and written by reflection on the model classes (static, transient and @Ignore fields are
 * not stored). Writes hold one lock per store from beginTransaction to commitTransaction; after each
 * commit the change listeners compare what they saw last with what is stored now and are called when
 * it differs, through a Handler on the Looper they were registered on, if any.
 * Limits of the stand-in: nothing is kept on disk, and a transaction ended by an exception is not
 * rolled back (its writes stay).
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

    final ReentrantLock writeLock = new ReentrantLock();
    final AtomicInteger openInstances = new AtomicInteger();
    private final Map<String, Table> tables = new LinkedHashMap<>();
    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    private long schemaVersion;
    private volatile long version;

    /**
     * One class of objects: its rows, the primary key index and the columns the schema knows
     * (name -> required).
     */
    static final class Table {
        final String name;
        Class<?> type;
        String primaryKey;
        final Map<String, Boolean> columns = new LinkedHashMap<>();
        final List<RealmObject> rows = new ArrayList<>();
        final Map<Object, RealmObject> byKey = new HashMap<>();

        Table(String name) {
            this.name = name;
        }
    }

    /**
     * The store of this configuration's file name; a store first opened with a lower schema
     * version is migrated first.
     */
    static RealmStore open(RealmConfiguration configuration) {
        RealmStore store;
        synchronized (STORES) {
            store = STORES.get(configuration.getRealmFileName());
            if (store == null) {
                store = new RealmStore();
                store.schemaVersion = configuration.getSchemaVersion();
                STORES.put(configuration.getRealmFileName(), store);
                return store;
            }
        }
        store.writeLock.lock();
        try {
            long oldVersion = store.schemaVersion;
            long newVersion = configuration.getSchemaVersion();
            if (oldVersion > newVersion) {
                throw new IllegalArgumentException("Provided schema version " + newVersion + " is less than last set version " + oldVersion + ".");
            }
            // Migration here depends on the version numbers alone. A model change with an
            // unchanged version opens without complaint, and a missing migration gives
            // IllegalStateException. Realm compares the stored schema with the models and throws
            // RealmMigrationNeededException.
            if (oldVersion < newVersion) {
                if (configuration.getMigration() == null) {
                    throw new IllegalStateException("Migration is required: schema version changed from " + oldVersion + " to " + newVersion + ".");
                }
                configuration.getMigration().migrate(new DynamicRealm(store), oldVersion, newVersion);
                store.schemaVersion = newVersion;
                store.version++;
            }
        } finally {
            store.writeLock.unlock();
        }
        return store;
    }

    static RealmStore find(RealmConfiguration configuration) {
        synchronized (STORES) {
            return STORES.get(configuration.getRealmFileName());
        }
    }

    long version() {
        return version;
    }

    void changed() {
        version++;
    }

    void checkWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ---- reflection on the model classes ----

    static Map<String, Field> fields(Class<?> type) {
        Map<String, Field> map = FIELDS.get(type);
        if (map == null) {
            List<Class<?>> chain = new ArrayList<>();
            for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            map = new LinkedHashMap<>();
            for (Class<?> c : chain) {
                for (Field f : c.getDeclaredFields()) {
                    int modifiers = f.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || f.isSynthetic()
                            || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    f.setAccessible(true);
                    map.put(f.getName(), f);
                }
            }
            FIELDS.put(type, map);
        }
        return map;
    }

    static Field field(Class<?> type, String name) {
        Field f = fields(type).get(name);
        if (f == null) {
            throw new IllegalArgumentException("Invalid field name: '" + name + "' in class " + type.getSimpleName() + ".");
        }
        return f;
    }

    static Object get(Object object, Field f) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object object, Field f, Object value) {
        try {
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Class<?> elementType(Field f) {
        if (f.getGenericType() instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an instance of " + type.getName(), e);
        }
    }

    // ---- tables ----

    synchronized Table table(Class<?> type) {
        // Tables are made lazily, the first time a model class is used. During a migration,
        // RealmSchema.get or contains therefore finds no table for a model class the process has
        // not touched yet, whereas Realm's schema lists every class in the file from the start.
        Table table = tables.get(type.getSimpleName());
        if (table == null) {
            table = new Table(type.getSimpleName());
            tables.put(table.name, table);
        }
        if (table.type == null) {
            table.type = type;
            for (Field f : fields(type).values()) {
                if (!table.columns.containsKey(f.getName())) {
                    table.columns.put(f.getName(), f.getType().isPrimitive());
                }
                if (table.primaryKey == null && f.isAnnotationPresent(PrimaryKey.class)) {
                    table.primaryKey = f.getName();
                }
            }
        }
        return table;
    }

    synchronized Table table(String name) {
        return tables.get(name);
    }

    synchronized Table createTable(String name) {
        checkWrite();
        Table table = new Table(name);
        tables.put(name, table);
        return table;
    }

    void dropTable(String name) {
        checkWrite();
        Table table;
        synchronized (this) {
            table = tables.get(name);
        }
        if (table != null) {
            delete(new ArrayList<RealmObject>(table.rows));
            synchronized (this) {
                tables.remove(name);
            }
        }
    }

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> rows(Class<E> type) {
        return new ArrayList<>((List<E>) table(type).rows);
    }

    private static Object keyOf(Table table, Object object) {
        return get(object, field(object.getClass(), table.primaryKey));
    }

    // ---- writes ----

    /**
     * Copies an unmanaged object (and the objects it links) into the store; with update, an object
     * whose primary key is stored already is overwritten in place instead.
     */
    @SuppressWarnings("unchecked")
    <E> E copyToStore(E object, boolean update, Map<Object, Object> done) {
        checkWrite();
        RealmObject source = (RealmObject) object;
        if (source.store == this) {
            if (source.deleted) {
                throw new IllegalArgumentException("Only valid managed objects can be copied into Realm.");
            }
            return object;
        }
        Object copied = done.get(object);
        if (copied != null) {
            return (E) copied;
        }
        Table table = table(object.getClass());
        RealmObject target = null;
        if (table.primaryKey != null) {
            Object key = keyOf(table, object);
            synchronized (this) {
                target = table.byKey.get(key);
            }
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + key + " .");
            }
        }
        boolean created = target == null;
        if (created) {
            target = (RealmObject) newInstance(object.getClass());
        }
        done.put(object, target);
        for (Field f : fields(object.getClass()).values()) {
            Object value = get(object, f);
            if (value instanceof RealmObject) {
                value = copyToStore(value, update, done);
            } else if (value instanceof RealmList) {
                List<Object> elements = new ArrayList<Object>((RealmList<?>) value);
                for (int i = 0; i < elements.size(); i++) {
                    if (elements.get(i) instanceof RealmObject) {
                        elements.set(i, copyToStore(elements.get(i), update, done));
                    }
                }
                value = managedList(target, f, elements);
            }
            set(target, f, value);
        }
        if (created) {
            insert(table, target);
        } else {
            changed();
        }
        return (E) target;
    }

    /**
     * The stored list of the owner's field, refilled with these elements (a new one when the field
     * holds none yet).
     */
    @SuppressWarnings("unchecked")
    private RealmList<Object> managedList(RealmObject owner, Field f, List<Object> elements) {
        Object present = get(owner, f);
        RealmList<Object> list = present instanceof RealmList && ((RealmList<?>) present).store == this
                ? (RealmList<Object>) present : new RealmList<Object>();
        list.store = this;
        list.owner = owner;
        list.elementType = elementType(f);
        list.items.clear();
        list.items.addAll(elements);
        return list;
    }

    /**
     * Puts an element added to a stored list into the store (updating by primary key where the class
     * has one).
     */
    Object manage(Object element) {
        if (element instanceof RealmObject && ((RealmObject) element).store != this) {
            return copyToStore(element, table(element.getClass()).primaryKey != null, new IdentityHashMap<Object, Object>());
        }
        return element;
    }

    private synchronized void insert(Table table, RealmObject object) {
        object.store = this;
        table.rows.add(object);
        if (table.primaryKey != null) {
            table.byKey.put(keyOf(table, object), object);
        }
        version++;
    }

    /**
     * Deletes the objects and takes them out of every stored link and list that held them.
     */
    void delete(Collection<? extends RealmObject> objects) {
        checkWrite();
        if (objects.isEmpty()) {
            return;
        }
        final Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        gone.addAll(objects);
        synchronized (this) {
            for (Table table : tables.values()) {
                if (table.rows.removeIf(gone::contains)) {
                    table.byKey.values().removeIf(gone::contains);
                }
            }
            for (Object object : gone) {
                ((RealmObject) object).deleted = true;
            }
            for (Table table : tables.values()) {
                for (RealmObject row : table.rows) {
                    for (Field f : fields(row.getClass()).values()) {
                        Object value = get(row, f);
                        if (value instanceof RealmObject && gone.contains(value)) {
                            set(row, f, null);
                        } else if (value instanceof RealmList) {
                            ((RealmList<?>) value).items.removeIf(gone::contains);
                        }
                    }
                }
            }
            version++;
        }
    }

    void deleteAll(Class<?> type) {
        delete(rows(type.asSubclass(RealmObject.class)));
    }

    void deleteAll() {
        checkWrite();
        List<RealmObject> all = new ArrayList<>();
        synchronized (this) {
            for (Table table : tables.values()) {
                all.addAll(table.rows);
            }
        }
        delete(all);
    }

    // ---- schema changes (RealmObjectSchema) applied to the rows ----

    synchronized void resetField(Table table, String name) {
        checkWrite();
        for (RealmObject row : table.rows) {
            Field f = fields(row.getClass()).get(name);
            if (f != null) {
                set(row, f, f.getType().isPrimitive() ? Array.get(Array.newInstance(f.getType(), 1), 0) : null);
            }
        }
        if (name.equals(table.primaryKey)) {
            table.primaryKey = null;
            table.byKey.clear();
        }
        version++;
    }

    synchronized void fillNulls(Table table, String name) {
        checkWrite();
        for (RealmObject row : table.rows) {
            Field f = fields(row.getClass()).get(name);
            if (f != null && f.getType() == String.class && get(row, f) == null) {
                set(row, f, "");
            }
        }
        version++;
    }

    synchronized void setPrimaryKey(Table table, String name) {
        checkWrite();
        Map<Object, RealmObject> byKey = new HashMap<>();
        for (RealmObject row : table.rows) {
            Field f = fields(row.getClass()).get(name);
            Object key = f == null ? null : get(row, f);
            if (byKey.put(key, row) != null) {
                throw new IllegalStateException("Field \"" + name + "\" cannot be a primary key, it already contains duplicate values: " + key);
            }
        }
        table.primaryKey = name;
        table.byKey.clear();
        table.byKey.putAll(byKey);
    }

    // ---- reads ----

    /**
     * An unmanaged deep copy of a stored object; linked objects are copied once each.
     */
    @SuppressWarnings("unchecked")
    static <E> E detach(E object, Map<Object, Object> done) {
        Object copied = done.get(object);
        if (copied != null) {
            return (E) copied;
        }
        Object copy = newInstance(object.getClass());
        done.put(object, copy);
        for (Field f : fields(object.getClass()).values()) {
            Object value = get(object, f);
            if (value instanceof RealmObject) {
                value = detach(value, done);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.items.add(element instanceof RealmObject ? detach(element, done) : element);
                }
                value = list;
            }
            set(copy, f, value);
        }
        return (E) copy;
    }

    // ---- JSON import (createOrUpdate...FromJson) ----

    /**
     * Creates or updates (by primary key) one object from JSON; keys the JSON lacks keep their
     * stored values, JSON objects and arrays fill linked objects and lists.
     */
    @SuppressWarnings("unchecked")
    <E> E fromJson(Class<E> type, JSONObject json, boolean needKey) throws JSONException {
        checkWrite();
        Table table = table(type);
        RealmObject target = null;
        if (table.primaryKey != null) {
            if (!json.has(table.primaryKey)) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field '" + table.primaryKey + "'.");
            }
            Object key = json.isNull(table.primaryKey) ? null : jsonValue(json.get(table.primaryKey), field(type, table.primaryKey).getType());
            synchronized (this) {
                target = table.byKey.get(key);
            }
        } else if (needKey) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + type.getName());
        }
        boolean created = target == null;
        if (created) {
            target = (RealmObject) newInstance(type);
        }
        for (Field f : fields(type).values()) {
            String name = f.getName();
            if (!json.has(name)) {
                continue;
            }
            Object value;
            if (json.isNull(name)) {
                if (f.getType().isPrimitive()) {
                    throw new IllegalArgumentException("Trying to set non-nullable field '" + name + "' to null.");
                }
                value = null;
            } else if (RealmModel.class.isAssignableFrom(f.getType())) {
                value = fromJson(f.getType(), json.getJSONObject(name), false);
            } else if (f.getType() == RealmList.class) {
                JSONArray array = json.getJSONArray(name);
                Class<?> elementType = elementType(f);
                List<Object> elements = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    elements.add(RealmModel.class.isAssignableFrom(elementType)
                            ? fromJson(elementType, array.getJSONObject(i), false)
                            : jsonValue(array.get(i), elementType));
                }
                value = managedList(target, f, elements);
            } else {
                value = jsonValue(json.get(name), f.getType());
            }
            set(target, f, value);
        }
        if (created) {
            insert(table, target);
        } else {
            changed();
        }
        return (E) target;
    }

    private static Object jsonValue(Object raw, Class<?> type) throws JSONException {
        JSONObject holder = new JSONObject().put("v", raw);
        if (type == String.class) return holder.getString("v");
        if (type == int.class || type == Integer.class) return holder.getInt("v");
        if (type == long.class || type == Long.class) return holder.getLong("v");
        if (type == double.class || type == Double.class) return holder.getDouble("v");
        if (type == float.class || type == Float.class) return (float) holder.getDouble("v");
        if (type == boolean.class || type == Boolean.class) return holder.getBoolean("v");
        if (type == short.class || type == Short.class) return (short) holder.getInt("v");
        if (type == byte.class || type == Byte.class) return (byte) holder.getInt("v");
        // Any other field type, Date among them, gets the raw JSON value, so a Date field given a
        // number or a string fails in Field.set with IllegalArgumentException; Realm's JSON import
        // converts such values to a Date.
        return raw;
    }

    // ---- change listeners ----

    void addObserver(Realm owner, Object target, Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        observers.add(new Observer(owner, target, listener));
    }

    /**
     * Removes the target's observer of this listener, or all its observers when listener is null.
     */
    void removeObserver(Object target, Object listener) {
        for (Observer observer : observers) {
            // A null listener removes every observer of the target, so
            // RealmResults.removeChangeListener(null) acts like removeAllChangeListeners in this
            // stub; Realm throws IllegalArgumentException for a null listener there.
            if (observer.target == target && (listener == null || observer.listener == listener)) {
                observers.remove(observer);
            }
        }
        if (target instanceof RealmResults) {
            for (Observer observer : observers) {
                if (observer.target == target) {
                    return;
                }
            }
            ((RealmResults<?>) target).deliver(false);
        }
    }

    void removeObservers(Realm owner) {
        for (Observer observer : observers) {
            if (observer.owner == owner) {
                observers.remove(observer);
            }
        }
    }

    void notifyObservers() {
        for (final Observer observer : observers) {
            if (observer.handler != null) {
                observer.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        observer.check();
                    }
                });
            } else {
                observer.check();
            }
        }
    }

    /**
     * A listener on a RealmResults, RealmList or RealmObject, with what it saw last.
     */
    private final class Observer {
        final Realm owner;
        final Object target;
        final Object listener;
        final Handler handler;
        private List<Object> rows;
        private List<Object> prints;

        Observer(Realm owner, Object target, Object listener) {
            this.owner = owner;
            this.target = target;
            this.listener = listener;
            // Without a Looper the observer has no Handler, and notifyObservers runs its check on
            // the committing thread; Realm instead throws IllegalStateException when a listener is
            // added on a thread without a Looper.
            this.handler = Looper.myLooper() != null ? new Handler(Looper.myLooper()) : null;
            if (handler != null && target instanceof RealmResults) {
                ((RealmResults<?>) target).deliver(true);
            }
            this.rows = seen();
            this.prints = prints(rows);
        }

        private List<Object> seen() {
            if (target instanceof RealmObject) {
                return ((RealmObject) target).isValid() ? Collections.singletonList(target) : Collections.emptyList();
            }
            return ((OrderedRealmCollection<?>) target).isValid() ? new ArrayList<Object>((List<?>) target) : null;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        synchronized void check() {
            if (!observers.contains(this)) {
                return;
            }
            if (handler != null && target instanceof RealmResults) {
                ((RealmResults<?>) target).deliver(true);
            }
            List<Object> newRows = seen();
            if (newRows == null) {
                return;
            }
            List<Object> newPrints = prints(newRows);
            OrderedCollectionChangeSet changeSet = diff(rows, prints, newRows, newPrints);
            rows = newRows;
            prints = newPrints;
            if (changeSet == null) {
                return;
            }
            if (listener instanceof RealmChangeListener) {
                ((RealmChangeListener) listener).onChange(target);
            } else {
                ((OrderedRealmCollectionChangeListener) listener).onChange(target, changeSet);
            }
        }
    }

    private static List<Object> prints(List<Object> rows) {
        List<Object> prints = new ArrayList<>();
        for (Object row : rows) {
            if (row instanceof RealmObject) {
                List<Object> print = new ArrayList<>();
                for (Field f : fields(row.getClass()).values()) {
                    Object value = get(row, f);
                    print.add(value instanceof RealmList ? new ArrayList<Object>((RealmList<?>) value) : value);
                }
                prints.add(print);
            } else {
                prints.add(row);
            }
        }
        return prints;
    }

    /**
     * Equal values, with stored objects compared by identity.
     */
    private static boolean same(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a instanceof RealmModel || b instanceof RealmModel || a == null || b == null) {
            return false;
        }
        if (a instanceof List && b instanceof List) {
            List<?> la = (List<?>) a;
            List<?> lb = (List<?>) b;
            if (la.size() != lb.size()) {
                return false;
            }
            for (int i = 0; i < la.size(); i++) {
                if (!same(la.get(i), lb.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return a.equals(b);
    }

    /**
     * Deleted (old indexes), inserted and changed (new indexes) ranges; null when nothing changed.
     * Objects that kept their place among the survivors count as changed when a field differs; if
     * the survivors were reordered, the whole old collection counts as deleted and the new one as
     * inserted.
     */
    private static OrderedCollectionChangeSet diff(List<Object> oldRows, List<Object> oldPrints, List<Object> newRows, List<Object> newPrints) {
        Map<Object, Integer> oldIndex = new IdentityHashMap<>();
        Map<Object, Integer> newIndex = new IdentityHashMap<>();
        for (int i = 0; i < oldRows.size(); i++) oldIndex.put(oldRows.get(i), i);
        for (int i = 0; i < newRows.size(); i++) newIndex.put(newRows.get(i), i);
        List<Integer> deleted = new ArrayList<>();
        List<Integer> inserted = new ArrayList<>();
        List<Integer> changed = new ArrayList<>();
        List<Object> oldSurvivors = new ArrayList<>();
        List<Object> newSurvivors = new ArrayList<>();
        for (int i = 0; i < oldRows.size(); i++) {
            if (newIndex.containsKey(oldRows.get(i))) oldSurvivors.add(oldRows.get(i));
            else deleted.add(i);
        }
        for (int i = 0; i < newRows.size(); i++) {
            if (oldIndex.containsKey(newRows.get(i))) newSurvivors.add(newRows.get(i));
            else inserted.add(i);
        }
        boolean sameOrder = true;
        for (int i = 0; i < oldSurvivors.size(); i++) {
            sameOrder &= oldSurvivors.get(i) == newSurvivors.get(i);
        }
        // Any reordering of the survivors reports the whole old collection as deleted and the
        // whole new one as inserted, with no change ranges; Realm reports only the moved objects,
        // each as one deletion and one insertion.
        if (!sameOrder) {
            deleted.clear();
            inserted.clear();
            for (int i = 0; i < oldRows.size(); i++) deleted.add(i);
            for (int i = 0; i < newRows.size(); i++) inserted.add(i);
        } else {
            for (int i = 0; i < newRows.size(); i++) {
                Integer old = oldIndex.get(newRows.get(i));
                if (old != null && !same(oldPrints.get(old), newPrints.get(i))) changed.add(i);
            }
        }
        if (deleted.isEmpty() && inserted.isEmpty() && changed.isEmpty()) {
            return null;
        }
        final OrderedCollectionChangeSet.Range[] deletions = ranges(deleted);
        final OrderedCollectionChangeSet.Range[] insertions = ranges(inserted);
        final OrderedCollectionChangeSet.Range[] changes = ranges(changed);
        return new OrderedCollectionChangeSet() {
            @Override
            public State getState() {
                return State.UPDATE;
            }

            @Override
            public Range[] getDeletionRanges() {
                return deletions;
            }

            @Override
            public Range[] getInsertionRanges() {
                return insertions;
            }

            @Override
            public Range[] getChangeRanges() {
                return changes;
            }
        };
    }

    private static OrderedCollectionChangeSet.Range[] ranges(List<Integer> indexes) {
        List<OrderedCollectionChangeSet.Range> ranges = new ArrayList<>();
        int i = 0;
        while (i < indexes.size()) {
            int j = i;
            while (j + 1 < indexes.size() && indexes.get(j + 1) == indexes.get(j) + 1) j++;
            ranges.add(new OrderedCollectionChangeSet.Range(indexes.get(i), j - i + 1));
            i = j + 1;
        }
        return ranges.toArray(new OrderedCollectionChangeSet.Range[0]);
    }
}
