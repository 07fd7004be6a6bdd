package com.rilixtech.humorultimate.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * Database Helper class
 * <p>basically DBHelper is used so that we can create and upgrade database</p>
 */
public class DBHelper extends SQLiteAssetHelper {

    // if database changes increase the version
    private static final int DATABASE_VERSION = 1;
    /**
     * SQLiteAssetHelper copies this file from the app's assets on first open, so the name must
     * match the bundled database file.
     */
    private static final String DATABASE_NAME = "Humor.db";

    // Humor
    public static final String TABLE_HUMOR = "Humor";
    public static final String KEY_HUMOR_ID = "HumorId";
    public static final String KEY_TITLE = "Title";
    public static final String KEY_CONTENT = "Content";

    // Category
    public static final String TABLE_CATEGORY = "Category";
    public static final String KEY_CATEGORY_ID = "CategoryId";
    public static final String KEY_NAME = "Name";

    // Category to humor relationship
    public static final String TABLE_CATEGORY_TO_HUMOR = "CategoryToHumor";

    // Keep track which humor has read
    public static final String TABLE_HAS_READ_HUMOR = "HasReadHumor";
    public static final String KEY_ID = "Id";

    // Bookmark
    public static final String TABLE_BOOKMARK = "Bookmark";

    /**
     * Constructor
     * <p>Note that: It should be private, because of singleton method</p>
     *
     * @param context application context
     */
    private DBHelper(Context context) {
        // Passing null uses the default cursor factory; the version here is what decides whether
        // onUpgrade runs.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // getting database instance or singleton method
    private static DBHelper sInstance;

    /**
     * Get database instance
     *
     * @param context application context
     * @return database instance
     */
    public static DBHelper getInstance(Context context) {

        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (sInstance == null) {
            // Only the application context is kept, so the singleton outlives no Activity. The
            // null check is not synchronized, so two threads entering at once could each build a
            // helper.
            sInstance = new DBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // we drop all the table when upgrade is needed
        db.execSQL("DROP TABLE " + TABLE_HUMOR);
        // Plain DROP TABLE without IF EXISTS fails on the first missing table, and the tables
        // after it and onCreate are then skipped.
        db.execSQL("DROP TABLE " + TABLE_CATEGORY);
        db.execSQL("DROP TABLE " + TABLE_CATEGORY_TO_HUMOR);
        db.execSQL("DROP TABLE " + TABLE_HAS_READ_HUMOR);
        db.execSQL("DROP TABLE " + TABLE_BOOKMARK);
        // Rebuilds the schema after every table is dropped, so all bookmarks and read marks are
        // lost on upgrade.
        onCreate(db);
    }
}
