// Stand-in for AFinal's FinalDb (net.tsz.afinal): a small object store on the app's SQLite
// database. Each entity class is a table (see TableInfo) made on first use; the id field is the
// INTEGER PRIMARY KEY. Values go to SQLite as parameters; the where/order text is the caller's.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.db.sqlite.DbModel;
import net.tsz.afinal.db.table.TableInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FinalDb {
    private final SQLiteDatabase db;

    private FinalDb(SQLiteDatabase db) {
        this.db = db;
    }

    public static FinalDb create(Context context) {
        return new FinalDb(context.openOrCreateDatabase("afinal.db", Context.MODE_PRIVATE, null));
    }

    public void checkTableExist(Class<?> clazz) {
        TableInfo table = TableInfo.get(clazz);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.getTableName())
                .append(" (").append(table.getIdField().getName()).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : table.getColumns()) {
            Class<?> t = f.getType();
            String type = t == float.class || t == double.class || t == Float.class || t == Double.class ? "REAL"
                    : t == String.class ? "TEXT" : "INTEGER";
            sql.append(", ").append(f.getName()).append(' ').append(type);
        }
        db.execSQL(sql.append(')').toString());
    }

    /** Inserts the entity and sets its id field to the new row id; returns it (null if the insert failed). */
    public <T> T saveBindId(T entity) {
        TableInfo table = tableOf(entity.getClass());
        long id = db.insert(table.getTableName(), null, values(table, entity));
        // AFinal's saveBindId returns a boolean, but this stub returns the entity with its id
        // field set, or null when the insert fails.
        if (id == -1) {
            return null;
        }
        try {
            Field idField = table.getIdField();
            Class<?> t = idField.getType();
            idField.set(entity, t == int.class || t == Integer.class ? Integer.valueOf((int) id) : Long.valueOf(id));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return entity;
    }

    public void update(Object entity) {
        TableInfo table = tableOf(entity.getClass());
        db.update(table.getTableName(), values(table, entity), table.getIdField().getName() + "=?",
                new String[]{String.valueOf(read(table.getIdField(), entity))});
    }

    public void delete(Object entity) {
        TableInfo table = tableOf(entity.getClass());
        db.delete(table.getTableName(), table.getIdField().getName() + "=?",
                new String[]{String.valueOf(read(table.getIdField(), entity))});
    }

    public void deleteByWhere(Class<?> clazz, String where) {
        db.delete(tableOf(clazz).getTableName(), where, null);
    }

    public <T> T findById(Object id, Class<T> clazz) {
        TableInfo table = tableOf(clazz);
        List<T> list = query(clazz, table, "SELECT * FROM " + table.getTableName() + " WHERE "
                + table.getIdField().getName() + "=?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Class<T> clazz, String orderBy) {
        TableInfo table = tableOf(clazz);
        return query(clazz, table, "SELECT * FROM " + table.getTableName() + " ORDER BY " + orderBy, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        TableInfo table = tableOf(clazz);
        return query(clazz, table, "SELECT * FROM " + table.getTableName() + " WHERE " + where, null);
    }

    /** The last count rows (by id) that match, oldest first. */
    public <T> List<T> findAllByWhere(Class<T> clazz, String where, int count) {
        // AFinal's three-argument findAllByWhere takes an order-by string as its last argument,
        // but this stub's takes a row count and returns the newest matching rows in ascending id
        // order.
        TableInfo table = tableOf(clazz);
        String id = table.getIdField().getName();
        return query(clazz, table, "SELECT * FROM (SELECT * FROM " + table.getTableName() + " WHERE " + where
                + " ORDER BY " + id + " DESC LIMIT ?) ORDER BY " + id + " ASC", new String[]{String.valueOf(count)});
    }

    public DbModel findDbModelBySQL(String sql) {
        Cursor cursor = db.rawQuery(sql, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            DbModel model = new DbModel();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                model.set(cursor.getColumnName(i), cursor.isNull(i) ? null : cursor.getString(i));
            }
            return model;
        } finally {
            cursor.close();
        }
    }

    private TableInfo tableOf(Class<?> clazz) {
        checkTableExist(clazz);
        return TableInfo.get(clazz);
    }

    private static Object read(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ContentValues values(TableInfo table, Object entity) {
        ContentValues values = new ContentValues();
        for (Field f : table.getColumns()) {
            Object v = read(f, entity);
            values.put(f.getName(), v == null ? null : v instanceof Boolean ? ((Boolean) v ? "1" : "0") : String.valueOf(v));
        }
        return values;
    }

    private <T> List<T> query(Class<T> clazz, TableInfo table, String sql, String[] args) {
        List<T> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                T entity = clazz.getDeclaredConstructor().newInstance();
                List<Field> fields = new ArrayList<>(table.getColumns());
                fields.add(table.getIdField());
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i < 0 || cursor.isNull(i)) {
                        continue;
                    }
                    f.set(entity, columnValue(f.getType(), cursor, i));
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static Object columnValue(Class<?> t, Cursor c, int i) {
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        return null;
    }
}
