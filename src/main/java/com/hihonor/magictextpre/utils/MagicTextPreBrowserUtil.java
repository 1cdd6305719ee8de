/*
 * Supplies a BrowserUtil subclass whose showDialog turns a DialogBaseInfo into a
 * BrowserTipDialogBuilder dialog. getInstance lazily stores an instance in the shared
 * BrowserUtil.sInstance field and returns whatever object already occupies it.
 */
package com.hihonor.magictextpre.utils;

import android.content.Context;

import com.hihonor.magictext.browser.BrowserUtil;
import com.hihonor.magictext.browser.DialogBaseInfo;
import com.hihonor.magictextpre.dialog.BrowserTipDialogBuilder;

public class MagicTextPreBrowserUtil extends BrowserUtil {
    private MagicTextPreBrowserUtil() {
    }

    public static BrowserUtil getInstance() {
        // The outer check skips locking once the field is set; the inner check under the class
        // lock stops two racing threads from each creating an instance.
        if (BrowserUtil.sInstance == null) {
            synchronized (BrowserUtil.class) {
                if (BrowserUtil.sInstance == null) {
                    BrowserUtil.sInstance = new MagicTextPreBrowserUtil();
                }
            }
        }
        return BrowserUtil.sInstance;
    }

    @Override
    public void showDialog(Context context, DialogBaseInfo info) {
        BrowserTipDialogBuilder builder = new BrowserTipDialogBuilder(context);
        builder.setContent(info.message);
        builder.setDialogTitle(info.title);
        // The tips line is set empty; the positive listener drives the always button and the
        // negative one the only-once button.
        builder.setSafeTips("");
        builder.setAlwaysBtnClickListener(info.listenerPositive);
        builder.setOnlyOnceClickListener(info.listenerNegative);
        builder.showDialog();
    }
}
