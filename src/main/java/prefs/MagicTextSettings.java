package prefs;

import app.agreement.AgreementManager;

import preferences.PreferenceStore;

import android.content.Context;

/**
 * The user's switches of the lens and magic-text settings, kept in the app's PreferenceStore.
 * Switch states are ints: 1 on, 0 off, -1 never set. Consent itself is kept by AgreementManager,
 * which also writes the agreement log.
 */
public final class MagicTextSettings {
    /**
     * The magic-text switch.
     */
    private static final String KEY_SWITCH_STATE = "magic_text_switch_state";

    /**
     * The experience-improvement switch.
     */
    private static final String KEY_EXPERIENCE_STATE = "magic_text_experience_state";

    private MagicTextSettings() {
    }

    public static int getSwitchState(Context context) {
        return PreferenceStore.getInstance().get(context, KEY_SWITCH_STATE, -1);
    }

    public static void setSwitchState(Context context, int state) {
        PreferenceStore.getInstance().put(context, KEY_SWITCH_STATE, state);
    }

    /**
     * Same value as getSwitchState: the magic-text switch shown on the settings page.
     */
    public static int getGlobalState(Context context) {
        return getSwitchState(context);
    }

    public static void setMagicTextEnabled(Context context, boolean enabled) {
        setSwitchState(context, enabled ? 1 : 0);
    }

    public static int getExperienceState(Context context) {
        return PreferenceStore.getInstance().get(context, KEY_EXPERIENCE_STATE, -1);
    }

    public static void setExperienceState(Context context, int state) {
        PreferenceStore.getInstance().put(context, KEY_EXPERIENCE_STATE, state);
    }

    /**
     * The experience-improvement switch of the lens settings page, read back by getExperienceState.
     */
    public static void setGlobalEnabled(Context context, boolean enabled) {
        setExperienceState(context, enabled ? 1 : 0);
    }

    /**
     * Stores the consent choice and logs it to the agreement log.
     */
    public static void setAgreementAccepted(Context context, boolean accepted) {
        AgreementManager.setAgreementAccepted(context, accepted);
    }

    /**
     * Withdrawal (false) or grant of consent from the about page; same as setAgreementAccepted.
     */
    public static void setAgreed(Context context, boolean agreed) {
        setAgreementAccepted(context, agreed);
    }

    /**
     * The magic-text switch as the switch provider reads it; same value as getSwitchState.
     */
    public static int getGlobalSwitchState(Context context) {
        return getSwitchState(context);
    }

    public static void setGlobalSwitchState(Context context, int state) {
        setSwitchState(context, state);
    }

    /**
     * The experience switch as the switch provider reads it; same value as getExperienceState.
     */
    public static int getExperienceSwitchState(Context context) {
        return getExperienceState(context);
    }

    public static void setExperienceSwitchState(Context context, int state) {
        setExperienceState(context, state);
    }
}
