package com.raltevex.recell.device.android.prodiagnostics.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File helpers for media returned by other apps.
 */
public class FileUtils {

    /**
     * Resolves a media store Uri, such as the one returned by the camera app, to the file path held
     * in its DATA column. A Uri no provider answers for (a file Uri) gives its own path, and a row
     * that cannot be found gives null.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        String path = null;
        if (cursor.moveToFirst()) {
            // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no DATA
            // column.
            int dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Only the first row is read. A cursor with no rows leaves the path null.
            path = cursor.getString(dataColumnIndex);
        }
        cursor.close();
        return path;
    }
}
