package com.calrinia.common.library.util;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Reflection helpers: fragments are created from their class names, and map values are written
 * into the fields of the same names.
 */
public class ObjectUtils {

    /**
     * Calls the public no-argument constructor of the named class.
     */
    @SuppressWarnings("unchecked")
    public static <T> T createInstance(String className) {
        try {
            return (T) Class.forName(className).newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + className, e);
        }
    }

    /**
     * Each key names a String field of the object or of a superclass; keys with no such field are
     * skipped.
     */
    public static void setFieldValue(Object object, Map<String, String> values) {
        for (Map.Entry<String, String> entry : values.entrySet()) {
            for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
                try {
                    Field field = type.getDeclaredField(entry.getKey());
                    field.setAccessible(true);
                    field.set(object, entry.getValue());
                    break;
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
