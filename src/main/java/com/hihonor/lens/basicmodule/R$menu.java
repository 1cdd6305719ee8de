/*
 * Holds one menu resource ID, passed to MenuInflater.inflate to build menu items.
 */
package com.hihonor.lens.basicmodule;

import androidx.annotation.MenuRes;

public final class R$menu {
    @MenuRes
    public static final int menu_view = 2131623944;

    private R$menu() {
    }
}
