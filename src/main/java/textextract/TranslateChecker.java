package textextract;

import views.TextBlock2.NluEntityContainer;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.lens.comp.translate.ItranslateComp;

/**
 * Decides whether recognized text should be offered for translation.
 */
public final class TranslateChecker {
    private TranslateChecker() {
    }

    /**
     * Asks the translation component whether it recommends translating the recognized text.
     *
     * @param context   context
     * @param comp      translation component
     * @param container recognized text
     * @return whether to offer translation; false for empty text
     */
    public static boolean shouldTranslate(Context context, ItranslateComp comp, NluEntityContainer container) {
        if (comp == null || container == null || TextUtils.isEmpty(container.getAllText())) {
            return false;
        }
        return comp.isRecommendTranslate(context, container.getAllText(), null);
    }
}
