/*
 * Scan result views all follow one fixed lifecycle. parseIntent stores the arguments. Then
 * attachTo adds the inflated view to a container, fills it with bindData and wires it with
 * bindListeners. Subclasses share a copy-with-toast helper, and getBitmap gives null unless a
 * subclass overrides it.
 */
package com.hihonor.lens.codescan.qrcode.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import clipboard.ClipboardHelper
import com.hihonor.lens.codescan.R
import SYLELIA.IntentParams

abstract class BaseScanView {
    fun copyToClipboard(context: Context, msg: String) {
        ClipboardHelper.copyText(context, msg)
        Toast.makeText(context, R.string.prompt_scan_copied, Toast.LENGTH_SHORT).show()
    }

    /**
     * Inflate first: bindData and bindListeners read the binding that inflateView sets.
     */
    fun attachTo(activity: Activity, root: FrameLayout) {
        root.addView(inflateView(activity))
        bindData()
        bindListeners(activity)
    }

    /**
     * attachTo does not call this. Values it stores only reach the screen if it runs before
     * attachTo calls bindData.
     */
    abstract fun parseIntent(activity: Activity, safeIntent: IntentParams)

    abstract fun bindListeners(activity: Activity)

    abstract fun inflateView(activity: Activity): View

    abstract fun bindData()

    open fun getBitmap(): Bitmap? = null
}
