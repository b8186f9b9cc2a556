/*
 * Turns a Model class into a table name, an ordered column list and an optional primary key by
 * reflection. Migration reads them to write CREATE TABLE, Model.save turns a bean into
 * ContentValues through toContentValues, and the queries build beans from cursor rows with
 * fromCursor. Each class is scanned once and the result is kept in a static cache shared by every
 * caller.
 */
package com.im.chatim.sprinkles;

import android.content.ContentValues;
import android.database.Cursor;

import com.im.chatim.sprinkles.annotations.Column;
import com.im.chatim.sprinkles.annotations.PrimaryKey;
import com.im.chatim.sprinkles.annotations.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Table name and columns of a Model class, read from its annotations once and cached. Supported
 * field types: String, int/Integer, long/Long, boolean/Boolean (stored 0/1), double/Double,
 * float/Float.
 */
final class ModelInfo {
    /**
     * Keyed by model class and never cleared; it is only touched inside the synchronized from
     * method.
     */
    private static final Map<Class<?>, ModelInfo> sCache = new HashMap<>();

    final String tableName;
    final List<ColumnField> columns = new ArrayList<>();
    ColumnField primaryKey;

    private ModelInfo(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        if (table == null) {
            throw new IllegalArgumentException(clazz.getName() + " has no @Table");
        }
        tableName = table.value();
        // Walks from the class up through its superclasses, stopping before Model and Object, so
        // @Column fields declared in a parent bean are stored as well, after the subclass's own.
        for (Class<?> c = clazz; c != null && c != Model.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null) continue;
                // Needed so private fields can be read and written through reflection.
                field.setAccessible(true);
                ColumnField columnField = new ColumnField(column.value(), field, field.getAnnotation(PrimaryKey.class) != null);
                columns.add(columnField);
                if (columnField.primaryKey) primaryKey = columnField;
            }
        }
    }

    /**
     * Synchronized because the HashMap is not thread-safe and calls come both from callers'
     * threads and from the Sprinkles executor thread.
     */
    static synchronized ModelInfo from(Class<?> clazz) {
        ModelInfo info = sCache.get(clazz);
        if (info == null) {
            info = new ModelInfo(clazz);
            sCache.put(clazz, info);
        }
        return info;
    }

    ContentValues toContentValues(Object model) {
        ContentValues values = new ContentValues();
        for (ColumnField column : columns) {
            column.put(values, model);
        }
        return values;
    }

    <T> T fromCursor(Cursor cursor, Class<T> clazz) {
        try {
            // Requires an accessible no-argument constructor; a failure is rethrown unchecked with
            // the class name.
            T model = clazz.newInstance();
            for (ColumnField column : columns) {
                // A column absent from the result set gives index -1 and is skipped, so that field
                // keeps the value the constructor gave it.
                int index = cursor.getColumnIndex(column.name);
                if (index >= 0) column.read(cursor, index, model);
            }
            return model;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Cannot create " + clazz.getName(), e);
        }
    }

    static final class ColumnField {
        final String name;
        final Field field;
        final boolean primaryKey;

        ColumnField(String name, Field field, boolean primaryKey) {
            this.name = name;
            this.field = field;
            this.primaryKey = primaryKey;
        }

        /**
         * Everything that is neither String nor a floating-point type maps to INTEGER, for example
         * int, long and boolean.
         */
        String sqlType() {
            Class<?> type = field.getType();
            if (type == String.class) return "TEXT";
            if (type == double.class || type == Double.class || type == float.class || type == Float.class) return "REAL";
            return "INTEGER";
        }

        Object get(Object model) {
            try {
                return field.get(model);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        void put(ContentValues values, Object model) {
            Object value = get(model);
            // A null field value is written as SQL NULL for its column.
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof String) {
                values.put(name, (String) value);
            } else if (value instanceof Boolean) {
                // Booleans are stored as 1 or 0, which matches read's nonzero test and how Query
                // binds Boolean arguments.
                values.put(name, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Integer) {
                values.put(name, (Integer) value);
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else if (value instanceof Double) {
                values.put(name, (Double) value);
            } else if (value instanceof Float) {
                values.put(name, (Float) value);
            } else {
                // Any other value type is stored as its toString text.
                values.put(name, value.toString());
            }
        }

        void read(Cursor cursor, int index, Object model) {
            Class<?> type = field.getType();
            try {
                // On NULL a primitive field keeps its current value, since setting null into a
                // primitive field through reflection throws.
                if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) field.set(model, null);
                    return;
                }
                if (type == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    // Any nonzero integer reads back as true.
                    field.set(model, cursor.getInt(index) != 0);
                } else if (type == double.class || type == Double.class) {
                    field.set(model, cursor.getDouble(index));
                } else if (type == float.class || type == Float.class) {
                    field.set(model, cursor.getFloat(index));
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
