/*
 * Stores recently searched HotCircle places (name, latitude, longitude) in the history_search_db
 * table of the shared database obtained from DatabaseHelper.instance. The constructor opens a
 * writable database and blocks until no other thread holds its lock. After that, addLog, delete
 * and findAll all use that one connection, and each write runs in its own transaction. addLog
 * calls findAll first, so a name already among the returned rows is not inserted a second time.
 */
package com.dortezo.android.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dortezo.android.common.api.model.HotCircle;
import com.dortezo.android.common.log.DortezoLog;

import java.util.ArrayList;

public class HistorySearchDBHelper {

    private Context context;
    private DatabaseHelper helper;

    private SQLiteDatabase db;

    public HistorySearchDBHelper(Context ctx) {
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
     * Returns false without writing when the name matches one of the seven newest rows, since
     * findAll reads only those and older rows are not compared. Latitude and longitude are stored
     * as their String.valueOf text.
     */
    public boolean addLog(HotCircle hc) {
        ArrayList<HotCircle> hcs = findAll();
        boolean hasAdd = false;
        for(HotCircle temp:hcs){
            if(hc.getName().equals(temp.getName())){
                hasAdd = true;
            }
        }
        if(hasAdd){
            return false;
        }
        boolean result = false;
        db.beginTransaction();
        try {
            try {
                db.execSQL("INSERT INTO history_search_db (_name, _latitude,_longitude) VALUES ( ?, ?, ? )",
                        new Object[] { hc.getName(), String.valueOf(hc.getLatitude()),
                                String.valueOf(hc.getLongitude()) });

                db.setTransactionSuccessful();
                // result turns true only after setTransactionSuccessful, so endTransaction
                // commits. If execSQL throws, the transaction is rolled back and false is
                // returned.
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
            // Returns true whenever the statement runs without throwing, even if no row had that
            // id.
            db.execSQL("delete from history_search_db where _id = " + id);
            db.setTransactionSuccessful();
            result = true;
        } catch (Exception e) {
        } catch (Throwable e) {
        }
        db.endTransaction();
        return result;
    }

    public ArrayList<HotCircle> findAll() {
        // Rows come newest first by _id, capped at seven. With ids 1 to 10 stored, rows 10 down to
        // 4 are returned.
        Cursor c = queryTheCursor("SELECT * FROM history_search_db order by _id desc limit 7 offset 0");
        ArrayList<HotCircle> hcs = new ArrayList<HotCircle>();
        while (c.moveToNext()) {
            HotCircle hc = new HotCircle(c.getString(c.getColumnIndex("_name")), c.getString(c.getColumnIndex("_latitude")),
                    c.getString(c.getColumnIndex("_longitude")));
            hcs.add(hc);
        }
        c.close();

        return hcs;
    }


    /**
     * The caller owns the returned cursor and must close it, as findAll does.
     */
    public Cursor queryTheCursor(String sql) {
        return db.rawQuery(sql, null);
    }

    public void closeDB() {
    }

}
