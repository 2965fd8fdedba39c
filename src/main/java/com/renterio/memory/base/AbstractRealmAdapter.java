/*
 * RecyclerView adapter backed by a live Realm collection. While attached to a RecyclerView and
 * holding valid data, it listens for Realm change sets and turns them into fine-grained notify
 * calls. Positions shift by one when a custom header view is present. updateData swaps the
 * collection and moves the listener from the old collection to the new one. Subclasses decide
 * through modifyLength how many changed rows are refreshed.
 */
package com.renterio.memory.base;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollection;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.List;

public abstract class AbstractRealmAdapter<T extends RealmModel> extends AbstractMemoryBaseRecycleAdapter {
    private long fisrtTime = System.currentTimeMillis();


    /**
     * A single listener instance is kept because removeChangeListener must be given the same
     * object that was added.
     */
    private final OrderedRealmCollectionChangeListener listener = createListener();

    public AbstractRealmAdapter(List list, Context mContext) {
        super(list, mContext);
    }

    private OrderedRealmCollectionChangeListener createListener(){
        return new OrderedRealmCollectionChangeListener<OrderedRealmCollection<T>>() {
            @Override
            public void onChange(OrderedRealmCollection collection, OrderedCollectionChangeSet changeSet) {
                // The initial callback only reports the first load, so the whole list is redrawn.
                if (changeSet.getState() == OrderedCollectionChangeSet.State.INITIAL) {
                    notifyDataSetChanged();
                } else {
                    OrderedCollectionChangeSet.Range[] deletions = changeSet.getDeletionRanges();
                    // Deletions are replayed from the last range to the first, so an earlier
                    // removal never shifts the start of a range still to be reported. Example:
                    // with ranges at 2 and 5, removing 5 first leaves index 2 correct.
                    for (int i = deletions.length - 1; i >= 0; i--) {
                        OrderedCollectionChangeSet.Range range = deletions[i];
                        // With a header at position 0, Realm index 3 becomes adapter position 4.
                        notifyItemRangeRemoved(range.startIndex+(customHeaderView!=null?1:0), range.length);
                    }

                    OrderedCollectionChangeSet.Range[] insertions = changeSet.getInsertionRanges();
                    for (OrderedCollectionChangeSet.Range range : insertions) {
                        notifyItemRangeInserted(range.startIndex+(customHeaderView!=null?1:0), range.length);
                    }

                    OrderedCollectionChangeSet.Range[] modifications = changeSet.getChangeRanges();
                    for (OrderedCollectionChangeSet.Range range : modifications) {
                        // The subclass may shrink the refreshed count; zero or less skips the
                        // notify for that range.
                        int modiyLength = modifyLength(range.startIndex+(customHeaderView!=null?1:0), range.length);
                        if(modiyLength>0)
                            notifyItemRangeChanged(range.startIndex+(customHeaderView!=null?1:0), modiyLength);
                    }
                }
            }
        };
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener follows attachment: it is added on attach and removed on detach, and only
        // for valid data.
        if (isDataValid())
            addListener((OrderedRealmCollection<T>) getData());
    }

    @Nullable
    public OrderedRealmCollection<T> getData() {
        // Casts the inherited list field, which therefore must hold an OrderedRealmCollection or
        // null.
        return (OrderedRealmCollection<T>) list;
    }

    public abstract int modifyLength(int startIndex, int length);

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (isDataValid())
            removeListener((OrderedRealmCollection<T>) getData());
    }


    @Override
    public int getCount() {
        // A null or invalid collection counts as empty.
        return isDataValid() ? getData().size() : 0;
    }


    @Nullable
    @Override
    public T getItem(int index) {
        // Negative indexes throw. An index past the end, null data or invalid data all give null.
        if (index < 0) {
            throw new IllegalArgumentException("Only indexes >= 0 are allowed. Input was: " + index);
        }
        return getData() == null || index < getData().size() ? (!isDataValid() ? null : getData().get(index)) : null;
    }

    private boolean isDataValid() {
        return getData() != null && getData().isValid();
    }


    private void addListener(@NonNull OrderedRealmCollection<T> data) {
        if (data instanceof RealmResults) {
            RealmResults<T> results = (RealmResults<T>) data;
            results.addChangeListener(listener);
        } else if (data instanceof RealmList) {
            RealmList<T> list = (RealmList<T>) data;
            list.addChangeListener(listener);
        } else {
            // Only RealmResults and RealmList carry change listeners here; any other collection
            // throws.
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }
    }

    private void removeListener(@NonNull OrderedRealmCollection<T> data) {
        if (data instanceof RealmResults) {
            RealmResults<T> results = (RealmResults<T>) data;
            results.removeChangeListener(listener);
        } else if (data instanceof RealmList) {
            RealmList<T> list = (RealmList<T>) data;
            list.removeChangeListener(listener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }
    }

    public void updateData(@Nullable OrderedRealmCollection<T> data) {
        // The old collection's listener is removed only while that collection is still valid.
        if (isDataValid())
            removeListener((OrderedRealmCollection<T>) getData());

        if (data != null) {
            addListener(data);
        }

        // Passing null clears the data, and getCount then reports zero.
        list = data;
        notifyDataSetChanged();
    }
}
