package com.im.chatim.sprinkles;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds "select * from table [where c1 and c2 ...] [order by o] [limit n]" for a Model class.
 * Each where() adds a condition; all of them must hold.
 */
public final class QueryBuilder<T extends Model> {
    private final Class<T> mClass;
    private final List<String> mWhere = new ArrayList<>();
    private String mOrder;
    private int mLimit = -1;

    private QueryBuilder(Class<T> clazz) {
        mClass = clazz;
    }

    public static <T extends Model> QueryBuilder<T> create(Class<T> clazz) {
        return new QueryBuilder<>(clazz);
    }

    public QueryBuilder<T> where(String condition) {
        mWhere.add(condition);
        return this;
    }

    public QueryBuilder<T> order(String order) {
        mOrder = order;
        return this;
    }

    public QueryBuilder<T> limit(int limit) {
        mLimit = limit;
        return this;
    }

    public List<T> list() {
        StringBuilder sql = new StringBuilder("select * from ").append(ModelInfo.from(mClass).tableName);
        for (int i = 0; i < mWhere.size(); i++) {
            sql.append(i == 0 ? " where (" : " and (").append(mWhere.get(i)).append(")");
        }
        if (mOrder != null) sql.append(" order by ").append(mOrder);
        if (mLimit >= 0) sql.append(" limit ").append(mLimit);
        return new ManyQuery<>(mClass, sql.toString(), new String[0]).get().asList();
    }
}
