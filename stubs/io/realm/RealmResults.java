/*
 * Stand-in for Realm's RealmResults: the objects a RealmQuery matched, in store order or sorted. It
 * is live: it evaluates its query again whenever the store has changed since it last looked.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmStore store;
    private final Realm realm;
    private final Class<E> clazz;
    private final RealmQuery.Source<E> source;
    private final String[] sortFields;
    private final Sort[] sortOrders;
    private List<E> rows;
    private long rowsVersion;

    /**
     * realm is null for the results of a RealmList, which stay valid while its object does.
     */
    RealmResults(RealmStore store, Realm realm, Class<E> clazz, RealmQuery.Source<E> source, String[] sortFields, Sort[] sortOrders) {
        this.store = store;
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
        this.sortFields = sortFields;
        this.sortOrders = sortOrders;
        if (sortFields != null && sortFields.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
    }

    /**
     * With a change listener on a looper thread the results, like Realm's, move to a new version together
     * with the listener's call (RealmStore's observer check), so what a listener was told matches the
     * rows; -1: no such listener, always the latest.
     */
    private long deliveredVersion = -1;

    synchronized void deliver(boolean listening) {
        deliveredVersion = listening ? store.version() : -1;
    }

    private synchronized List<E> rows() {
        long version = deliveredVersion >= 0 ? deliveredVersion : store.version();
        if (rows == null || version != rowsVersion) {
            List<E> found = source.get();
            if (sortFields != null) {
                final Field[] fields = new Field[sortFields.length];
                for (int i = 0; i < fields.length; i++) {
                    fields[i] = RealmStore.field(clazz, sortFields[i]);
                }
                Collections.sort(found, new Comparator<E>() {
                    @Override
                    public int compare(E a, E b) {
                        for (int i = 0; i < fields.length; i++) {
                            int c = RealmQuery.compare(RealmStore.get(a, fields[i]), RealmStore.get(b, fields[i]));
                            if (c != 0) {
                                return sortOrders[i] == Sort.DESCENDING ? -c : c;
                            }
                        }
                        return 0;
                    }
                });
            }
            rows = found;
            rowsVersion = version;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public boolean isValid() {
        return realm == null || !realm.isClosed();
    }

    public E first() {
        List<E> found = rows();
        if (found.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return found.get(0);
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        return new RealmResults<>(store, realm, clazz, new RealmQuery.Source<E>() {
            @Override
            public List<E> get() {
                return new ArrayList<>(rows());
            }
        }, fieldNames, sortOrders);
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(store, realm, clazz, new RealmQuery.Source<E>() {
            @Override
            public List<E> get() {
                return new ArrayList<>(rows());
            }
        });
    }

    public void deleteFromRealm(int location) {
        store.checkWrite();
        store.delete(java.util.Collections.singletonList((RealmObject) rows().get(location)));
    }

    /**
     * Deletes every object found; false when there was none.
     */
    public boolean deleteAllFromRealm() {
        store.checkWrite();
        List<E> found = new ArrayList<>(rows());
        List<RealmObject> objects = new ArrayList<>();
        for (E e : found) {
            objects.add((RealmObject) e);
        }
        store.delete(objects);
        return !objects.isEmpty();
    }

    /**
     * The sum of a numeric field: a Long for integer fields, a Double for floating ones.
     */
    public Number sum(String fieldName) {
        return RealmQuery.sum(rows(), RealmStore.field(clazz, fieldName));
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        store.addObserver(realm, this, listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        store.addObserver(realm, this, listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        store.removeObserver(this, listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        store.removeObserver(this, listener);
    }

    public void removeAllChangeListeners() {
        store.removeObserver(this, null);
    }
}
