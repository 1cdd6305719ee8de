package com.hihonor.docscan.activity;

import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;

/**
 * Robolectric leaves Os.dup unimplemented (it returns null), and ExifInterface duplicates every seekable file
 * descriptor it is handed, so the pages' EXIF data (rotation, corners) could not be read from a descriptor.
 * File descriptors here report that they can't seek, and ExifInterface reads them as streams, as it does pipes.
 */
@Implements(Os.class)
public class ShadowUnseekableOs {
    @Implementation
    protected static long lseek(FileDescriptor fd, long offset, int whence) throws ErrnoException {
        throw new ErrnoException("lseek", OsConstants.ESPIPE);
    }

    @Implementation
    protected static long sysconf(int name) {
        return -1L;
    }
}
