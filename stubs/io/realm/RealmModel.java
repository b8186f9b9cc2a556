// Stand-in for Realm's io.realm.RealmModel: the type of objects the in-memory Realm stores.
package io.realm;

public interface RealmModel {
}
