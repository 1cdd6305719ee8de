package initializer;

import android.content.Context;

import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.aolens.AoLensRouterComp;

/**
 * Start-up of the parts that may only run once the user agreed to the user agreement.
 */
public final class ApplicationInitializer {
    private ApplicationInitializer() {
    }

    /**
     * Initialises the code-scan router plugin (payment-code and routing services), so its dialogs
     * can be shown right after.
     */
    public static void initAgreementPlugins(Context context) {
        CompManager.getFirstComp(AoLensRouterComp.class)
            .ifPresent(router -> router.init(context.getApplicationContext()));
    }
}
