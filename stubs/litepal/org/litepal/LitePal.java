// Replacement of the unserved LitePal ORM (org.litepal), written from the app's callers: one SQLite
// table per bean class, named after the class, one column per field (lower-cased name).
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.litepal.crud.LitePalSupport;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase db;
    private static final Set<Class<?>> created = new HashSet<>();

    public static synchronized void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        db = null;
        created.clear();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (db == null) {
            // The file name is fixed in this stub, while LitePal reads the database name and
            // version from litepal.xml in the app's assets.
            db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("litepal.db"), null);
        }
        return db;
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static int count(Class<?> clazz) {
        return new FluentQuery().count(clazz);
    }

    public static <T> List<T> findAll(Class<T> clazz) {
        return new FluentQuery().find(clazz);
    }

    public static int deleteAll(Class<?> clazz, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        return getDatabase().delete(table(clazz), where, args(conditions));
    }

    static String[] args(String[] conditions) {
        if (conditions == null || conditions.length <= 1) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    public static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Fields of other types, such as another model or a list of models, get no column
                // and are skipped here, while LitePal maps them as associations through foreign
                // keys or join tables.
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && sqlType(f.getType()) != null) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class || t == Date.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        // char, byte and byte[] fields also fall out here, though LitePal stores them.
        return null;
    }

    /** Creates the class's table on first use; returns the table name. */
    public static synchronized String table(Class<?> clazz) {
        String name = clazz.getSimpleName().toLowerCase(Locale.ROOT);
        if (created.add(clazz)) {
            // A table is made only when its class is first used and is never altered afterwards,
            // so a field added later gets no column; LitePal creates the tables listed in
            // litepal.xml and adds new columns when the version is raised.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + name + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(clazz)) {
                sql.append(", \"").append(f.getName().toLowerCase(Locale.ROOT)).append("\" ").append(sqlType(f.getType()));
            }
            getDatabase().execSQL(sql.append(")").toString());
        }
        return name;
    }

    public static ContentValues values(Object bean) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields(bean.getClass())) {
                String col = f.getName().toLowerCase(Locale.ROOT);
                Object v = f.get(bean);
                if (v == null) cv.putNull(col);
                else if (v instanceof Date) cv.put(col, ((Date) v).getTime());
                else if (v instanceof Boolean) cv.put(col, (Boolean) v ? 1 : 0);
                else if (v instanceof Number) cv.put(col, v instanceof Double || v instanceof Float ? ((Number) v).doubleValue() : ((Number) v).longValue());
                else cv.put(col, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return cv;
    }

    static <T> T read(Class<T> clazz, Cursor c) throws Exception {
        T bean = clazz.getDeclaredConstructor().newInstance();
        for (Field f : fields(clazz)) {
            int i = c.getColumnIndex(f.getName().toLowerCase(Locale.ROOT));
            if (i < 0 || c.isNull(i)) continue;
            Class<?> t = f.getType();
            if (t == String.class) f.set(bean, c.getString(i));
            else if (t == Date.class) f.set(bean, new Date(c.getLong(i)));
            else if (t == long.class || t == Long.class) f.set(bean, c.getLong(i));
            else if (t == int.class || t == Integer.class) f.set(bean, c.getInt(i));
            else if (t == short.class || t == Short.class) f.set(bean, c.getShort(i));
            else if (t == boolean.class || t == Boolean.class) f.set(bean, c.getInt(i) != 0);
            else if (t == double.class || t == Double.class) f.set(bean, c.getDouble(i));
            else if (t == float.class || t == Float.class) f.set(bean, c.getFloat(i));
        }
        ((LitePalSupport) bean).assignBaseObjId(c.getLong(c.getColumnIndex("id")));
        return bean;
    }

    public static class FluentQuery {
        private String where;
        private String[] args;
        private String order;

        public FluentQuery where(String... conditions) {
            where = conditions.length > 0 ? conditions[0] : null;
            args = args(conditions);
            return this;
        }

        public FluentQuery order(String column) {
            order = column;
            return this;
        }

        public int count(Class<?> clazz) {
            Cursor c = getDatabase().query(table(clazz), new String[]{"count(*)"}, where, args, null, null, null);
            try {
                return c.moveToFirst() ? c.getInt(0) : 0;
            } finally {
                c.close();
            }
        }

        public <T> List<T> find(Class<T> clazz) {
            return find(clazz, null);
        }

        public <T> T findFirst(Class<T> clazz) {
            List<T> list = find(clazz, "1");
            return list.isEmpty() ? null : list.get(0);
        }

        private <T> List<T> find(Class<T> clazz, String limit) {
            List<T> list = new ArrayList<>();
            Cursor c = getDatabase().query(table(clazz), null, where, args, null, null, order == null ? "id" : order, limit);
            try {
                while (c.moveToNext()) {
                    list.add(read(clazz, c));
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                c.close();
            }
            return list;
        }
    }
}
