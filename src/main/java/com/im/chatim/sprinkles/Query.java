package com.im.chatim.sprinkles;

import android.database.Cursor;

/**
 * Raw SQL entry point. The "?" placeholders are bound to the args (as text; SQLite converts them
 * to the column's type).
 */
public final class Query {

    public static <T extends Model> OneQuery<T> one(Class<T> clazz, String sql, Object... args) {
        return new OneQuery<>(clazz, sql, toStrings(args));
    }

    public static <T extends Model> ManyQuery<T> many(Class<T> clazz, String sql, Object... args) {
        return new ManyQuery<>(clazz, sql, toStrings(args));
    }

    /** The first column of the first row as int (0 when there is none or it is NULL). */
    public static int count(String sql, Object... args) {
        Cursor cursor = Sprinkles.getDatabase().rawQuery(sql, toStrings(args));
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    static String[] toStrings(Object[] args) {
        if (args == null) return new String[0];
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof Boolean) {
                strings[i] = ((Boolean) arg) ? "1" : "0";
            } else {
                strings[i] = arg == null ? null : arg.toString();
            }
        }
        return strings;
    }
}
