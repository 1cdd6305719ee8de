/*
 * Shows a scanned code string with a copy button. parseIntent keeps the "code_value" extra, and
 * bindData writes it into the text view. The button copies the text view's current contents to the
 * clipboard and shows a toast.
 */
package com.hihonor.lens.codescan.qrcode.view

import android.app.Activity
import android.view.View
import com.hihonor.lens.codescan.databinding.LayoutScanMsgCopyBinding
import SYLELIA.IntentParams

class ScanMsgCopyView : BaseScanView() {
    /**
     * Stays null when the extra is absent or parseIntent never ran. The text view then shows empty
     * text.
     */
    private var codeValue: String? = null
    /**
     * Set in inflateView; touching it before then throws.
     */
    private lateinit var mViewBinding: LayoutScanMsgCopyBinding

    public override fun parseIntent(activity: Activity, safeIntent: IntentParams) {
        codeValue = safeIntent.getString("code_value")
    }

    public override fun bindListeners(activity: Activity) {
        mViewBinding.copyButton.setOnClickListener { view: View? ->
            onCopyClicked(
                activity,
                view
            )
        }
    }

    public override fun inflateView(activity: Activity): View {
        mViewBinding = LayoutScanMsgCopyBinding.inflate(activity.layoutInflater)
        return mViewBinding.root
    }

    public override fun bindData() {
        mViewBinding.codeValueText.text = codeValue
    }

    private fun onCopyClicked(activity: Activity, view: View?) {
        // Copies the displayed text rather than codeValue, so a null value copies as an empty
        // string.
        copyToClipboard(activity, mViewBinding.codeValueText.text.toString())
    }
}
