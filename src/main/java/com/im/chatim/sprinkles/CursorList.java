package com.im.chatim.sprinkles;

import android.database.Cursor;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a query over an open cursor. asList reads them all and closes the cursor.
 */
public final class CursorList<T extends Model> implements Closeable {
    private final Cursor mCursor;
    private final Class<T> mClass;

    CursorList(Cursor cursor, Class<T> clazz) {
        mCursor = cursor;
        mClass = clazz;
    }

    public List<T> asList() {
        List<T> list = new ArrayList<>();
        try {
            ModelInfo info = ModelInfo.from(mClass);
            while (mCursor.moveToNext()) {
                list.add(info.fromCursor(mCursor, mClass));
            }
        } finally {
            close();
        }
        return list;
    }

    @Override
    public void close() {
        if (!mCursor.isClosed()) mCursor.close();
    }
}
