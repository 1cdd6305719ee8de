package app.lens.tracking;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

import java.util.Locale;

/**
 * Names for the code-scan reports: the kind of a decoded code, and the path and format of a
 * scanned picture.
 */
public final class UriPathResolver {
    private UriPathResolver() {
    }

    /**
     * @return the kind of the code's content in lower case ("uri", "wifi", "text", "addressbook" ...)
     */
    public static String getCodeType(String codeValue) {
        if (TextUtils.isEmpty(codeValue)) {
            return "text";
        }
        return ResultParser.parseResult(new Result(codeValue, null, null, null)).getType().name()
                .toLowerCase(Locale.ROOT);
    }

    /**
     * @return the picture's format ("jpeg", "png" ...), or "unknown"
     */
    public static String getImageType(Context context, Uri uri) {
        if (uri == null) {
            return "unknown";
        }
        String mimeType = context == null ? null : context.getContentResolver().getType(uri);
        if (TextUtils.isEmpty(mimeType)) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = TextUtils.isEmpty(extension) ? null
                    : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        }
        if (TextUtils.isEmpty(mimeType) || !mimeType.contains("/")) {
            return "unknown";
        }
        return mimeType.substring(mimeType.indexOf('/') + 1);
    }

    /**
     * @return the file path of the picture: the path of a file uri, the stored file of a media
     *     uri, or else the uri itself
     */
    public static String resolvePath(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (context != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0 && !TextUtils.isEmpty(cursor.getString(index))) {
                        return cursor.getString(index);
                    }
                }
            } catch (IllegalArgumentException | SecurityException e) {
                return uri.toString();
            }
        }
        return uri.toString();
    }
}
