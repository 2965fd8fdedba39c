/*
 * Stores image-layout actions in Realm, one record per action keyed by its time string, and
 * rebuilds them as Action objects carrying ImageLayoutData on load. addAction writes or overwrites
 * a record and delAction removes one by time. loadData reads every record and resolves its photo
 * key or key list against TakeResource's photo map and the current upload list. It returns the
 * actions that still have photos and deletes the rest in one transaction. A record is single-photo
 * when data is set and multi-photo when only lists is set, and each static method opens and closes
 * its own default Realm instance.
 */
package com.renterio.memory.myrealm;

import com.calrinia.medialib.TakeResource;
import com.calrinia.medialib.data.ResourceData;
import com.calrinia.sdk.imageLayout.model.Action;
import com.renterio.memory.data.ImageLayoutData;
import com.renterio.memory.manager.UploadProgressManager;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.com_renterio_memory_myrealm_ActionRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

public class ActionRealm extends RealmObject implements com_renterio_memory_myrealm_ActionRealmRealmProxyInterface {

    /**
     * Primary key, so copyToRealmOrUpdate in addAction replaces any stored action with the same
     * time, and delAction finds its record by this value.
     */
    @PrimaryKey
    private String time;
    private String action;
    private String name;
    private int oldIndex, newIndex;
    /**
     * Key into TakeResource's photo map for a single-photo action; loadData reads lists only when
     * this is null, so a record with both set is handled as single-photo.
     */
    private String data;
    /**
     * Photo keys of a multi-photo action; null means the record has no photos and loadData deletes
     * it.
     */
    private RealmList<String> lists;
    /**
     * Copied onto the rebuilt ImageLayoutData by loadData for both single- and multi-photo
     * records.
     */
    private int index;

    public ActionRealm() {
        // A managed instance is a Realm proxy that must have its object context injected before
        // any accessor runs; a plain unmanaged instance skips this.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Copies time, action, name and both indexes from the Action; data, lists and index keep their
     * defaults until setData, setLists or setIndex are called.
     */
    public ActionRealm(Action action) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$time(action.time);
        realmSet$action(action.action);
        realmSet$name(action.name);
        realmSet$oldIndex(action.oldIndex);
        realmSet$newIndex(action.newIndex);
    }

    public void setData(String data) {
        realmSet$data(data);
    }

    public void setLists(List<String> array) {
        // Creates the list on first use and then appends, so calls with [a] and then [b] leave [a,
        // b] rather than [b].
        if (realmGet$lists() == null) realmSet$lists(new RealmList<String>());
        realmGet$lists().addAll(array);
    }

    public void setIndex(int index) {
        realmSet$index(index);
    }

