package com.hihonor.android.provider;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Stand-in for the maker's settings access (com.hihonor.android.provider.SettingsEx): reads the
 * platform's per-user secure settings.
 */
public class SettingsEx {
    private SettingsEx() {
    }

    /**
     * Secure settings of one user.
     */
    public static class Secure {
        private Secure() {
        }

        public static int getIntForUser(ContentResolver resolver, String name, int def, int userId) {
            return Settings.Secure.getIntForUser(resolver, name, def, userId);
        }
    }
}
