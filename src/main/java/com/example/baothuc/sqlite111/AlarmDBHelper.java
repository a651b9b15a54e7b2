/*
 * Stores alarms in one SQLite table and converts between table rows and AlarmModel objects.
 * populateContent turns a model into column values for createAlarm and updateAlarm, while
 * populateModel turns the cursor's current row back into a model for getAlarm and getAlarms. The
 * seven repeating days share one text column as comma-joined booleans. A version change drops and
 * recreates the table, so stored alarms are lost.
 */
package com.example.baothuc.sqlite111;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class AlarmDBHelper extends SQLiteOpenHelper {

    // TO Define Helper fields for the data
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "alarmclockDNT3.db";
    
    /**
     * SQLite keeps BOOLEAN columns as integers 0 or 1, which is why populateModel reads them with
     * getInt and compares against zero.
     */
    private static final String SQL_CREATE_ALARM = "CREATE TABLE "
    		+ "alarmDNT3" + " ("
    		+ "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
    		+ "name" + " TEXT,"
    		+ "hour" + " INTEGER,"
            + "minute" + " INTEGER,"
            + "days" + " TEXT,"
            + "weekly" + " BOOLEAN,"
    		+ "tone" + " TEXT,"
            + "isTone" + " BOOLEAN,"
            + "isEnabled" + " BOOLEAN"
    		+ " )";

    private static final String SQL_DELETE_ALARM = "DROP TABLE IF EXISTS "
            + "alarmDNT3";

    public AlarmDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ALARM);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before recreating discards every stored alarm on any version change; no data is
        // migrated.
        db.execSQL(SQL_DELETE_ALARM);
        onCreate(db);
    }
    private AlarmModel populateModel(Cursor c) {
        AlarmModel model = new AlarmModel();
        model.id = c.getLong(c.getColumnIndex("_id"));
        model.name = c.getString(c.getColumnIndex("name"));
        model.timeHour = c.getInt(c.getColumnIndex("hour"));
        model.timeMinute = c.getInt(c.getColumnIndex("minute"));
        model.repeatWeekly = c.getInt(c.getColumnIndex("weekly")) != 0;
        model.alarmTone = Uri.parse(c.getString(c.getColumnIndex("tone")));
        model.isTone = c.getInt(c.getColumnIndex("isTone")) != 0;
        model.isEnabled = c.getInt(c.getColumnIndex("isEnabled")) != 0;
        // Text such as "false,true,false,false,false,false,true," splits into seven parts, because
        // Java's split drops the trailing empty piece. Days 1 and 6 become true here, and any part
        // other than exactly "false" also counts as true.
        String[] repeatingDays = c.getString(c.getColumnIndex("days")).split(",");
        for (int i = 0; i < repeatingDays.length; i++) {
            model.setRepeatingDay(i, ( repeatingDays[i].equals("false") ? false : true));
        }
        return model;
    }
    private ContentValues populateContent(AlarmModel model) {
        ContentValues values = new ContentValues();
        values.put("name", model.name);
        values.put("hour", model.timeHour);
        values.put("minute", model.timeMinute);
        values.put("weekly", model.repeatWeekly);
        // A null tone is written as empty text instead of SQL NULL.
        values.put("tone",
                (model.alarmTone!=null ? model.alarmTone.toString() : ""));
        values.put("isTone", model.isTone);
        values.put("isEnabled", model.isEnabled);
        String repeatingDays = "";
        // Writes exactly seven entries, each followed by a comma, which is the layout
        // populateModel splits apart.
        for (int i = 0; i < 7; i++) {

            repeatingDays += model.getRepeatingDay(i)+",";
        }

        values.put("days", repeatingDays);
        return values;
    }
    public long createAlarm(AlarmModel model) {
        ContentValues values = populateContent(model);
        // insert returns the new row id, or -1 if the insert failed.
        return getWritableDatabase().insert("alarmDNT3", null, values);
    }
    public AlarmModel getAlarm(long id) {
        SQLiteDatabase db = getReadableDatabase();
        String selectQuery = "SELECT * FROM " + "alarmDNT3" + " WHERE "
                + "_id" + " = " + id;

        Cursor c = db.rawQuery(selectQuery, null);
        // Returns null when no row has this id.
        AlarmModel model = c.moveToNext() ? populateModel(c) : null;
        c.close();
        return model;
    }

    public long updateAlarm(AlarmModel model) {
        ContentValues values = populateContent(model);
        // Returns the number of rows changed, so 0 means no alarm had model.id.
        return getWritableDatabase().update("alarmDNT3", values,
                "_id" + " = ?", new String[]{String.valueOf(model.id)});
    }
    public int deleteAlarm(long id) {
        // Returns how many rows were removed: 0 for an unknown id, at most 1 since _id is the
        // primary key.
        return getWritableDatabase().delete("alarmDNT3",
        		"_id" + " = ?", new String[] { String.valueOf(id) });
    }
    public List<AlarmModel> getAlarms() {
        SQLiteDatabase db = getReadableDatabase();

        String selectQuery = "SELECT * FROM " + "alarmDNT3";

        Cursor c = db.rawQuery(selectQuery, null);
        List<AlarmModel> alarmList = new ArrayList<AlarmModel>();
        while (c.moveToNext()) alarmList.add(populateModel(c));
        c.close();
        // An empty table yields null rather than an empty list, so callers must check for null
        // before iterating.
        if (alarmList.isEmpty()) alarmList = null;

        return alarmList;
    }
    
}
