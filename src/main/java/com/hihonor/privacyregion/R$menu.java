/*
 * Holds compile-time integer IDs that name this app's menu resources for lookup.
 */
package com.hihonor.privacyregion;

public final class R$menu {
    public static final int menu_privacy = 2131623942;
    public static final int menu_privacy_parallel = 2131623943;
    public static final int menu_view = 2131623944;

    private R$menu() {
    }
}
