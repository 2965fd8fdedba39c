/*
 * Reads and edits cached LocationRealm rows through one default Realm that each instance opens.
 * Lookups by imageName ignore case. The WithRelm variant returns the live row, while
 * queryLocationRealmByImageName returns a detached copy that survives close().
 * queryLocationRealmFromLatAndLng closes the Realm itself, so it must be the last call on a
 * helper.
 */
package com.renterio.memory.helper;

import com.baidu.mapapi.model.LatLng;
import com.renterio.memory.myrealm.LocationRealm;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class LocationRealmHelper {
    private Realm mRealm;

    public LocationRealmHelper(){
        mRealm = Realm.getDefaultInstance();
    }

    public LocationRealm queryLocationRealmByImageNameWithRelm(String imageName){
        LocationRealm locationRealms = mRealm.where(LocationRealm.class)
                .equalTo("imageName", imageName, Case.INSENSITIVE)
                .findFirst();
        return locationRealms;
    }

    public LocationRealm queryLocationRealmByImageName(String imageName){
        LocationRealm locationRealms = queryLocationRealmByImageNameWithRelm(imageName);
        if (locationRealms != null) {
            locationRealms = mRealm.copyFromRealm(locationRealms);
        }
        return locationRealms;
    }

    public String queryHash(String imageName){
        LocationRealm locationRealms = mRealm.where(LocationRealm.class)
                .equalTo("imageName", imageName, Case.INSENSITIVE)
                .findFirst();
        String hash = null;
        if (locationRealms != null) {
            hash = locationRealms.getHash();
        }
        return hash;
    }

    public void changeLocationRealmByImageName(String imageName,LocationRealm locationRealm){
        LocationRealm locationRealms = mRealm.where(LocationRealm.class)
                .equalTo("imageName", imageName, Case.INSENSITIVE)
                .findFirst();
        if (locationRealms != null) {
            // change() runs on the live row, so its edits go straight to the stored object, and no
            // transaction is opened here.
            locationRealms.change(locationRealm);
        }
    }

    public boolean isLocationRealmExist(LatLng latLng){
        // This matches only exact double equality on both coordinates, and it skips rows whose
        // name is empty.
        LocationRealm locationRealms = mRealm.where(LocationRealm.class)
                .equalTo("latitude",latLng.latitude)
                .equalTo("longitude",latLng.longitude)
                .notEqualTo("name","").findFirst();
        return locationRealms == null ? false : true;
    }

    public Realm getRealm(){
        return this.mRealm;
    }

    public void close() {
        if (mRealm != null) {
            mRealm.close();
        }
    }

    public List<LocationRealm> queryLocationRealmFromLatAndLng(){
        // Picks rows whose name, address and cityName are all empty but whose coordinates both
        // differ from LocationRealm.defulat, ordered by latitude and then by longitude, each
        // descending.
        RealmResults<LocationRealm> locationRealms = mRealm.where(LocationRealm.class)
                .equalTo("name","")
                .equalTo("address","")
                .equalTo("cityName","")
                .notEqualTo("latitude",LocationRealm.defulat)
                .notEqualTo("longitude",LocationRealm.defulat)
                .findAllSorted(new String[]{"latitude", "longitude"}, new Sort[]{Sort.DESCENDING, Sort.DESCENDING});
        // The copy is taken before close() because managed results become invalid once the Realm
        // closes.
        List<LocationRealm> re=mRealm.copyFromRealm(locationRealms);
        close();
        return re;
    }

}
