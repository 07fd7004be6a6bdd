/*
 * Records which humor entries have been read by inserting their humor ids into the HasReadHumor
 * table through DBHelper's shared writable database. createHasReadHumor first looks for an
 * existing row through isThereHasReadHumor, so each humor id is stored at most once.
 */
package com.rilixtech.humorultimate.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rilixtech.humorultimate.helper.DBHelper;
import com.rilixtech.humorultimate.model.HasReadHumor;

public class HasReadHumorDataSource {

    // Database fields
    private SQLiteDatabase database;
    private DBHelper dbHelper;
    private String[] allColumns = {
            "Id",
            "HumorId"
    };

    private Cursor mCursor;

    public HasReadHumorDataSource(Context context) {
        dbHelper = DBHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Returns 0 if the humor is already marked read. Otherwise it returns the result of insert,
     * which is the new row id, or -1 on failure.
     */
    public long createHasReadHumor(HasReadHumor hasReadHumor) {

        long insertedId = 0;

        //if there is no HasReadHumor put it into table
        if (isThereHasReadHumor(hasReadHumor.getHumorId()) == false) {

            ContentValues values = new ContentValues();
            values.put("HumorId", hasReadHumor.getHumorId());
            insertedId = database.insert("HasReadHumor", null, values);
        }

        return insertedId;
    }

    /**
     * Closes the cursor on both branches before returning whether any row matched.
     */
    private boolean isThereHasReadHumor(int humorId) {

        mCursor = database.query("HasReadHumor",
                allColumns, "HumorId = " + humorId, null,
                null, null, null, null);

        if (mCursor != null && mCursor.moveToFirst()) {
            mCursor.close();
            return true;
        } else {
            mCursor.close();
            return false;
        }
    }
}
