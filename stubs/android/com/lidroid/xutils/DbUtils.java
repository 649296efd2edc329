// Stand-in for xUtils' DbUtils (com.lidroid.xutils.DbUtils): a small ORM over android.database.sqlite.
// An entity's table is @Table's name (or the class name with '_' for '.'); its columns are the non-static
// fields marked @Column and not @Transient, named by @Column (or the field name), plus the field "id"
// (INTEGER PRIMARY KEY AUTOINCREMENT). Tables are created when missing. Values are bound as parameters.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DbUtils {

	private static final String TAG = "DbUtils";

	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	private final SQLiteDatabase database;
	private boolean debug;
	private boolean allowTransaction;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	/** 打开（或新建）数据库；已有的库版本不同时先调 listener.onUpgrade，再记下新版本 */
	public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
		DbUtils db = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
		int oldVersion = db.database.getVersion();
		if (oldVersion != dbVersion) {
			// With no listener an existing database of another version is kept as it is, whereas
			// xUtils DbUtils drops all of its tables in that case.
			if (oldVersion != 0 && listener != null) {
				listener.onUpgrade(db, oldVersion, dbVersion);
			}
			db.database.setVersion(dbVersion);
		}
		return db;
	}

	/** saveAll 是否在一个事务里做 */
	public void configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
	}

	/** 是否把执行的 SQL 写进日志 */
	public void configDebug(boolean debug) {
		this.debug = debug;
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void close() {
		database.close();
	}

	public boolean tableIsExist(Class<?> entityType) throws DbException {
		Cursor cursor = query("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
				new Object[] { table(entityType) });
		try {
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}

	private void createTableIfNotExist(Class<?> entityType) throws DbException {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table(entityType))
				.append("\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : columns(entityType)) {
			if (!isId(field)) {
				// Every non-String field is stored as INTEGER, and findAll reads back only String,
				// boolean and int fields, whereas xUtils gives float, double, date and other types
				// their own column types.
				sql.append(", \"").append(column(field)).append(field.getType() == String.class ? "\" TEXT" : "\" INTEGER");
			}
		}
		execNonQuery(sql.append(')').toString());
	}

	public void execNonQuery(String sql) throws DbException {
		exec(sql, new Object[0]);
	}

	/** 插入一行，并把新行的 id 写回 entity */
	public void save(Object entity) throws DbException {
		Class<?> type = entity.getClass();
		createTableIfNotExist(type);
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		List<Object> args = new ArrayList<Object>();
		Field idField = null;
		for (Field field : columns(type)) {
			if (isId(field)) {
				idField = field;
				continue;
			}
			names.append(names.length() == 0 ? "\"" : ", \"").append(column(field)).append('"');
			marks.append(marks.length() == 0 ? "?" : ", ?");
			args.add(get(field, entity));
		}
		String sql = "INSERT INTO \"" + table(type) + "\" (" + names + ") VALUES (" + marks + ")";
		log(sql);
		try {
			SQLiteStatement statement = database.compileStatement(sql);
			try {
				for (int i = 0; i < args.size(); i++) {
					DatabaseUtils.bindObjectToProgram(statement, i + 1, args.get(i));
				}
				long id = statement.executeInsert();
				if (idField != null) {
					// The new id is written back here, whereas in xUtils save leaves the entity's
					// id alone and saveBindingId does this.
					idField.setInt(entity, (int) id);
				}
			} finally {
				statement.close();
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	public void saveAll(List<?> entities) throws DbException {
		if (allowTransaction) {
			database.beginTransaction();
		}
		try {
			for (Object entity : entities) {
				save(entity);
			}
			if (allowTransaction) {
				database.setTransactionSuccessful();
			}
		} finally {
			if (allowTransaction) {
				database.endTransaction();
			}
		}
	}

	/** 按 entity 的 id 更新所给的列（不给列名时更新全部列） */
	public void update(Object entity, String... updateColumnNames) throws DbException {
		update(entity, WhereBuilder.b("id", "=", get(idField(entity.getClass()), entity)), updateColumnNames);
	}

	/** 更新 where 选中的行：所给的列（不给列名时全部列）取 entity 的值 */
	public void update(Object entity, WhereBuilder where, String... updateColumnNames) throws DbException {
		Class<?> type = entity.getClass();
		// The table is created if it is missing, whereas xUtils update returns without doing
		// anything when the table does not exist.
		createTableIfNotExist(type);
		List<String> only = updateColumnNames == null ? null : Arrays.asList(updateColumnNames);
		StringBuilder set = new StringBuilder();
		List<Object> args = new ArrayList<Object>();
		for (Field field : columns(type)) {
			String name = column(field);
			if (isId(field) || only != null && !only.isEmpty() && !only.contains(name)) {
				continue;
			}
			set.append(set.length() == 0 ? "\"" : ", \"").append(name).append("\" = ?");
			args.add(get(field, entity));
		}
		args.addAll(Arrays.asList(where.getArgs()));
		exec("UPDATE \"" + table(type) + "\" SET " + set + " WHERE " + where, args.toArray());
	}

	/** 按 id 删除 entity 那一行 */
	public void delete(Object entity) throws DbException {
		delete(entity.getClass(), WhereBuilder.b("id", "=", get(idField(entity.getClass()), entity)));
	}

	public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
		// As in update, xUtils returns without deleting when the table is missing, rather than
		// creating the table.
		createTableIfNotExist(entityType);
		exec("DELETE FROM \"" + table(entityType) + "\"" + (where == null ? "" : " WHERE " + where),
				where == null ? new Object[0] : where.getArgs());
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		delete(entityType, null);
	}

	/** 读出 selector 选中的行，每行一个实体；没有时为空表 */
	public <T> List<T> findAll(Selector<T> selector) throws DbException {
		Class<T> type = selector.getEntityType();
		// A missing table is created and gives an empty list, whereas xUtils findAll returns null
		// when the table does not exist.
		createTableIfNotExist(type);
		WhereBuilder where = selector.getWhere();
		Cursor cursor = query("SELECT * FROM \"" + table(type) + "\"" + (where == null ? "" : " WHERE " + where),
				where == null ? new Object[0] : where.getArgs());
		List<T> list = new ArrayList<T>();
		try {
			List<Field> fields = columns(type);
			while (cursor.moveToNext()) {
				T entity = type.newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(column(field));
					if (index < 0) {
						continue;
					}
					if (field.getType() == String.class) {
						field.set(entity, cursor.getString(index));
					} else if (field.getType() == boolean.class) {
						field.setBoolean(entity, cursor.getInt(index) != 0);
					} else {
						field.setInt(entity, cursor.getInt(index));
					}
				}
				list.add(entity);
			}
		} catch (InstantiationException e) {
			throw new DbException(e);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private Cursor query(String sql, Object[] args) throws DbException {
		log(sql);
		String[] values = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			values[i] = String.valueOf(args[i]);
		}
		try {
			return database.rawQuery(sql, values);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private void exec(String sql, Object[] args) throws DbException {
		log(sql);
		try {
			database.execSQL(sql, args);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private void log(String sql) {
		if (debug) {
			Log.d(TAG, sql);
		}
	}

	private static String table(Class<?> entityType) {
		Table table = entityType.getAnnotation(Table.class);
		return table == null || table.name().length() == 0 ? entityType.getName().replace('.', '_') : table.name();
	}

	private static String column(Field field) {
		Column column = field.getAnnotation(Column.class);
		return column == null || column.column().length() == 0 ? field.getName() : column.column();
	}

	private static boolean isId(Field field) {
		// Only a field named exactly id is the key in this stub, whereas xUtils also accepts a
		// field marked @Id or named _id.
		return field.getName().equals("id");
	}

	/** 存入库的字段：类及其父类中带 @Column 且非 static、非 @Transient 的字段，加上 id */
	private static List<Field> columns(Class<?> entityType) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(Transient.class)
						&& (field.isAnnotationPresent(Column.class) || isId(field))) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static Field idField(Class<?> entityType) throws DbException {
		for (Field field : columns(entityType)) {
			if (isId(field)) {
				return field;
			}
		}
		throw new DbException(new IllegalArgumentException(entityType.getName() + " has no id"));
	}

	private static Object get(Field field, Object entity) throws DbException {
		try {
			Object value = field.get(entity);
			return value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value;
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}
}
