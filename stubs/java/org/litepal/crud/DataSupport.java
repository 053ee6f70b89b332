// Stand-in for LitePal (not served): the model base class; keeps models in SQLite, one table a class, one column a field.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A model's table is named after its class and made on first use. Its columns are the model's
 * fields of plain types (numbers, boolean, String); an int or long field named "id" holds the row id.
 */
public class DataSupport {

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    /**
     * Inserts every model in one transaction; models with an "id" field get their row id.
     */
    public static <T extends DataSupport> void saveAll(Collection<T> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        SQLiteDatabase db = database(models.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T model : models) {
                ContentValues values = new ContentValues();
                for (Field field : columns(model.getClass())) {
                    if (!"id".equals(field.getName())) {
                        putValue(values, field, model);
                    }
                }
                long rowId = db.insert(table(model.getClass()), null, values);
                Field idField = idField(model.getClass());
                if (idField != null && rowId != -1) {
                    idField.set(model, idField.getType() == int.class || idField.getType() == Integer.class
                            ? (Object) (int) rowId : (Object) rowId);
                }
            }
            db.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * @return the number of rows deleted
     */
    public static int deleteAll(Class<?> modelClass) {
        return database(modelClass).delete(table(modelClass), null, null);
    }

    static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /**
     * The database, with the model's table made if it is not there yet.
     */
    static SQLiteDatabase database(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("create table if not exists ").append(table(modelClass))
                .append(" (id integer primary key autoincrement");
        for (Field field : columns(modelClass)) {
            if (!"id".equals(field.getName())) {
                sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
            }
        }
        SQLiteDatabase db = Connector.getDatabase();
        db.execSQL(sql.append(')').toString());
        return db;
    }

    /**
     * The fields kept in the table: those of plain types, declared between DataSupport and the model class.
     */
    static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && columnType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field idField(Class<?> modelClass) {
        for (Field field : columns(modelClass)) {
            if ("id".equals(field.getName()) && columnType(field.getType()).equals("integer")) {
                return field;
            }
        }
        return null;
    }

    private static String columnType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "integer";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        } else if (type == String.class) {
            return "text";
        }
        return null;
    }

    private static void putValue(ContentValues values, Field field, Object model) throws IllegalAccessException {
        Object value = field.get(model);
        String name = field.getName();
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof Boolean) {
            values.put(name, (Boolean) value ? 1 : 0);
        } else if (value instanceof Number && !(value instanceof Float || value instanceof Double)) {
            values.put(name, ((Number) value).longValue());
        } else if (value instanceof Number) {
            values.put(name, ((Number) value).doubleValue());
        } else {
            values.put(name, value.toString());
        }
    }

    /**
     * Sets a field from the column of the same name in the cursor's current row.
     */
    static void readValue(Cursor cursor, Field field, Object model) throws IllegalAccessException {
        int index = cursor.getColumnIndex(field.getName());
        Class<?> type = field.getType();
        if (index < 0 || (cursor.isNull(index) && !type.isPrimitive())) {
            return;
        }
        if (type == String.class) {
            field.set(model, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(model, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(model, cursor.getLong(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(model, cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            field.set(model, cursor.getFloat(index));
        } else {
            field.set(model, cursor.getDouble(index));
        }
    }
}
