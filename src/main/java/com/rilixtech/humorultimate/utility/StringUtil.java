package com.rilixtech.humorultimate.utility;

/**
 * StringUtil class
 * <p>for handling anything related to string</p>
 *
 */
public class StringUtil {

    /**
     * To know if CharSequence is empty
     *
     * @param s CharSequence to be check
     * @return true if empty, otherwise false
     */
    public static boolean isEmpty(CharSequence s) {
        // Null counts as empty, so callers need no separate null check.
        if (s == null) {
            return true;
        }
        return s.length() == 0;
    }
}
