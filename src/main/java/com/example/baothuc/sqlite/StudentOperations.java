/*
 * Keeps saved time zones in one SQLite table. The helper creates the table the first time a
 * database is opened. open() must run before addStudent, getAllStudents or deleteStudent, because
 * they all use the database field it sets. Rows come back ordered by _id, which AUTOINCREMENT
 * keeps rising, so the list follows insertion order.
 */
package com.example.baothuc.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The saved time zones, in the order they were added. open() before any other call.
 */
public class StudentOperations {
	private static final String TABLE = "students";
	private final SQLiteOpenHelper dbHelper;
	private SQLiteDatabase database;

	public StudentOperations(Context context) {
		dbHelper = new SQLiteOpenHelper(context, "timezones.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// The column order _id, checkAdd, name is what getAllStudents reads by index 0, 1
				// and 2.
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, checkAdd INTEGER, name TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Closing the helper closes the database too, so open() must run again before any further
	 * call.
	 */
	public void close() {
		dbHelper.close();
	}

	public void addStudent(int checkAdd, String name) {
		ContentValues values = new ContentValues();
		values.put("checkAdd", checkAdd);
		values.put("name", name);
		database.insert(TABLE, null, values);
	}

	public ArrayList<Student> getAllStudents() {
		ArrayList<Student> students = new ArrayList<Student>();
		// All columns, no filter, sorted by _id; an empty table gives an empty list.
		Cursor cursor = database.query(TABLE, null, null, null, null, null, "_id");
		while (cursor.moveToNext()) {
			Student student = new Student();
			student.id = cursor.getLong(0);
			student.checkAdd = cursor.getInt(1);
			student.name = cursor.getString(2);
			students.add(student);
		}
		cursor.close();
		return students;
	}

	public void deleteStudent(Student student) {
		// Matches on the row id that getAllStudents loaded, so the Student must come from that
		// list.
		database.delete(TABLE, "_id = ?", new String[] { String.valueOf(student.id) });
	}
}
