package com.im.chatim.sprinkles;

import android.database.Cursor;

/**
 * A query for one row. A statement that is not a SELECT (an UPDATE or DELETE) is executed
 * instead, and get returns null.
 */
public final class OneQuery<T extends Model> {
    private final Class<T> mClass;
    private final String mSql;
    private final String[] mArgs;

    OneQuery(Class<T> clazz, String sql, String[] args) {
        mClass = clazz;
        mSql = sql;
        mArgs = args;
    }

    public T get() {
        String statement = mSql.trim().toLowerCase();
        if (!statement.startsWith("select")) {
            Sprinkles.getDatabase().execSQL(mSql, mArgs);
            return null;
        }
        Cursor cursor = Sprinkles.getDatabase().rawQuery(mSql, mArgs);
        try {
            if (cursor.moveToFirst()) {
                return ModelInfo.from(mClass).fromCursor(cursor, mClass);
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
