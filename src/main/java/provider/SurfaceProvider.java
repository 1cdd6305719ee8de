package provider;

import android.view.Surface;

/**
 * Gives the camera session the surface its preview draws into.
 */
public interface SurfaceProvider {
    Surface getSurface();
}
