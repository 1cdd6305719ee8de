package com.hihonor.docscan.media;

import android.net.Uri;

/**
 * URI is GalleryProvider.BASE_URI plus "merge" plus "gallery_media". GALLERY_URI uses a different
 * authority and is not derived from it.
 */
public class GalleryMedia {
    /**
     * Table name.
     */
    public static final String TABLE = "gallery_media";

    /**
     * The content:// style URL for this table.
     */
    public static final Uri URI = MergedMedia.URI.buildUpon()
            .appendPath(TABLE).build();

    /**
     * Base Uri of the gallery content provider.
     */
    public static final Uri GALLERY_URI = Uri.parse("content://com.hihonor.gallery.provider/");
}
