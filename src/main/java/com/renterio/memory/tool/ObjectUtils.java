package com.renterio.memory.tool;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/** Reflection helpers: make a class by name, set an object's values by field name. */
public class ObjectUtils {
    /** A new instance of the named class (no-argument constructor); null when it cannot be made. */
    public static Object createInstance(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sets each map key's value on target through its setter ("nickname" -> setNickname), so
     * managed (Realm) objects record it; values are text converted to the setter's type. Keys with
     * no setter set the field directly; unknown keys are skipped.
     */
    public static void setFieldValue(Object target, Map<String, String> values) {
        if (target == null || values == null) {
            return;
        }
        for (Map.Entry<String, String> entry : values.entrySet()) {
            String name = entry.getKey();
            String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
            try {
                Method method = findSetter(target.getClass(), setter);
                if (method != null) {
                    method.invoke(target, convert(entry.getValue(), method.getParameterTypes()[0]));
                    continue;
                }
                Field field = findField(target.getClass(), name);
                if (field != null) {
                    field.setAccessible(true);
                    field.set(target, convert(entry.getValue(), field.getType()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static Method findSetter(Class<?> type, String name) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == 1) {
                return method;
            }
        }
        return null;
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private static Object convert(String value, Class<?> type) {
        if (type == String.class) return value;
        if (type == int.class || type == Integer.class) return Integer.parseInt(value);
        if (type == long.class || type == Long.class) return Long.parseLong(value);
        if (type == double.class || type == Double.class) return Double.parseDouble(value);
        if (type == float.class || type == Float.class) return Float.parseFloat(value);
        if (type == boolean.class || type == Boolean.class) return "1".equals(value) || Boolean.parseBoolean(value);
        return value;
    }
}
