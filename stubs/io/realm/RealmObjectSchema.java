// Stand-in for Realm's io.realm.RealmObjectSchema: the model's Java class already has its fields, so addField
// only records the name; transform() runs the function on every stored object of the class.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmObjectSchema {
    private final Realm realm;
    private final String className;
    private final List<String> addedFields = new ArrayList<>();

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    RealmObjectSchema(Realm realm, String className) {
        this.realm = realm;
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        if (addedFields.contains(fieldName)) throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        addedFields.add(fieldName);
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (RealmModel object : realm.objectsSnapshot()) {
            if (object.getClass().getSimpleName().equals(className)) function.apply(new DynamicRealmObject(object));
        }
        return this;
    }
}
