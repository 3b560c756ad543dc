package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.DataSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for LitePal's set-up class (org.litepal.LitePal of LitePal 1.x), which can't be had here.
 * The Application calls initialize(Context) once in onCreate. The database is the one that
 * assets/litepal.xml names (dbname, version), with a table for each class of its mapping list: a
 * column for each field of a stored type, and the row id in the column "id".
 */
public class LitePal {
	private static Context context;
	private static SQLiteOpenHelper helper;

	/**
	 * Keeps the application context; an open database of an earlier context is closed.
	 */
	public static synchronized void initialize(Context context) {
		if (helper != null) {
			helper.close();
			helper = null;
		}
		LitePal.context = context.getApplicationContext();
	}

	/**
	 * Opens the database on first use and makes or widens the tables of the mapped classes.
	 */
	public static synchronized SQLiteDatabase getDatabase() {
		if (helper == null) {
			helper = openHelper();
		}
		return helper.getWritableDatabase();
	}

	/**
	 * The fields that are stored, from the class up to DataSupport; the id field is left out.
	 */
	public static List<Field> columns(Class<?> modelClass) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
						|| isIdName(f.getName()) || sqlType(f.getType()) == null) {
					continue;
				}
				f.setAccessible(true);
				fields.add(f);
			}
		}
		return fields;
	}

	public static boolean isIdName(String name) {
		return "id".equalsIgnoreCase(name) || "_id".equalsIgnoreCase(name);
	}

	static String sqlType(Class<?> t) {
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == short.class || t == Short.class || t == boolean.class
				|| t == Boolean.class || t == Date.class) {
			return "integer";
		}
		if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
			return "real";
		}
		return t == String.class ? "text" : null;
	}

	private static SQLiteOpenHelper openHelper() {
		String name = null;
		int version = 1;
		final List<String> mappings = new ArrayList<String>();
		try {
			InputStream in = context.getAssets().open("litepal.xml");
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
					if (e != XmlPullParser.START_TAG) {
						continue;
					}
					if ("dbname".equals(parser.getName())) {
						name = parser.getAttributeValue(null, "value");
					} else if ("version".equals(parser.getName())) {
						version = Integer.parseInt(parser.getAttributeValue(null, "value"));
					} else if ("mapping".equals(parser.getName())) {
						mappings.add(parser.getAttributeValue(null, "class"));
					}
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new RuntimeException("litepal.xml can't be read", e);
		}
		return new SQLiteOpenHelper(context, name + ".db", null, version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}

			@Override
			public void onOpen(SQLiteDatabase db) {
				for (String mapping : mappings) {
					try {
						createTable(db, Class.forName(mapping));
					} catch (ClassNotFoundException e) {
						throw new RuntimeException("litepal.xml maps a missing class " + mapping, e);
					}
				}
			}
		};
	}

	/**
	 * Makes the table of the class, or adds the columns of fields that it doesn't have yet.
	 */
	private static void createTable(SQLiteDatabase db, Class<?> modelClass) {
		String table = modelClass.getSimpleName();
		db.execSQL("create table if not exists " + table + " (id integer primary key autoincrement)");
		Set<String> have = new HashSet<String>();
		Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null);
		try {
			while (cursor.moveToNext()) {
				have.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
			}
		} finally {
			cursor.close();
		}
		for (Field f : columns(modelClass)) {
			if (!have.contains(f.getName().toLowerCase())) {
				db.execSQL("alter table " + table + " add column " + f.getName() + " " + sqlType(f.getType()));
			}
		}
	}
}
