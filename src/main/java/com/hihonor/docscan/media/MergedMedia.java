package com.hihonor.docscan.media;

import android.net.Uri;

/**
 * URI is BASE_URI with this segment appended. GalleryMedia.URI extends it with its own table
 * segment.
 */
public class MergedMedia {
    /**
     * The path segment for this table.
     */
    public static final String SEGMENT = "merge";

    /**
     * The content:// style URL for this table.
     */
    public static final Uri URI = GalleryProvider.BASE_URI.buildUpon()
            .appendPath(SEGMENT).build();
}
