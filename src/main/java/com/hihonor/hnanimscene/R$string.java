/*
 * Holds the generated integer identifier for the app name string resource.
 */
package com.hihonor.hnanimscene;

public final class R$string {
    public static final int app_name = 2131886173;

    private R$string() {
    }
}
