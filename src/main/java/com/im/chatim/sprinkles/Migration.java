package com.im.chatim.sprinkles;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of schema statements run once, in order, when the database reaches this migration.
 */
public class Migration {
    private final List<String> mStatements = new ArrayList<>();

    /** Creates the table of a Model class from its @Table/@Column/@PrimaryKey annotations. */
    public void createTable(Class<? extends Model> clazz) {
        ModelInfo info = ModelInfo.from(clazz);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(info.tableName).append(" (");
        for (int i = 0; i < info.columns.size(); i++) {
            ModelInfo.ColumnField column = info.columns.get(i);
            if (i > 0) sql.append(", ");
            sql.append(column.name).append(' ').append(column.sqlType());
            if (column.primaryKey) sql.append(" PRIMARY KEY");
        }
        sql.append(")");
        mStatements.add(sql.toString());
    }

    void execute(SQLiteDatabase db) {
        for (String statement : mStatements) {
            db.execSQL(statement);
        }
    }
}
