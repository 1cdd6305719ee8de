package language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chosen language pair is kept, and "auto" is never the target. */
@RunWith(RobolectricTestRunner.class)
public class LanguageManagerTest {
    @Test
    public void pairIsKeptAndAutoIsNeverTarget() {
        Context context = RuntimeEnvironment.getApplication();
        LanguageManager manager = new LanguageManager(context);
        assertEquals(LanguageManager.AUTO, manager.getSourceLanguage());
        assertFalse(manager.getLanguageList().contains(LanguageManager.AUTO));

        manager.updateLanguages("en-GB", "fr-FR");
        manager.updateLanguages("", LanguageManager.AUTO);
        LanguageManager reopened = new LanguageManager(context);
        assertEquals("en-GB", reopened.getSourceLanguage());
        assertEquals("fr-FR", reopened.getTargetLanguage());
    }
}
