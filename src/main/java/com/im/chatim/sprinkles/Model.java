package com.im.chatim.sprinkles;

import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the stored beans. save writes every @Column field and replaces the row with the same
 * primary key; the async variants run one after another on the database thread.
 */
public abstract class Model {

    public boolean save() {
        ModelInfo info = ModelInfo.from(getClass());
        long rowId = Sprinkles.getDatabase().insertWithOnConflict(info.tableName, null,
                info.toContentValues(this), SQLiteDatabase.CONFLICT_REPLACE);
        return rowId != -1;
    }

    public void saveAsync() {
        Sprinkles.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                save();
            }
        });
    }

    public void deleteAsync() {
        Sprinkles.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                delete();
            }
        });
    }

    private void delete() {
        ModelInfo info = ModelInfo.from(getClass());
        Object key = info.primaryKey == null ? null : info.primaryKey.get(this);
        if (key == null) return;
        Sprinkles.getDatabase().delete(info.tableName, info.primaryKey.name + "=?", new String[]{key.toString()});
    }
}
