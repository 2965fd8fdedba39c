/*
 * Deletes TaskRealm rows from the default Realm that each instance opens. It removes either the
 * rows with one timelineId or every row, and each delete runs in its own write transaction.
 */
package com.renterio.memory.helper;

import com.renterio.memory.myrealm.TaskRealm;

import io.realm.Realm;
import io.realm.RealmResults;

public class TaskRealmHelper {
    private Realm mRealm;

    /**
     * Opens the default Realm per instance. The caller must call close() when done.
     */
    public TaskRealmHelper() {
        this.mRealm = Realm.getDefaultInstance();
    }

    public void delete(String tleid){
        mRealm.beginTransaction();
        // Matching happens inside the transaction, and when nothing matches it just commits an
        // empty change.
        RealmResults<TaskRealm> re=mRealm.where(TaskRealm.class).equalTo("timelineId",tleid).findAll();
        re.deleteAllFromRealm();
        mRealm.commitTransaction();
    }

    public void clear(){
        mRealm.beginTransaction();
        // Removes every TaskRealm row, whatever its timeline.
        RealmResults<TaskRealm> re=mRealm.where(TaskRealm.class).findAll();
        re.deleteAllFromRealm();
        mRealm.commitTransaction();
    }

    public void updateProgress(String tleid, int progress){
        mRealm.beginTransaction();
    }

    public void close() {
        if (mRealm != null) {
            mRealm.close();
        }
    }
}
