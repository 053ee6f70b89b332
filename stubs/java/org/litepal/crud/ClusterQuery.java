// Stand-in for LitePal (not served): a query built by chained calls and run by find.
package org.litepal.crud;

import android.database.Cursor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClusterQuery {
    private String whereClause;
    private String[] whereArgs;
    private String orderBy;

    /**
     * @param conditions the SQL condition with "?" for each value, then the values
     */
    public ClusterQuery where(String... conditions) {
        if (conditions != null && conditions.length > 0) {
            whereClause = conditions[0];
            whereArgs = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        return this;
    }

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> models = new ArrayList<>();
        // Only int, long, boolean, float, double and String fields are filled; LitePal also maps
        // Date, short and char fields, which this stub leaves at their defaults.
        List<Field> columns = DataSupport.columns(modelClass);
        try (Cursor cursor = DataSupport.database(modelClass).query(DataSupport.table(modelClass), null,
                whereClause, whereArgs, null, null, orderBy)) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : columns) {
                    DataSupport.readValue(cursor, field, model);
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return models;
    }
}
