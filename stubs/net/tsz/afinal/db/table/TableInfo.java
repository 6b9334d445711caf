// Stand-in for AFinal's TableInfo (net.tsz.afinal.db.table): how an entity class is stored, i.e.
// its table name (the class name with '.' as '_'), its id field and its stored fields (every
// instance field of a plain type that is not @Transient).
package net.tsz.afinal.db.table;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class TableInfo {
    private final String tableName;
    private Field idField;
    private final List<Field> columns = new ArrayList<>();

    private TableInfo(Class<?> clazz) {
        tableName = clazz.getName().replace('.', '_');
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isAnnotationPresent(Transient.class)
                        || !isColumnType(f.getType())) {
                    continue;
                }
                f.setAccessible(true);
                if (idField == null && (f.isAnnotationPresent(Id.class) || f.getName().equals("id") || f.getName().equals("_id"))) {
                    idField = f;
                } else {
                    columns.add(f);
                }
            }
        }
    }

    public static TableInfo get(Class<?> clazz) {
        return new TableInfo(clazz);
    }

    static boolean isColumnType(Class<?> t) {
        return t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class;
    }

    public String getTableName() {
        return tableName;
    }

    public Field getIdField() {
        return idField;
    }

    public List<Field> getColumns() {
        return columns;
    }
}
