/*
 * Stand-in for Realm's Realm: a handle on the in-memory object store of its configuration
 * (RealmStore), which all instances of the process share. Queries, write transactions, copies into
 * and out of the store, deletes and JSON imports go through it. As with Realm, a thread gets one
 * instance per configuration, counting its references: close() ends it at the last one.
 */
package io.realm;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Map<RealmStore, Realm>> THREAD_INSTANCES = new ThreadLocal<Map<RealmStore, Realm>>() {
        @Override
        protected Map<RealmStore, Realm> initialValue() {
            return new HashMap<>();
        }
    };

    final RealmStore store;
    private final Map<RealmStore, Realm> threadInstances;
    private int references;
    private boolean closed;
    private boolean inTransaction;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmStore store, Map<RealmStore, Realm> threadInstances) {
        this.store = store;
        this.threadInstances = threadInstances;
        store.openInstances.incrementAndGet();
    }

    /**
     * Must run first; it also sets the default configuration (until setDefaultConfiguration).
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        RealmStore store = RealmStore.open(configuration);
        Map<RealmStore, Realm> instances = THREAD_INSTANCES.get();
        synchronized (instances) {
            Realm realm = instances.get(store);
            if (realm == null) {
                realm = new Realm(store, instances);
                instances.put(store, realm);
            }
            realm.references++;
            return realm;
        }
    }

    /**
     * An in-memory store has no file to shrink; like Realm, it refuses while instances are open.
     */
    public static boolean compactRealm(RealmConfiguration configuration) {
        RealmStore store = RealmStore.find(configuration);
        return store == null || store.openInstances.get() == 0;
    }

    /**
     * Only a closed instance is refused; Realm also throws when an instance is used on a thread
     * other than the one that opened it.
     */
    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public RealmSchema getSchema() { return new RealmSchema(store); }

    public <E extends RealmModel> RealmQuery<E> where(final Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, this, clazz, new RealmQuery.Source<E>() {
            @Override
            public List<E> get() {
                return store.rows(clazz);
            }
        });
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.writeLock.lock();
        inTransaction = true;
    }

    /**
     * Ends the write and tells the change listeners.
     */
    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        inTransaction = false;
        store.changed();
        store.writeLock.unlock();
        store.notifyObservers();
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /**
     * Runs the transaction between begin and commit; on an exception the transaction is ended (its
     * writes are not undone here) and the exception goes on.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            // Realm cancels the transaction at this point and discards its writes before
            // rethrowing; here it is committed instead.
            if (inTransaction) {
                commitTransaction();
            }
            throw e;
        }
    }

    /**
     * Data are always current here; this delivers any pending change notifications.
     */
    public void refresh() {
        checkOpen();
        store.notifyObservers();
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        synchronized (threadInstances) {
            if (closed || --references > 0) {
                return;
            }
            threadInstances.remove(store);
        }
        if (inTransaction) {
            inTransaction = false;
            store.writeLock.unlock();
        }
        closed = true;
        store.removeObservers(this);
        store.openInstances.decrementAndGet();
    }

    /**
     * No write transaction is needed for copies into the store here, whereas Realm throws
     * IllegalStateException when copying outside one.
     */
    private <E extends RealmModel> E copy(E object, boolean update) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (update && store.table(object.getClass()).primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return store.copyToStore(object, update, new IdentityHashMap<Object, Object>());
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return copy(object, false);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copy(object, false));
        }
        return copies;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return copy(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copy(object, true));
        }
        return copies;
    }

    /**
     * An unmanaged deep copy of a stored object.
     */
    public <E extends RealmModel> E copyFromRealm(E object) {
        checkOpen();
        if (!(object instanceof RealmObject) || !((RealmObject) object).isManaged() || !((RealmObject) object).isValid()) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return RealmStore.detach(object, new IdentityHashMap<Object, Object>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    /**
     * Deleting here, like the JSON imports below, works outside a write transaction, where Realm
     * throws IllegalStateException.
     */
    public void delete(Class<? extends RealmModel> clazz) {
        checkOpen();
        store.deleteAll(clazz);
    }

    public void deleteAll() {
        checkOpen();
        store.deleteAll();
    }

    /**
     * Creates or updates (by primary key) one object per element of the JSON array text.
     */
    public <E extends RealmModel> void createOrUpdateAllFromJson(Class<E> clazz, String json) {
        checkOpen();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                store.fromJson(clazz, array.getJSONObject(i), true);
            }
        } catch (JSONException e) {
            // Bad JSON text gives IllegalArgumentException in this stub, here and in
            // createOrUpdateObjectFromJson, where Realm throws its RealmException.
            throw new IllegalArgumentException("Could not create JSON array from string", e);
        }
    }

    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, JSONObject json) {
        checkOpen();
        try {
            return store.fromJson(clazz, json, true);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Could not map JSON", e);
        }
    }
}
