package com.rilixtech.humorultimate.utility;

import android.content.Context;

/**
 * TextUtil class
 * <p>for handling text size conversion</p>
 */
public class TextUtil {

    /**
     * To transform pixels to sp
     *
     * @param context application context
     * @param px      size in pixels
     * @return size in sp, from the display's scaled density
     */
    public static float pixelsToSp(Context context, float px) {
        // scaledDensity includes the user's font scale. For example, 42 px at a scaledDensity of
        // 2.0 gives 21 sp.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
