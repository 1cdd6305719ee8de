package com.hihonor.lens.clone.util;

import android.content.ContentProvider;
import android.net.Uri;

/**
 * Base of the app's data providers that serve other system apps: it leaves the data handling to
 * the subclass and gives the parts such providers share. The rows and files it serves have no
 * MIME type of their own.
 */
public abstract class LensProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
