// Stand-in for Realm's io.realm.RealmSchema: gives the schema of a model class by its simple name.
package io.realm;

public class RealmSchema {
    private final Realm realm;

    RealmSchema(Realm realm) {
        this.realm = realm;
    }

    public RealmObjectSchema get(String className) {
        return new RealmObjectSchema(realm, className);
    }
}
