// Stand-in for Realm's io.realm.RealmQuery: conditions on model fields (read by reflection) over the in-memory
// store, with count() and a sorted, live RealmResults.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Only equalTo for String and Integer, notEqualTo for String, count and findAllSorted are given;
 * the library's RealmQuery has many more conditions and field types.
 */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();

    private static class Condition {
        final Field field;
        final Object value;
        final boolean equal;

        Condition(Field field, Object value, boolean equal) {
            this.field = field;
            this.value = value;
            this.equal = equal;
        }

        boolean matches(Object object) {
            return Realm.equal(Realm.fieldValue(field, object), value) == equal;
        }
    }

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new Condition(Realm.field(clazz, fieldName), value, true));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        conditions.add(new Condition(Realm.field(clazz, fieldName), value, true));
        return this;
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        conditions.add(new Condition(Realm.field(clazz, fieldName), value, false));
        return this;
    }

    public long count() {
        return find(null, Sort.ASCENDING).size();
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return new RealmResults<>(realm, this, Realm.field(clazz, fieldName), sortOrder);
    }

    /** Runs the query now: matching objects of exactly this class, stably sorted (nulls first when ascending). */
    @SuppressWarnings("unchecked")
    List<E> find(final Field sortField, final Sort sortOrder) {
        List<E> result = new ArrayList<>();
        for (RealmModel object : realm.objectsSnapshot()) {
            if (object.getClass() != clazz) continue;
            boolean matches = true;
            for (Condition condition : conditions) {
                if (!condition.matches(object)) {
                    matches = false;
                    break;
                }
            }
            if (matches) result.add((E) object);
        }
        if (sortField != null) {
            Collections.sort(result, new Comparator<E>() {
                @Override
                public int compare(E a, E b) {
                    Comparable<Object> va = (Comparable<Object>) Realm.fieldValue(sortField, a);
                    Object vb = Realm.fieldValue(sortField, b);
                    int c;
                    if (va == null) c = vb == null ? 0 : -1;
                    else if (vb == null) c = 1;
                    else c = va.compareTo(vb);
                    return sortOrder == Sort.DESCENDING ? -c : c;
                }
            });
        }
        return result;
    }
}
