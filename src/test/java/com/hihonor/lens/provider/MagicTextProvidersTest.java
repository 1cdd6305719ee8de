package com.hihonor.lens.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.hihonor.lens.R;
import com.hihonor.lens.settings.LensMagicTextSettingsActivity;
import com.hihonor.lens.settings.MagicTextSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.List;

import prefs.MagicTextSettings;

/** System apps read and set the magic-text switches and ask the search check through the two providers. */
@RunWith(RobolectricTestRunner.class)
public class MagicTextProvidersTest {
    private static final Uri SWITCHES = Uri.parse("content://com.hihonor.lens.provider.MagicTextContentProvider");
    private static final Uri SEARCH = Uri.parse("content://com.hihonor.lens.provider.SearchSupportProvider");
    private static final String GLOBAL = "magic_text_global_ability_enabled";
    private static final String EXPERIENCE = "magic_text_experience_ability_enabled";

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    @Test
    public void globalSwitchFollowsTheSettingsPage() {
        ShadowSystemProperties.override("msc.honorlens.magictext_capability", "true");
        assertFalse(resolver.call(SWITCHES, "inquireMagicTextEnableSwitchState", null, null).getBoolean(GLOBAL));

        MagicTextSettingsActivity page = Robolectric.buildActivity(MagicTextSettingsActivity.class,
            new Intent(context, MagicTextSettingsActivity.class)).setup().get();
        CompoundButton magicSwitch = page.findViewById(R.id.switch_global_magic_text);
        assertTrue(magicSwitch.isChecked());
        assertTrue(resolver.call(SWITCHES, "inquireMagicTextEnableSwitchState", null, null).getBoolean(GLOBAL));

        magicSwitch.performClick();
        assertFalse(resolver.call(SWITCHES, "inquireMagicTextEnableSwitchState", null, null).getBoolean(GLOBAL));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent change = sent.get(sent.size() - 1);
        assertEquals("com.hihonor.magictext.action.switch.change", change.getAction());
        assertFalse(change.getBooleanExtra(GLOBAL, true));
    }

    @Test
    public void lensSettingsPageSwitchesMagicTextOff() {
        ShadowSystemProperties.override("msc.honorlens.magictext_capability", "true");
        MagicTextSettings.setSwitchState(context, 1);
        LensMagicTextSettingsActivity page = Robolectric.buildActivity(LensMagicTextSettingsActivity.class,
            new Intent(context, LensMagicTextSettingsActivity.class)).setup().get();
        CompoundButton magicSwitch = page.findViewById(R.id.hn_global_switch);
        assertTrue(magicSwitch.isChecked());
        magicSwitch.performClick();
        assertFalse(resolver.call(SWITCHES, "inquireMagicTextEnableSwitchState", null, null).getBoolean(GLOBAL));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent change = sent.get(sent.size() - 1);
        assertEquals("com.hihonor.magictext.action.switch.change", change.getAction());
        assertFalse(change.getBooleanExtra(GLOBAL, true));
    }

    @Test
    public void experienceSwitchIsStoredAndReadBack() {
        assertFalse(resolver.call(SWITCHES, "inquireExperienceEnableSwitchState", null, null).getBoolean(EXPERIENCE, true));
        Bundle on = new Bundle();
        on.putBoolean(EXPERIENCE, true);
        resolver.call(SWITCHES, "updateExperienceEnableSwitchState", null, on);
        assertTrue(resolver.call(SWITCHES, "inquireExperienceEnableSwitchState", null, null).getBoolean(EXPERIENCE));

        // no extras: nothing stored; extras without the key: stored as off
        resolver.call(SWITCHES, "updateExperienceEnableSwitchState", null, null);
        assertTrue(resolver.call(SWITCHES, "inquireExperienceEnableSwitchState", null, null).getBoolean(EXPERIENCE));
        resolver.call(SWITCHES, "updateExperienceEnableSwitchState", null, new Bundle());
        assertFalse(resolver.call(SWITCHES, "inquireExperienceEnableSwitchState", null, null).getBoolean(EXPERIENCE, true));

        // an unknown method gets an empty reply, never null
        Bundle unknown = resolver.call(SWITCHES, "inquireSomethingElse", null, null);
        assertNotNull(unknown);
        assertTrue(unknown.isEmpty());
    }

    @Test
    public void searchCheckAnswersOnlyForTheMagicTextTitle() {
        String title = context.getString(R.string.magic_text_title_name);
        assertFalse(resolver.call(SEARCH, "checkResIsSupportToSearch", title, null).getBoolean("IS_SUPPORT", true));
        ShadowSystemProperties.override("msc.honorlens.magictext_capability", "true");
        assertTrue(resolver.call(SEARCH, "checkResIsSupportToSearch", title, null).getBoolean("IS_SUPPORT"));

        assertNull(resolver.call(SEARCH, "checkResIsSupportToSearch", "another title", null));
        assertNull(resolver.call(SEARCH, "unknownMethod", title, null));
        assertTrue(resolver.call(SEARCH, "local_service_support_doc_scan", null, null).containsKey("result"));
    }
}
