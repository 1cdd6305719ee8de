package com.hihonor.docscan.media;

import android.net.Uri;

/**
 * MergedMedia and GalleryMedia build their URIs on BASE_URI, so changing AUTHORITY moves both.
 */
public class GalleryProvider {
    /**
     * The authority of content provider.
     */
    public static final String AUTHORITY = "com.hihonor.medialibrary.provider";

    /**
     * The content:// style URL for this authority.
     */
    public static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY + "/");
}
