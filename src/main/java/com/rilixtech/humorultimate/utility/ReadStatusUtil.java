package com.rilixtech.humorultimate.utility;

import android.content.Context;

import com.rilixtech.humorultimate.datasource.HasReadHumorDataSource;
import com.rilixtech.humorultimate.model.HasReadHumor;

/**
 * ReadStatus class
 * <p>for handling read status operation</p>
 */
public class ReadStatusUtil {

    /**
     * Created on first use; the context of later calls is not used.
     */
    private static HasReadHumorDataSource hasReadHumorDS = null;

    /**
     * To store humor id that has read (clicked) into database
     * <p>to tell whether the humor has read or haven't</p>
     *
     * @param humorId humor id that has read (clicked) by user
     */
    public static boolean humorIsRead(Context context, int humorId) {
        HasReadHumor hasReadHumor = new HasReadHumor();
        if (hasReadHumorDS == null) {
            hasReadHumorDS = new HasReadHumorDataSource(context);
        }
        hasReadHumor.setHumorId(humorId);
        // Each call inserts a row; calling it twice for the same humor relies on the table or data
        // source to avoid duplicates.
        hasReadHumorDS.createHasReadHumor(hasReadHumor);
        // Always true regardless of the insert outcome.
        return true;
    }
}