    /**
     * 加载数据
     */
    public static List<Action> loadData() {
        List<Action> actions = new ArrayList<>();
        // Opened here and closed near the end of the method, after the deletions are committed.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<ActionRealm> results = realm.where(ActionRealm.class).findAll();
        // Upload names from this list decide which photos a top action keeps.
        List<UploadRealm> temps = UploadProgressManager.getInstange().getNotWaitIngUploads();
        List<String> uploads = new ArrayList<>();//正在上传的list
        List<ActionRealm> delActions = new ArrayList<>();
        for (int i = 0; i < temps.size(); i++) {
            uploads.add(temps.get(i).getName());
        }
        for (int i = 0; i < results.size(); i++) {
            ActionRealm temp = results.get(i);
            if (temp == null) continue;

            Action action = new Action();
            action.name = temp.realmGet$name();
            action.action = temp.realmGet$action();
            action.time = temp.realmGet$time();
            action.oldIndex = temp.realmGet$oldIndex();
            action.newIndex = temp.realmGet$newIndex();
            // A set data key marks a single photo; otherwise the stored key list is resolved.
            if (temp.realmGet$data() == null) {//不是一张单图
                if (temp.realmGet$lists() == null) {
                    //没有数据
                    delActions.add(temp);
                    continue;
                }
                List<ResourceData> tempList = new ArrayList<>();
                for (int j = 0; j < temp.realmGet$lists().size(); j++) {
                    // Skips any key that is not found among all photos and goes on checking the
                    // keys after it.
                    ResourceData data = TakeResource.getInstants().getAllPhotos().get(temp.realmGet$lists().get(j));
                    if (data == null) {//数据不存在
                        continue;
                    }
                    // Bottom actions keep only photos not yet backed up, and top actions keep only
                    // photos whose file path is in the upload list. An action that is neither
                    // keeps no photo and is deleted below.
                    if (action.isBottomAction()) {//下线行为
                        if (data.isNotBackUp()) { //没备份
                            tempList.add(data);
                        }
                    } else if (action.isTopAction()) {//上线动作
                        if (uploads.contains(data.getFilePath())) {
                            tempList.add(data);
                        }
                    }
                }
                // Example: a bottom action with keys [a, b], where a is not in the photo map and b
                // is backed up, ends with an empty list, so its record is queued for deletion and
                // no Action is returned for it.
                if (tempList.size() == 0) {
                    delActions.add(temp);
                    continue;
                }
                ImageLayoutData layoutData = new ImageLayoutData(tempList);
                layoutData.setIndex(temp.realmGet$index());
                action.data = layoutData;
            } else {
                // Single-photo records follow the same rules, but an action that is neither bottom
                // nor top is kept as long as its photo exists.
                ResourceData data = TakeResource.getInstants().getAllPhotos().get(temp.realmGet$data());
                if (data == null) {//数据不存在
                    delActions.add(temp);
                    continue;
                } else {
                    if (action.isBottomAction()) {//下线行为
                        if (!data.isNotBackUp()) { //已备份
                            delActions.add(temp);
                            continue;
                        }
                    } else if (action.isTopAction()) {//上线动作
                        // Unlike the list branch, this matches the stored key itself, not the
                        // photo's file path, against the upload names.
                        if (!uploads.contains(temp.realmGet$data())) { //不在上传队里
                            delActions.add(temp);
                            continue;
                        }
                    }
                }
                ImageLayoutData layoutData = new ImageLayoutData(data);
                layoutData.setIndex(temp.realmGet$index());
                action.data = layoutData;
            }
            actions.add(action);
        }
        // Records are only collected during the loop and deleted here in one write transaction, so
        // results is not changed while it is being read by index.
        realm.beginTransaction();
        for (int i = 0; i < delActions.size(); i++) {
            ActionRealm temp = delActions.get(i);
            temp.deleteFromRealm();
        }
        realm.commitTransaction();
        if (!realm.isClosed()) {
            realm.close();
        }
        return actions;
    }

    /**
     * 删除动作
     */
    public static void delAction(final String time) {
        final Realm realm = Realm.getDefaultInstance();
        // The lookup and delete run in one write transaction; a time with no stored record leaves
        // the store unchanged.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                ActionRealm temp = realm.where(ActionRealm.class).equalTo("time", time).findFirst();
                if (temp != null) {
                    temp.deleteFromRealm();
                }
            }
        });
        realm.close();
    }

    /**
     * 增加动作
     */
    public static void addAction(final ActionRealm actionRealm) {
        final Realm realm = Realm.getDefaultInstance();
        // Inserts the object, or overwrites the stored record whose time matches, inside one write
        // transaction.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(actionRealm);
            }
        });
        realm.close();
    }

    /**
     * These realmGet$/realmSet$ pairs implement the Realm proxy interface over the plain fields,
     * and the rest of the class reads and writes only through them.
     */
    @Override
    public String realmGet$action() {
        return action;
    }

    @Override
    public String realmGet$data() {
        return data;
    }

    @Override
    public int realmGet$index() {
        return index;
    }

    @Override
    public RealmList<String> realmGet$lists() {
        return lists;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$newIndex() {
        return newIndex;
    }

    @Override
    public int realmGet$oldIndex() {
        return oldIndex;
    }

    @Override
    public String realmGet$time() {
        return time;
    }

    @Override
    public void realmSet$action(String action) {
        this.action = action;
    }

    @Override
    public void realmSet$data(String data) {
        this.data = data;
    }

    @Override
    public void realmSet$index(int index) {
        this.index = index;
    }

    @Override
    public void realmSet$lists(RealmList<String> lists) {
        this.lists = lists;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$newIndex(int newIndex) {
        this.newIndex = newIndex;
    }

    @Override
    public void realmSet$oldIndex(int oldIndex) {
        this.oldIndex = oldIndex;
    }

    @Override
    public void realmSet$time(String time) {
        this.time = time;
    }
}
