/*
 * Checks ReleaseHelper's draft storage across separate ReleaseHelper instances on one default
 * Realm, which is emptied before each test. Drafts are written with addReleaseRealm(content, key),
 * then read, counted and deleted through fresh helpers. A change listener on one instance's
 * results shows when and how another instance's commit becomes visible.
 */
package com.renterio.memory.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renterio.memory.myrealm.ReleaseRealm;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmResults;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The draft text the release screen keeps: each ReleaseHelper opens its own Realm instance on the
 * one default store.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseHelperTest {

    @Before
    public void emptyStore() {
        // Realm.init has to run before getDefaultInstance. Deleting everything in one transaction
        // lets each test start empty whatever order the tests run in.
        Realm.init(RuntimeEnvironment.getApplication());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
    }

    @Test
    public void draftWrittenInOneInstanceIsUpdatedByKeyReadAndDeletedFromOthers() {
        new ReleaseHelper().addReleaseRealm("first draft", "1000");
        // The same key "1000" a second time leaves one row holding "second draft", so a write
        // replaces the draft by key instead of adding one.
        new ReleaseHelper().addReleaseRealm("second draft", "1000");

        ReleaseHelper reader = new ReleaseHelper();
        assertEquals(1, reader.getRealm().where(ReleaseRealm.class).count());
        assertEquals("second draft", reader.queryContent().getContent());

        // Deleted through yet another instance, and then checked from a fresh one.
        new ReleaseHelper().deleteContent();
        assertNull(new ReleaseHelper().queryContent());
    }

    @Test
    public void deletingTheDraftsRemovesEveryStoredOne() {
        new ReleaseHelper().addReleaseRealm("draft", "1000");
        new ReleaseHelper().addReleaseRealm("draft", "2000");
        // Three keys give three stored drafts; the single deleteContent below must remove all of
        // them for queryContent to return null.
        new ReleaseHelper().addReleaseRealm("draft", "3000");

        new ReleaseHelper().deleteContent();
        assertNull(new ReleaseHelper().queryContent());
    }

    @Test
    public void resultsListenerHearsOfAnotherInstancesCommit() {
        ReleaseHelper viewer = new ReleaseHelper();
        RealmResults<ReleaseRealm> drafts = viewer.getRealm().where(ReleaseRealm.class).findAll();
        final List<OrderedCollectionChangeSet> heard = new ArrayList<>();
        drafts.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<ReleaseRealm>>() {
            @Override
            public void onChange(RealmResults<ReleaseRealm> results, OrderedCollectionChangeSet changeSet) {
                heard.add(changeSet);
            }
        });

        new ReleaseHelper().addReleaseRealm("draft", "2000");
        // Another instance's commit is not delivered synchronously: nothing is heard until the
        // main looper runs.
        assertEquals(0, heard.size());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, heard.size());
        assertEquals(1, drafts.size());
        // The first draft shows as an insertion at index 0 of the empty results.
        assertEquals(0, heard.get(0).getInsertionRanges()[0].startIndex);

        new ReleaseHelper().addReleaseRealm("draft edited", "2000");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, heard.size());
        // Rewriting key "2000" is reported as a change at index 0, not as an insertion, and the
        // results stay at one row.
        assertEquals(0, heard.get(1).getChangeRanges()[0].startIndex);
        assertEquals("draft edited", drafts.first().getContent());
        viewer.close();
    }
}
