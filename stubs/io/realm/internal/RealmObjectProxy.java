/*
 * Stand-in for Realm's RealmObjectProxy: the interface Realm's generated proxy subclasses implement.
 * The in-memory store keeps plain model instances, so no object implements it here; the models'
 * constructors only test for it.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
