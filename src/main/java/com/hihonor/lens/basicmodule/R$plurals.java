/*
 * Holds one plurals resource ID, read through Resources.getQuantityString with a count.
 */
package com.hihonor.lens.basicmodule;

import androidx.annotation.PluralsRes;

public final class R$plurals {
    @PluralsRes
    public static final int mtrl_badge_content_description = 2131755010;

    private R$plurals() {
    }
}
