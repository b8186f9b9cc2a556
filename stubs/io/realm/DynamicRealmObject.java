// Stand-in for Realm's io.realm.DynamicRealmObject: field access by name on a stored object (reflection).
package io.realm;

import java.lang.reflect.Field;

public class DynamicRealmObject {
    private final RealmModel object;

    DynamicRealmObject(RealmModel object) {
        this.object = object;
    }

    public void set(String fieldName, Object value) {
        Field f = Realm.field(object.getClass(), fieldName);
        try {
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
