// Stand-in for Realm's io.realm.RealmResults: a read-only List that runs its query again whenever the Realm
// changed, so it stays live like the real one.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final RealmQuery<E> query;
    private final Field sortField;
    private final Sort sortOrder;
    private List<E> rows;
    private int rowsVersion;

    RealmResults(Realm realm, RealmQuery<E> query, Field sortField, Sort sortOrder) {
        this.realm = realm;
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        refresh();
    }

    private void refresh() {
        rowsVersion = realm.version;
        rows = query.find(sortField, sortOrder);
    }

    private List<E> rows() {
        if (rowsVersion != realm.version) refresh();
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }
}
