package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for LitePal's DataSupport (LitePal 1.x), which can't be had here: the base class of the
 * stored records, on Android's SQLiteDatabase (see org.litepal.LitePal). A record's table is named
 * after its class and its columns after its fields; values go to SQLite as parameters. A field named
 * id of type int or long gets the row id when the record is saved or read back.
 */
public class DataSupport {
	/** Row id; 0 until the record is saved or read back. */
	private long baseObjId;

	/**
	 * Inserts the record, or updates its row if it was saved or read before. False if SQLite
	 * refused the insert.
	 */
	public boolean save() {
		if (isSaved()) {
			update(baseObjId);
			return true;
		}
		long id = LitePal.getDatabase().insert(getClass().getSimpleName(), null, values());
		if (id == -1) {
			return false;
		}
		setId(this, id);
		return true;
	}

	/**
	 * Writes every field of this record into the row with the given id; returns the rows changed.
	 */
	public int update(long id) {
		return LitePal.getDatabase().update(getClass().getSimpleName(), values(), "id = ?",
				new String[] { String.valueOf(id) });
	}

	public boolean isSaved() {
		return baseObjId > 0;
	}

	public static int delete(Class<?> modelClass, long id) {
		return LitePal.getDatabase().delete(modelClass.getSimpleName(), "id = ?",
				new String[] { String.valueOf(id) });
	}

	public static <T> List<T> findAll(Class<T> modelClass) {
		return query(modelClass, null, null);
	}

	/**
	 * conditions[0] is the where clause with ? marks, the rest are its values.
	 */
	public static ClusterQuery where(String... conditions) {
		return new ClusterQuery(conditions);
	}

	static <T> List<T> query(Class<T> modelClass, String where, String[] args) {
		List<T> records = new ArrayList<T>();
		List<Field> fields = LitePal.columns(modelClass);
		Cursor cursor = LitePal.getDatabase().query(modelClass.getSimpleName(), null, where, args,
				null, null, null);
		try {
			Constructor<T> constructor = modelClass.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T record = constructor.newInstance();
				for (Field f : fields) {
					int i = cursor.getColumnIndex(f.getName());
					if (i < 0 || (cursor.isNull(i) && f.getType().isPrimitive())) {
						continue;
					}
					f.set(record, cursor.isNull(i) ? null : read(cursor, i, f.getType()));
				}
				setId((DataSupport) record, cursor.getLong(cursor.getColumnIndex("id")));
				records.add(record);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("can't read " + modelClass.getName(), e);
		} finally {
			cursor.close();
		}
		return records;
	}

	private static Object read(Cursor cursor, int i, Class<?> t) {
		if (t == int.class || t == Integer.class) {
			return cursor.getInt(i);
		} else if (t == long.class || t == Long.class) {
			return cursor.getLong(i);
		} else if (t == short.class || t == Short.class) {
			return cursor.getShort(i);
		} else if (t == boolean.class || t == Boolean.class) {
			return cursor.getInt(i) != 0;
		} else if (t == float.class || t == Float.class) {
			return cursor.getFloat(i);
		} else if (t == double.class || t == Double.class) {
			return cursor.getDouble(i);
		} else if (t == Date.class) {
			return new Date(cursor.getLong(i));
		}
		return cursor.getString(i);
	}

	private ContentValues values() {
		ContentValues values = new ContentValues();
		try {
			for (Field f : LitePal.columns(getClass())) {
				Object v = f.get(this);
				if (v == null) {
					values.putNull(f.getName());
				} else if (v instanceof Date) {
					values.put(f.getName(), ((Date) v).getTime());
				} else if (v instanceof Boolean) {
					values.put(f.getName(), (Boolean) v ? 1 : 0);
				} else if (v instanceof Float || v instanceof Double) {
					values.put(f.getName(), ((Number) v).doubleValue());
				} else if (v instanceof Number) {
					values.put(f.getName(), ((Number) v).longValue());
				} else {
					values.put(f.getName(), (String) v);
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}

	private static void setId(DataSupport record, long id) {
		record.baseObjId = id;
		try {
			for (Class<?> c = record.getClass(); c != DataSupport.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (!LitePal.isIdName(f.getName())) {
						continue;
					}
					f.setAccessible(true);
					if (f.getType() == int.class || f.getType() == Integer.class) {
						f.set(record, (int) id);
					} else if (f.getType() == long.class || f.getType() == Long.class) {
						f.set(record, id);
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
