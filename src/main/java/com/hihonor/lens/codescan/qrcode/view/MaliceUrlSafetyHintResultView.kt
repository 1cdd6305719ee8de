/*
 * Shows a scanned code value as a URL with a safety hint and offers two actions on it. The value
 * travels from the intent extra "code_value" in parseIntent, through codeValue, into urlText in
 * bindData. Every listener reads the text back from urlText rather than from codeValue. Tapping
 * the URL or the link text hands that text to the first IscanCodeSafetyCheck component to open in
 * a browser, and the check button copies it.
 */
package com.hihonor.lens.codescan.qrcode.view

import SYLELIA.IntentParams
import logging.Logger2
import android.app.Activity
import android.view.View
import com.hihonor.lens.codescan.databinding.LayoutMaliceUrlSafetyHintBinding
import com.hihonor.lens.comp.CompManager
import com.hihonor.lens.comp.lens.IscanCodeSafetyCheck

class MaliceUrlSafetyHintResultView : BaseScanView() {

    private val tag = "MaliceUrlSafetyHintResultViewImpl"

    private var codeValue: String? = null

    /**
     * lateinit, so inflateView must run before bindListeners or bindData, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewBinding: LayoutMaliceUrlSafetyHintBinding

    override fun parseIntent(activity: Activity, safeIntent: IntentParams) {
        // Stays null when the extra is absent, and bindData then writes null into urlText.
        codeValue = safeIntent.getStringExtra("code_value")
    }

    private fun openInBrowser(activity: Activity) {
        val firstComp = CompManager.getFirstComp(IscanCodeSafetyCheck::class.java)
        // With no component present the tap does nothing: no browser, no finish, no log.
        firstComp.ifPresent { iScanCodeSafetyComp ->
            if (iScanCodeSafetyComp.goToBrowser(activity, mViewBinding.urlText.text.toString())) {
                activity.finish()
            } else {
                Logger2.error(tag, "go To Browser Error")
            }
        }
    }

    override fun bindListeners(activity: Activity) {
        mViewBinding.urlText.setOnClickListener { openInBrowser(activity) }
        mViewBinding.linkText.setOnClickListener { openInBrowser(activity) }
        mViewBinding.checkButton.setOnClickListener {
            // The base-class clipboard copy runs even when no safety component is present; the
            // component's copyText is an extra step on top of it.
            copyToClipboard(activity, mViewBinding.urlText.text.toString())
            val firstComp = CompManager.getFirstComp(IscanCodeSafetyCheck::class.java)
            firstComp.ifPresent { iScanCodeSafetyComp ->
                iScanCodeSafetyComp.copyText(activity, mViewBinding.urlText.text.toString())
            }


        }
    }

    override fun inflateView(activity: Activity): View {
        mViewBinding = LayoutMaliceUrlSafetyHintBinding.inflate(activity.layoutInflater)
        return mViewBinding.root
    }

    override fun bindData() {
        mViewBinding.urlText.setText(codeValue)
    }

}
