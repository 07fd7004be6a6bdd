package com.rilixtech.humorultimate.utility;

import android.content.Context;

import com.rilixtech.humorultimate.datasource.HumorDataSource;
import com.rilixtech.humorultimate.model.Humor;

import java.util.List;

/**
 * HumorUtil
 * <p>helper class for handling humor operation</p>
 */
public class HumorUtil {

    /**
     * Created on first use and shared by every method here.
     */
    private static HumorDataSource humorDS = null;

    /**
     * Method to query all humor
     * <p>this method query all humor where title or content have matched the
     * keyword, </p>
     *
     * @param context    application context
     * @param categoryId category id, to get the humor from the specific category
     * @param query      word to search in title and content
     * @return matched humor
     */
    public static List<Humor> allHumor(Context context, int categoryId, String query) {
        if (humorDS == null) {
            humorDS = new HumorDataSource(context);
        }
        // A zero or unknown category id is interpreted by the data source, not here.
        return humorDS.getAllHumorBasedOnTitleAndContent(categoryId, query);
    }

    /**
     * To get humor data from database
     *
     * @param context application context
     * @param humorId humorId to query
     * @return based on humor id, humor data
     */
    public static Humor humorData(Context context, int humorId) {
        if (humorDS == null) {
            humorDS = new HumorDataSource(context);
        }
        return humorDS.getHumor(humorId);
    }

    /**
     * Method to get humor content based on humor id
     * you want to query.
     *
     * @param context application context
     * @param humorId humor id you want to query
     * @return humor content
     */
    public static String humorContent(Context context, int humorId) {
        if (humorDS == null) {
            humorDS = new HumorDataSource(context);
        }
        // For an unknown id getHumor returns an empty Humor, so the content is null.
        return humorDS.getHumor(humorId).getContent();
    }
}
