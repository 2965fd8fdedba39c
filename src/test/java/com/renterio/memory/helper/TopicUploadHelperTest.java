/*
 * Seeds three TopicUploadRealm rows before each test, two under t1 and one under t2, with keys k1
 * to k3. It then checks TopicUploadHelper's lookup of an image name by key and its list of
 * timeline ids that have drafts.
 */
package com.renterio.memory.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renterio.memory.myrealm.TopicUploadRealm;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Topic upload drafts stored by one Realm instance and looked up by TopicUploadHelper's queries.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicUploadHelperTest {

    @Before
    public void storeDrafts() {
        Realm.init(RuntimeEnvironment.getApplication());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        // The fifth value is the timeline id: k1 and k3 share t1.
        realm.copyToRealm(Arrays.asList(
                new TopicUploadRealm("k1", "a.jpg", "image", "a.jpg", "t1", "0"),
                new TopicUploadRealm("k2", "b.jpg", "image", "b.jpg", "t2", "0"),
                new TopicUploadRealm("k3", "c.jpg", "image", "c.jpg", "t1", "0")));
        realm.commitTransaction();
        realm.close();
    }

    @Test
    public void imageNameIsFoundByKey() {
        TopicUploadHelper helper = new TopicUploadHelper();
        assertEquals("b.jpg", helper.queryImageName("k2"));
        // An unknown key gives null rather than an exception.
        assertNull(helper.queryImageName("k9"));
        helper.close();
    }

    @Test
    public void eachTimelineWithDraftsIsListedOnce() {
        // t1 appears once, although k1 and k3 both carry it, and comes before t2.
        assertEquals(Arrays.asList("t1", "t2"), new TopicUploadHelper().queryImages());
    }
}
