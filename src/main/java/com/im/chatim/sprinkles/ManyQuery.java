/*
 * Holds a model class, its SQL and bound arguments until get runs them on the shared database,
 * returning an open cursor wrapped in a CursorList that the caller must read or close.
 */
package com.im.chatim.sprinkles;

import android.database.Cursor;

/**
 * A query for many rows.
 */
public final class ManyQuery<T extends Model> {
    private final Class<T> mClass;
    private final String mSql;
    private final String[] mArgs;

    ManyQuery(Class<T> clazz, String sql, String[] args) {
        mClass = clazz;
        mSql = sql;
        mArgs = args;
    }

    public CursorList<T> get() {
        Cursor cursor = Sprinkles.getDatabase().rawQuery(mSql, mArgs);
        return new CursorList<>(cursor, mClass);
    }
}
