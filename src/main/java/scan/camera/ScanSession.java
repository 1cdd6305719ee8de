package scan.camera;

import android.media.Image;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The scan state behind the camera page: takes the frames and holds whether a code result is
 * pending (frames are dropped meanwhile).
 */
public interface ScanSession {
    AtomicBoolean hasCodeResult();

    /**
     * @return true when the camera should not start now
     */
    boolean shouldSkipStart();

    void processFrame(Image image, int width, int height);

    /**
     * Drops the current result, so that scanning finds a new one.
     */
    void reset();
}
