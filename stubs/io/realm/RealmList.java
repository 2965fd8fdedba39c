/*
 * Stand-in for Realm's RealmList: a list field of a model. Unmanaged it is a plain list; the list of
 * a stored object is managed: objects added to it are put into the store, and writes to it need a
 * write transaction.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    final List<E> items = new ArrayList<>();
    transient RealmStore store;
    transient RealmObject owner;
    transient Class<?> elementType;

    public RealmList() {
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public E set(int location, E object) {
        if (store == null) {
            return items.set(location, object);
        }
        store.checkWrite();
        E old = items.set(location, (E) store.manage(object));
        store.changed();
        return old;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void add(int location, E object) {
        if (store == null) {
            items.add(location, object);
            return;
        }
        store.checkWrite();
        items.add(location, (E) store.manage(object));
        store.changed();
    }

    @Override
    public E remove(int location) {
        if (store == null) {
            return items.remove(location);
        }
        store.checkWrite();
        E old = items.remove(location);
        store.changed();
        return old;
    }

    public E first() {
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return items.get(0);
    }

    /**
     * The list's objects sorted by a field, as live results (managed lists only).
     */
    @SuppressWarnings("unchecked")
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        checkManaged();
        return new RealmResults<>(store, null, (Class<E>) elementType, new RealmQuery.Source<E>() {
            @Override
            public java.util.List<E> get() {
                return new ArrayList<>(items);
            }
        }, new String[]{fieldName}, new Sort[]{sortOrder});
    }

    @Override
    public boolean isValid() {
        return owner == null || owner.isValid();
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        checkManaged();
        store.addObserver(null, this, listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        checkManaged();
        store.removeObserver(this, listener);
    }

    private void checkManaged() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
    }
}
