// Stand-in for the LitePal ORM's fluent query, as returned by DataSupport.select/where.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    String[] columns;
    private String[] conditions;
    private String orderBy;

    /** conditions[0] is the WHERE clause with '?' placeholders, the rest are its arguments. */
    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, columns, conditions, orderBy, null);
    }
}
