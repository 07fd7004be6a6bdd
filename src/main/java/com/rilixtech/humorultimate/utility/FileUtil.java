package com.rilixtech.humorultimate.utility;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * FileUtil class
 * <p>for handling file operation </p>
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * To transform uri to file path
     *
     * @param context application context
     * @param uri     uri path to transform
     * @return real file path
     */
    public static String uriToFilePath(Context context, String uri) {
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};

        // getScheme() returns null for a uri with no scheme, and calling equals on it then throws
        // NullPointerException.
        if (Uri.parse(uri).getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(Uri.parse(uri), projection, null, null, null);
            if (cursor != null) {
                try {
                    int columnIndex = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    // An empty cursor falls through to the file check below and, for a content
                    // uri, ends by returning null.
                    if (cursor.moveToFirst()) {
                        return cursor.getString(columnIndex);
                    }
                } finally {
                    // Runs even on the early return, so the cursor is always released.
                    cursor.close();
                }
            }
        }

        // For a file uri the path is taken directly; any other scheme yields null.
        if (Uri.parse(uri).getScheme().equals("file")) {
            path = Uri.parse(uri).getPath();
        }

        return path;
    }

    /**
     * To transform image file to bitmap
     *
     * @param context       application context
     * @param imageFilePath image file path to transform
     * @return bitmap
     */
    public static Bitmap imageFilePathToBitmap(Context context, String imageFilePath) {
        Bitmap bitmap = null;
        FileInputStream fileInputStream = null;
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        // These options are never passed to decodeStream, so the full bitmap is decoded anyway.
        bfo.inJustDecodeBounds = true;
        try {
            fileInputStream = new FileInputStream(imageFilePath);
            // Returns null when the data cannot be decoded.
            bitmap = BitmapFactory.decodeStream(fileInputStream, null, null);
        } catch (FileNotFoundException e) {
            // A missing file is only logged, and the method returns null; an empty path from
            // settings lands here.
            Log.w(TAG, e.getMessage());
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                    // nothing to do if closing fails
                }
            }
        }
        return bitmap;
    }
}
