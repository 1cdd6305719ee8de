package com.hihonor.magictext.browser;

import android.content.DialogInterface;

/**
 * DialogBaseInfo
 *
 */
public class DialogBaseInfo {
    /**
     * title
     */
    public String title;

    /**
     * message
     */
    public String message;

    /**
     * positive
     */
    public String positive;

    /**
     * negative
     */
    public String negative;

    /**
     * listenerPositive
     */
    public DialogInterface.OnClickListener listenerPositive;

    /**
     * listenerNegative
     */
    public DialogInterface.OnClickListener listenerNegative;

    /**
     * listenerCancel
     */
    public DialogInterface.OnCancelListener listenerCancel;
}
