// Stand-in for Realm's io.realm.RealmObject: the in-memory Realm stores the object itself and marks it managed.
package io.realm;

public abstract class RealmObject implements RealmModel {
    /** The Realm holding this object; null while unmanaged or after deletion. Transient: Gson skips it. */
    transient Realm realm;

    /** Removes the object from its Realm; needs a transaction, as in Realm. */
    public void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realm.delete(this);
    }
}
