/*
 * Stand-in for Realm's RealmQuery: conditions on the fields of one model class (found by reflection),
 * all of which an object must meet, evaluated over the store's objects or over a RealmResults. A
 * field name may go through links ("uploads.state"): it matches when any object reached does.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {

    /**
     * Where the query's candidates come from, read again each time the results are evaluated.
     */
    interface Source<E> {
        List<E> get();
    }

    private interface Condition {
        boolean matches(Object value);
    }

    private final RealmStore store;
    private final Realm realm;
    private final Class<E> clazz;
    private final Source<E> source;
    private final List<Field[]> paths = new ArrayList<>();
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(RealmStore store, Realm realm, Class<E> clazz, Source<E> source) {
        this.store = store;
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
    }

    private RealmQuery<E> add(String fieldName, Object argument, Condition condition) {
        String[] names = fieldName.split("\\.");
        Field[] path = new Field[names.length];
        Class<?> type = clazz;
        for (int i = 0; i < names.length; i++) {
            path[i] = RealmStore.field(type, names[i]);
            type = path[i].getType() == RealmList.class ? RealmStore.elementType(path[i]) : path[i].getType();
        }
        Field field = path[path.length - 1];
        if (argument != null && kind(argument.getClass()) != kind(field.getType())) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was " + argument.getClass().getSimpleName()
                    + ", expected " + field.getType().getSimpleName() + ".");
        }
        paths.add(path);
        conditions.add(condition);
        return this;
    }

    /**
     * All numeric types share one kind here, so a Double argument on an int field passes this
     * check in the stub; Realm checks the argument against the column's own type (integer, float
     * or double) and throws on such a mismatch.
     */
    private static int kind(Class<?> type) {
        if (type == String.class) return 1;
        if (type == boolean.class || type == Boolean.class) return 2;
        if (type.isPrimitive() || Number.class.isAssignableFrom(type)) return 3;
        return 4;
    }

    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            Number x = (Number) a;
            Number y = (Number) b;
            if (x instanceof Double || x instanceof Float || y instanceof Double || y instanceof Float) {
                return Double.compare(x.doubleValue(), y.doubleValue());
            }
            return Long.compare(x.longValue(), y.longValue());
        }
        if (a instanceof Boolean && b instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        if (a instanceof String && b instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        throw new IllegalArgumentException("Cannot compare " + a.getClass().getSimpleName() + " with " + b.getClass().getSimpleName());
    }

    private static boolean equal(Object value, Object argument, Case casing) {
        if (value == null || argument == null) {
            return value == argument;
        }
        if (casing == Case.INSENSITIVE && value instanceof String) {
            return ((String) value).equalsIgnoreCase((String) argument);
        }
        return compare(value, argument) == 0;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, final String value, final Case casing) {
        return add(fieldName, value, new Condition() {
            @Override
            public boolean matches(Object field) {
                return equal(field, value, casing);
            }
        });
    }

    private RealmQuery<E> equalTo(String fieldName, final Object value) {
        return add(fieldName, value, new Condition() {
            @Override
            public boolean matches(Object field) {
                return equal(field, value, Case.SENSITIVE);
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equalTo(fieldName, (Object) value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equalTo(fieldName, (Object) value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equalTo(fieldName, (Object) value);
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return equalTo(fieldName, (Object) value);
    }

    private RealmQuery<E> notEqualTo(String fieldName, final Object value) {
        return add(fieldName, value, new Condition() {
            @Override
            public boolean matches(Object field) {
                return !equal(field, value, Case.SENSITIVE);
            }
        });
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return notEqualTo(fieldName, (Object) value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return notEqualTo(fieldName, (Object) value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return notEqualTo(fieldName, (Object) value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Double value) {
        return notEqualTo(fieldName, (Object) value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return notEqualTo(fieldName, (Object) value);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        final Long argument = value;
        return add(fieldName, argument, new Condition() {
            @Override
            public boolean matches(Object field) {
                return field != null && compare(field, argument) > 0;
            }
        });
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        final Long argument = value;
        return add(fieldName, argument, new Condition() {
            @Override
            public boolean matches(Object field) {
                return field != null && compare(field, argument) <= 0;
            }
        });
    }

    public RealmQuery<E> in(String fieldName, final String[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        // Only the first value's type is checked against the field here, and a null first value
        // skips the check; Realm builds in() from one equalTo per value, so it checks every value.
        return add(fieldName, values[0], new Condition() {
            @Override
            public boolean matches(Object field) {
                for (String value : values) {
                    if (equal(field, value, Case.SENSITIVE)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Only an open Realm is required here; Realm also throws IllegalStateException when a query is
     * used on a thread other than its Realm's, which this stub allows.
     */
    private void checkOpen() {
        if (realm != null) {
            realm.checkOpen();
        }
    }

    /**
     * The values the path reaches from the object: one for a plain field, any number through lists.
     */
    private static List<Object> values(Object object, Field[] path, int from) {
        Object value = RealmStore.get(object, path[from]);
        if (from == path.length - 1) {
            List<Object> one = new ArrayList<>();
            one.add(value);
            return one;
        }
        List<Object> values = new ArrayList<>();
        if (value instanceof RealmList) {
            for (Object element : (RealmList<?>) value) {
                values.addAll(values(element, path, from + 1));
            }
        } else if (value != null) {
            values.addAll(values(value, path, from + 1));
        }
        return values;
    }

    private List<E> matching() {
        List<E> found = new ArrayList<>();
        for (E candidate : source.get()) {
            boolean all = true;
            for (int i = 0; all && i < conditions.size(); i++) {
                all = false;
                for (Object value : values(candidate, paths.get(i), 0)) {
                    all |= conditions.get(i).matches(value);
                }
            }
            if (all) {
                found.add(candidate);
            }
        }
        return found;
    }

    public RealmResults<E> findAll() {
        checkOpen();
        final RealmQuery<E> query = copy();
        return new RealmResults<>(store, realm, clazz, new Source<E>() {
            @Override
            public List<E> get() {
                return query.matching();
            }
        }, null, null);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAll().sort(fieldName, sortOrder);
    }

    public RealmResults<E> findAllSorted(String[] fieldNames, Sort[] sortOrders) {
        return findAll().sort(fieldNames, sortOrders);
    }

    /**
     * The first match in store order, or null.
     */
    public E findFirst() {
        checkOpen();
        List<E> found = matching();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        checkOpen();
        return matching().size();
    }

    private RealmQuery<E> copy() {
        RealmQuery<E> query = new RealmQuery<>(store, realm, clazz, source);
        query.paths.addAll(paths);
        query.conditions.addAll(conditions);
        return query;
    }

    static Number sum(List<?> rows, Field field) {
        Class<?> type = field.getType();
        boolean floating = type == double.class || type == float.class || type == Double.class || type == Float.class;
        if (kind(type) != 3) {
            throw new IllegalArgumentException("Field '" + field.getName() + "' is not a number.");
        }
        double doubleSum = 0;
        long longSum = 0;
        for (Object row : rows) {
            Number value = (Number) RealmStore.get(row, field);
            if (value != null) {
                doubleSum += value.doubleValue();
                longSum += value.longValue();
            }
        }
        return floating ? (Number) doubleSum : (Number) longSum;
    }
}
