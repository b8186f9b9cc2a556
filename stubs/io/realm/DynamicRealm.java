// Stand-in for Realm's io.realm.DynamicRealm: what a RealmMigration receives; here a view of the in-memory Realm.
package io.realm;

public class DynamicRealm {
    private final Realm realm;

    DynamicRealm(Realm realm) {
        this.realm = realm;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(realm);
    }
}
