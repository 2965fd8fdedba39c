/*
 * Stand-in for Realm's @Ignore annotation (io.realm.annotations): read at run time by the in-memory
 * store in io.realm (RealmStore) when it reflects on model fields.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
