/*
 * Keeps event log entries, each an event id and a description, in the log_db table of the shared
 * database from DatabaseHelper.instance. The constructor waits until other threads release the
 * database lock. addLog, delete and findAll then share that writable connection, and each write
 * runs in its own transaction. Unlike the search history helper, entries are inserted without a
 * duplicate check. findAll returns every row with its _id, which delete takes to remove a single
 * entry.
 */
package com.dortezo.android.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dortezo.android.common.api.model.LogBean;
import com.dortezo.android.common.log.DortezoLog;

import java.util.ArrayList;

public class LogDBHelper {

    private Context context;
    private DatabaseHelper helper;

    private SQLiteDatabase db;

    public LogDBHelper(Context ctx) {
        this.context = ctx;
        helper = DatabaseHelper.instance(context);
        db = helper.getWritableDatabase();
        // Wait until no other thread holds the database lock.
        while (db.isDbLockedByOtherThreads()){
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns true only when the insert committed; any exception from execSQL rolls the
     * transaction back and yields false.
     */
    public boolean addLog(LogBean lb) {
        boolean result = false;
        db.beginTransaction();
        try {
            try {
                db.execSQL("INSERT INTO log_db (_eventId, _desc) VALUES ( ?, ? )",
                        new Object[] { String.valueOf(lb.getEnventId()), String.valueOf(lb.getDesc()) });

                db.setTransactionSuccessful();
                result = true;
            } catch (Exception e) {
                DortezoLog.debug("\u935a\u6161qLite\u5a23\u8bf2\u59de\u7f01\u71bb\ue178\u93c1\u7248\u5d41\u9351\u6d2a\u654a:"
                        + e.getMessage().toString());
            }
        } catch (Throwable e) {
        }
        db.endTransaction();
        return result;
    }

	public boolean delete(int id) {
        boolean result = false;
        db.beginTransaction();
        try {
            // Succeeds and returns true even when no row matches the id.
            db.execSQL("delete from log_db where _id = " + id);
            db.setTransactionSuccessful();
            result = true;
        } catch (Exception e) {
        } catch (Throwable e) {
        }
        db.endTransaction();
        return result;
    }

    public ArrayList<LogBean> findAll() {
        // With no ORDER BY or LIMIT, every row is read, in whatever order SQLite scans them.
        Cursor c = queryTheCursor("SELECT * FROM log_db");
        ArrayList<LogBean> logs = new ArrayList<LogBean>();
        while (c.moveToNext()) {
            LogBean log = new LogBean();
            // The _id is kept so callers can pass it to delete.
            log.setId(c.getInt(c.getColumnIndex("_id")));
            log.setEnventId(c.getString(c.getColumnIndex("_eventId")));
            log.setDesc(c.getString(c.getColumnIndex("_desc")));
            logs.add(log);
        }
        c.close();

        return logs;
    }


    /**
     * The returned cursor must be closed by the caller.
     */
    public Cursor queryTheCursor(String sql) {
        return db.rawQuery(sql, null);
    }

    public void closeDB() {
    }

}
