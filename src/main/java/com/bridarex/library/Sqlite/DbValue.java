/*
 * Maps plain Java objects to SQLite by reflection over their declared fields, static ones
 * included. Each field is sorted by the suffix of its lowercased type name. DbCreaet turns a class
 * into a CREATE TABLE statement, get turns an instance into ContentValues, and getCursor turns
 * query rows back into new instances, so all three must agree on each type's column. Dates travel
 * as millisecond longs and booleans as values StrToBool reads back. Fields of other types are
 * logged and left out.
 */
package com.bridarex.library.Sqlite;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;

/**
 * 封装参数
 */

@SuppressLint("DefaultLocale")
public class DbValue {
	private static String TAG = "DbValue";

	/**
	 * 创建表SQLITE语法
	 * 得到：CREATE TABLE IF NOT EXISTS [表名称] (字段)
	 */
	@SuppressWarnings("rawtypes")
	public static StringBuffer DbCreaet(Class cla, String tableName) {
		StringBuffer strSQL = new StringBuffer();
		try {
			Field[] fields = cla.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				Field field = fields[i];
				field.setAccessible(true);
				String Name = field.getName();
				Name = Name.trim();
				// String gives "class java.lang.string" and primitive int gives "int". A wrapper
				// and its primitive therefore hit the same branch, while double, short and other
				// types fall through to the log.
				String toStringType = field.getType().toString().toLowerCase();
				if (toStringType.endsWith("string")) {
					strSQL.append("[" + Name + "] TEXT,");
				} else if (toStringType.endsWith("int") || toStringType.endsWith("integer")) {
					strSQL.append("[" + Name + "] INTEGER,");
				} else if (toStringType.endsWith("long")) {
					strSQL.append("[" + Name + "] LONG,");
				} else if (toStringType.endsWith("float")) {
					strSQL.append("[" + Name + "] FLOAT,");
				} else if (toStringType.endsWith("date")) {
					strSQL.append("[" + Name + "] LONG,");
				} else if (toStringType.endsWith("boolean")) {
					strSQL.append("[" + Name + "] BOOLEAN,");
				}else {
					Log.i(TAG, " DbSQLite 未知类型：" + toStringType);
				}
			}
			// Each column ends in a comma, so the last one is cut before wrapping. Fields String
			// name and int age give CREATE TABLE IF NOT EXISTS [t] ([name] TEXT,[age] INTEGER). A
			// class with no matching field yields an empty buffer.
			if (strSQL.length() > 0){
				String strFields = strSQL.substring(0,strSQL.length() -1);
				strSQL = new StringBuffer();
				strSQL.append("CREATE TABLE IF NOT EXISTS [" + tableName + "] (" + strFields +")");
			}
		} catch (Exception e) {
		}
		return strSQL;
	}

	/**
	 * Text containing "true" or "false" is parsed as a boolean. Otherwise any "1" gives true, so
	 * "10" is true and "0" is false. Null or other text gives false.
	 */
	private static boolean StrToBool(String str) {
		try {
			if(str.toLowerCase().indexOf("true") != -1 || str.toLowerCase().indexOf("false") != -1){
				return Boolean.parseBoolean(str);
			}else {
				if(str.indexOf("0") != -1 || str.indexOf("1") != -1){
					if(str.indexOf("1") != -1){
						return true;
					}else {
						return false;
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}
	/**
	 * Like StrToInt and StrToLong, null or unparseable text yields 0 instead of an exception.
	 */
	private static float StrToFloat(String str) {
		try {
			return Float.parseFloat(str);
		} catch (Exception e) {
		}
		return 0;
	}
	private static Date LongToDate(Long lon) {
		try {
			return new Date(lon);
		} catch (Exception e) {
		}
		return new Date("1970-01-01");
	}
	private static int StrToInt(String str) {
		try {
			return Integer.parseInt(str);
		} catch (Exception e) {
		}
		return 0;
	}
	private static long StrToLong(String str) {
		try {
			return Long.parseLong(str);
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Each value goes through toString and is parsed again. A null String, number or Boolean field
	 * therefore throws inside the loop, is logged, and is missing from the result.
	 */
	public static ContentValues get(Object obj) {
		ContentValues values = new ContentValues();
		Field[] fields = obj.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			field.setAccessible(true);
			String Name = field.getName();
			String toStringType = field.getType().toString().toLowerCase();
			try {
				if (toStringType.endsWith("string")) {
					values.put(Name, field.get(obj).toString());
				} else if (toStringType.endsWith("int") || toStringType.endsWith("integer")) {
					values.put(Name, StrToInt(field.get(obj).toString()));
				} else if (toStringType.endsWith("long")) {
					values.put(Name, StrToLong(field.get(obj).toString()));
				} else if (toStringType.endsWith("float")) {
					values.put(Name, StrToFloat(field.get(obj).toString()));
				} else if (toStringType.endsWith("date")) {
					// A null Date is replaced by one built from "1970-01-01". The stored value is
					// getTime() in milliseconds, matching the LONG column.
					Date xDate = field.get(obj) == null ? new Date("1970-01-01") : (Date) field.get(obj);
					values.put(Name, xDate.getTime());
				} else if (toStringType.endsWith("boolean")) {
					values.put(Name, StrToBool(field.get(obj).toString()));
				}else {
					Log.i(TAG, " DbSQLite 未知类型：" + toStringType);
				}
			} catch (Exception e) {
				Log.i(TAG, " Exception：" + e.toString());
			}
		}
		return values;
	}

	/**
	 * 游标对象转成泛型数组
	 * @param cls 实体类
	 * @param cursor 游标，读取完毕后关闭
	 * @return 实体列表
	 */
	public static <T> ArrayList<T> getCursor(Class<?> cls, Cursor cursor) {
		ArrayList<T> list = new ArrayList<T>();
		try {
			// A new instance is made for each row through the no-argument constructor, so the
			// class needs an accessible one.
			while (cursor.moveToNext()) {
				try {
					Object obj = cls.newInstance();
					Field[] xField = cls.getDeclaredFields();
					for (int i = 0; i < xField.length; i++) {
						Field m = xField[i];
						m.setAccessible(true);
						String Name = m.getName().trim(); //参数名称
						String toStringType = m.getType().toString().toLowerCase();
						// A column missing from the query gives index -1. The getter then throws,
						// and the inner catch drops the whole row.
						int index = cursor.getColumnIndex(Name);
						if (toStringType.endsWith("string")) {
							m.set(obj, cursor.getString(index));
						} else if (toStringType.endsWith("int") || toStringType.endsWith("integer")) {
							m.set(obj, cursor.getInt(index));
						} else if (toStringType.endsWith("long")) {
							m.set(obj, cursor.getLong(index));
						} else if (toStringType.endsWith("float")) {
							m.set(obj, cursor.getFloat(index));
						} else if (toStringType.endsWith("date")) {
							m.set(obj, LongToDate(cursor.getLong(index)));
						} else if (toStringType.endsWith("boolean")) {
							// Booleans are read as text because ContentValues stores them as 1 or
							// 0, which StrToBool maps back.
							m.set(obj, StrToBool(cursor.getString(index)));
						} else {
							Log.i(TAG, " getCursor 未知类型：" + toStringType);
						}
					}
					list.add((T) obj);
				} catch (Exception e) {
					Log.i(TAG, " Exception 错误类型：" + e.toString());
				}
			}
			cursor.close();
		} catch (Exception e) {
		}
		return list;
	}

}
