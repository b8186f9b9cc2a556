// Stand-in for Realm's io.realm.RealmMigration: run by Realm.getInstance when the stored schema version is older.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
