/*
 * All three public methods delegate to getRealPath, so the API level a caller chooses makes no
 * difference to the result.
 */
package midwest.mytruck.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path of a picked image: a content Uri's MediaStore DATA column, a file Uri's path.
 */
public class RealPathUtils {

    public static String getRealPathFromURI_API19(Context context, Uri uri) {
        return getRealPath(context, uri);
    }

    public static String getRealPathFromURI_API11to18(Context context, Uri uri) {
        return getRealPath(context, uri);
    }

    public static String getRealPathFromURI_BelowAPI11(Context context, Uri uri) {
        return getRealPath(context, uri);
    }

    private static String getRealPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) return uri.getPath();
        try {
            // An empty cursor gives null, and a provider without the DATA column makes
            // getColumnIndexOrThrow throw; finally closes the cursor either way.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
        } finally {
            cursor.close();
        }
    }
}
