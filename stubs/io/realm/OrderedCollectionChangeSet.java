/*
 * Stand-in for Realm's OrderedCollectionChangeSet: the ranges of a collection that a commit
 * deleted (old indexes), inserted and changed (new indexes). RealmStore computes them.
 */
package io.realm;

public interface OrderedCollectionChangeSet {

    enum State {
        INITIAL,
        UPDATE,
        ERROR
    }

    State getState();

    Range[] getDeletionRanges();

    Range[] getInsertionRanges();

    Range[] getChangeRanges();

    class Range {
        public final int startIndex;
        public final int length;

        public Range(int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }
    }
}
