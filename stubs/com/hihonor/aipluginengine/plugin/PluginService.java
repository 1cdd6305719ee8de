package com.hihonor.aipluginengine.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.hihonor.aipluginengine.pdk.pluginservice.IPluginService;
import com.hihonor.aipluginengine.pdk.pluginservice.PluginInquiryBody;

import java.util.List;

/**
 * Stand-in for the AI plugin engine's plugin service (a system app's service, not on this machine
 * and not served by any registry), the one the vision SDK's VisionManagerPlugin binds to. Every
 * plugin counts as installed, and the engine of an API id is a VisionEngine that answers from
 * this process, so only the engine-service mode (process mode 1) is served: there is no split
 * class to load in the caller's process.
 */
public class PluginService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new IPluginService.Stub() {
            @Override
            public int checkPluginInstalled(List<PluginInquiryBody> inquiries) {
                return 0;
            }

            @Override
            public IBinder getHostBinder() {
                return null;
            }

            @Override
            public IBinder getSplitBinder(int apiId) {
                return new VisionEngine(apiId);
            }

            @Override
            public String getSplitBinderName(int apiId) {
                return null;
            }

            @Override
            public String getPluginName(int apiId) {
                return null;
            }
        };
    }
}
