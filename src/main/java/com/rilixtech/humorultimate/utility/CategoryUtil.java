package com.rilixtech.humorultimate.utility;

import android.content.Context;

import com.rilixtech.humorultimate.datasource.CategoryDataSource;
import com.rilixtech.humorultimate.model.Category;

import java.util.List;

/**
 * CategoryUtil
 * <p>to handle category operation</p>
 */
public class CategoryUtil {

    /**
     * Created on first use and reused; later calls ignore their context argument.
     */
    private static CategoryDataSource categoryDS = null;

    /**
     * To get all category from database
     *
     * @return parsed category
     */
    public static List<Category> allCategory(Context context, String query) {
        if (categoryDS == null) {
            categoryDS = new CategoryDataSource(context);
        }
        // The query string is handed straight to the data source, which decides how it filters.
        return categoryDS.getAllCategory(query);
    }

    /**
     * To get category name from the database based
     * on category id.
     *
     * @param categoryId category id you want to query
     * @return category name
     */
    public static String categoryName(Context context, int categoryId) {
        if (categoryDS == null) {
            categoryDS = new CategoryDataSource(context);
        }
        return categoryDS.getCategoryName(categoryId);
    }
}
