// Stand-in for the LitePal ORM's base class of stored models, working on android.database.sqlite.
// Each model class has a table named after the class (created on first use) with an autoincrement
// "id" column and one column per non-static, non-transient field of a simple type (int, long,
// boolean, float, double, their boxes, String, byte[]), named after the field in lower case. A
// model field called "id" (int or long) mirrors the row id.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Unlike LitePal, this stub reads no litepal.xml mapping and has no associations between models,
 * so a field holding another model or a list of models is neither stored nor linked.
 */
public class DataSupport {

    /** Row id once saved or loaded; 0 while the object is new. */
    private long baseObjId;

    /** Inserts this object, or rewrites its row if it was saved or loaded before. */
    public boolean save() {
        SQLiteDatabase db = table(getClass());
        ContentValues values = values(this, false);
        if (baseObjId > 0) {
            db.update(getClass().getSimpleName(), values, "id = " + baseObjId, null);
            return true;
        }
        long id = db.insert(getClass().getSimpleName(), "id", values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        Field idField = columns(getClass()).get("id");
        if (idField != null) {
            set(idField, this, idField.getType() == int.class || idField.getType() == Integer.class
                    ? (Object) (int) id : (Object) id);
        }
        return true;
    }

    /** Writes the fields that differ from their default (0, false, null) into row id. */
    public int update(long id) {
        SQLiteDatabase db = table(getClass());
        ContentValues values = values(this, true);
        return values.size() == 0 ? 0 : db.update(getClass().getSimpleName(), values, "id = " + id, null);
    }

    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = table(getClass()).delete(getClass().getSimpleName(), "id = " + baseObjId, null);
        baseObjId = 0;
        return rows;
    }

    public static ClusterQuery select(String... columns) {
        ClusterQuery query = new ClusterQuery();
        query.columns = columns;
        return query;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static int count(Class<?> modelClass) {
        return (int) DatabaseUtils.queryNumEntries(table(modelClass), modelClass.getSimpleName());
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, "id asc", null);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, null, null, "id asc", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> T findLast(Class<T> modelClass) {
        List<T> list = query(modelClass, null, null, "id desc", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** conditions[0] is the WHERE clause with '?' placeholders, the rest are its arguments. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = table(modelClass);
        boolean all = conditions.length == 0 || conditions[0] == null || conditions[0].trim().isEmpty();
        return db.delete(modelClass.getSimpleName(), all ? null : conditions[0],
                all ? null : Arrays.copyOfRange(conditions, 1, conditions.length));
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return table(modelClass).update(modelClass.getSimpleName(), values, "id = " + id, null);
    }

    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = Connector.getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    static <T> List<T> query(Class<T> modelClass, String[] columns, String[] conditions,
                             String orderBy, String limit) {
        SQLiteDatabase db = table(modelClass);
        if (columns != null) {
            columns = Arrays.copyOf(columns, columns.length + 1);
            columns[columns.length - 1] = "id";
        }
        boolean all = conditions == null || conditions.length == 0 || conditions[0] == null
                || conditions[0].trim().isEmpty();
        Map<String, Field> fields = columns(modelClass);
        List<T> list = new ArrayList<>();
        Cursor cursor = db.query(modelClass.getSimpleName(), columns, all ? null : conditions[0],
                all ? null : Arrays.copyOfRange(conditions, 1, conditions.length),
                null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                T model = create(modelClass);
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String name = cursor.getColumnName(i).toLowerCase(Locale.ROOT);
                    Field field = fields.get(name);
                    if (field != null && !cursor.isNull(i)) {
                        set(field, model, read(cursor, i, field.getType()));
                    }
                    if (name.equals("id")) {
                        ((DataSupport) model).baseObjId = cursor.getLong(i);
                    }
                }
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Creates the model's table if it does not exist yet and returns the database. */
    private static SQLiteDatabase table(Class<?> modelClass) {
        // Only missing tables are created; an existing table is never altered. A field added to a
        // model later therefore gets no column: insert then returns -1, so save gives false, and
        // update(long) throws. LitePal instead adds the columns when the version in litepal.xml is
        // raised.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(modelClass.getSimpleName()).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> column : columns(modelClass).entrySet()) {
            if (!column.getKey().equals("id")) {
                sql.append(", ").append(column.getKey()).append(' ')
                        .append(sqlType(column.getValue().getType()));
            }
        }
        SQLiteDatabase db = Connector.getDatabase();
        db.execSQL(sql.append(')').toString());
        return db;
    }

    /** Stored fields of the class and its superclasses below DataSupport, by lower-case name. */
    private static Map<String, Field> columns(Class<?> modelClass) {
        Map<String, Field> columns = new LinkedHashMap<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                String name = field.getName().toLowerCase(Locale.ROOT);
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && sqlType(field.getType()) != null && !columns.containsKey(name)) {
                    field.setAccessible(true);
                    columns.put(name, field);
                }
            }
        }
        return columns;
    }

    /**
     * Any other type gives null, and the field is left out of the table. LitePal, by contrast,
     * stores java.util.Date fields.
     */
    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        } else if (type == float.class || type == Float.class || type == double.class
                || type == Double.class) {
            return "REAL";
        } else if (type == String.class) {
            return "TEXT";
        } else if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    /** Column values of the model (without id); with skipDefaults, only non-default ones. */
    private static ContentValues values(Object model, boolean skipDefaults) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> column : columns(model.getClass()).entrySet()) {
            String key = column.getKey();
            Object value;
            try {
                value = column.getValue().get(model);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            if (value instanceof Boolean) {
                value = (Boolean) value ? 1L : 0L;
            }
            if (key.equals("id") || skipDefaults && (value == null
                    || value instanceof Number && ((Number) value).doubleValue() == 0)) {
                continue;
            }
            if (value == null) {
                values.putNull(key);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(key, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(key, ((Number) value).longValue());
            } else if (value instanceof String) {
                values.put(key, (String) value);
            } else {
                values.put(key, (byte[]) value);
            }
        }
        return values;
    }

    private static Object read(Cursor cursor, int i, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(i);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(i);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(i) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(i);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(i);
        } else if (type == String.class) {
            return cursor.getString(i);
        }
        return cursor.getBlob(i);
    }

    /** Builds a model through its shortest constructor, passing default values. */
    private static <T> T create(Class<T> modelClass) {
        Constructor<?> shortest = null;
        for (Constructor<?> constructor : modelClass.getDeclaredConstructors()) {
            if (shortest == null
                    || constructor.getParameterTypes().length < shortest.getParameterTypes().length) {
                shortest = constructor;
            }
        }
        Class<?>[] types = shortest.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0) : null;
        }
        try {
            shortest.setAccessible(true);
            return modelClass.cast(shortest.newInstance(args));
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + modelClass.getName(), e);
        }
    }

    private static void set(Field field, Object model, Object value) {
        try {
            field.set(model, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
