/*
 * Holds one drawable resource ID, checked by @DrawableRes, resolved through Resources or
 * ContextCompat.getDrawable.
 */
package com.hihonor.lens.basicmodule;

import androidx.annotation.DrawableRes;

public final class R$mipmap {
    @DrawableRes
    public static final int ic_more = 2131689477;

    private R$mipmap() {
    }
}
