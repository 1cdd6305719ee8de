package com.hihonor.magictext;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.hihonor.assistant.magicimage.activity.LibraryPopupActivity;
import com.hihonor.brain.BrainService;
import com.hihonor.voiceengine.plugin.CCNluPluginService;

import org.robolectric.Robolectric;

/**
 * Installs the outside apps that entity recognition reaches, as a phone has them: the brain service,
 * the speech engine's NLU plugin and the assistant app's popup (their stand-ins in stubs/).
 */
public final class EntityServices {
    private EntityServices() {
    }

    public static void install(Application context) {
        ComponentName brain = new ComponentName("com.hihonor.brain", BrainService.class.getName());
        Intent bindBrain = new Intent("com.hihonor.brain.action.BIND_BRAIN_SERVICE").setPackage("com.hihonor.brain")
            .setComponent(brain);
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(bindBrain, brain,
            Robolectric.setupService(BrainService.class).onBind(bindBrain));
        ComponentName nlu = new ComponentName("com.hihonor.voiceengine", CCNluPluginService.class.getName());
        Intent bindNlu = new Intent().setComponent(nlu);
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(bindNlu, nlu,
            Robolectric.setupService(CCNluPluginService.class).onBind(bindNlu));
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.hihonor.assistant",
            LibraryPopupActivity.class.getName()));
    }
}
