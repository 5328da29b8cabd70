package android.base.util.categories;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Files of the app's temporary folder and paths of picked content.
 */
public class FileUtil {

    /**
     * Default names: every call without a name gives the same path, so a new picture replaces the
     * previous one.
     */
    private static final String STATIC_FILE = "image.jpg";
    private static final String STATIC_CROP_IMAGE_FILE = "image_crop.jpg";

    /**
     * The app's temporary folder ("temp" in its cache folder), made when missing.
     */
    public static File getDirectoryAppTemp(Context context) {
        File directory = new File(context.getCacheDir(), "temp");
        // Also creates missing parent folders; an existing folder is left as it is.
        directory.mkdirs();
        return directory;
    }

    /**
     * The fixed file of the temporary folder that a camera picture is written to; an empty or null
     * name gives the default one.
     */
    public static File getStaticFile(Context context, String name) {
        return new File(getDirectoryAppTemp(context), Validator.isEmptyOrNull(name) ? STATIC_FILE : name);
    }

    /**
     * The fixed file of the temporary folder that a cropped picture is written to; an empty or null
     * name gives the default one.
     */
    public static File getStaticCropImageFile(Context context, String name) {
        return new File(getDirectoryAppTemp(context), Validator.isEmptyOrNull(name) ? STATIC_CROP_IMAGE_FILE : name);
    }

    /**
     * File path of a file Uri, or of a content Uri whose provider tells its file; null otherwise.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path, so the provider is not queried.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Asks the provider for the DATA column, which holds a file path when the provider has
        // one.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            // A missing column (-1) or an empty result leaves the path null.
            if (column >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(column);
            }
            cursor.close();
        }
        return path;
    }
}
