/*
 * Stand-in for Realm's Case: whether a string condition of RealmQuery compares letters by case.
 */
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
