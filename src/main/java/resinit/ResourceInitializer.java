package resinit;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.content.Context;

import com.hihonor.lens.codescan.manager.CfgFileConfigManager;

/**
 * Prepares the resources of the code router: the cloud routing rules are read from the rule file
 * once per process, so a fresh install routes by them before any rule update is broadcast.
 */
public final class ResourceInitializer {
    private static final String TAG = LogTagBuilder.build("Lens_DralaRo_", "ResourceInitializer");

    private static volatile boolean initialized;

    private ResourceInitializer() {
    }

    public static void init(Context context) {
        if (context == null || initialized) {
            return;
        }
        initialized = true;
        Logger2.info(TAG, "load cloud rules");
        CfgFileConfigManager.getInstance().startUpdate(context);
    }
}
