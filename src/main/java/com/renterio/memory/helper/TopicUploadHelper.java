/*
 * Reads cached upload records from Realm: the name stored for an upload key, and the distinct
 * tleid values of all stored records. The helper opens the default Realm when built; queryImages
 * closes it, while queryImageName leaves it open for the caller to close.
 */
package com.renterio.memory.helper;

import com.renterio.memory.myrealm.TopicUploadRealm;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传信息以及普通数据类型
 */
public class TopicUploadHelper {
    private Realm mRealm;

    public TopicUploadHelper() {
        this.mRealm = Realm.getDefaultInstance();
    }

    /**
     * 通过key查询名字
     *
     * @param key
     * @return
     */
    public String queryImageName(String key) {
        TopicUploadRealm releaseRealm = mRealm.where(TopicUploadRealm.class).equalTo("key", key).findFirst();
        // Returns null when no record has this key.
        String name = null;
        if (releaseRealm != null) {
            name = releaseRealm.getName();
        }
        return name;
    }

    /**
     * 查询有草稿的记忆
     *
     * @return
     */
    public List<String> queryImages() {
        RealmResults<TopicUploadRealm> realmResults = mRealm.where(TopicUploadRealm.class).findAll();
        List<String> res = new ArrayList<>();
        for (int i = 0; i < realmResults.size(); i++) {
            // Keeps the first occurrence of each tleid in result order, so an event with several
            // uploads appears once.
            if (res.indexOf(realmResults.get(i).getTleid()) == -1) {
                res.add(realmResults.get(i).getTleid());
            }
        }
        close();
        return res;
    }

    public Realm getRealm() {
        return mRealm;
    }

    public void close() {
        if (mRealm != null) {
            mRealm.close();
        }
    }
}
