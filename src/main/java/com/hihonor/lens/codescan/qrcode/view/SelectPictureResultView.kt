/*
 * Shows the text read from a picked picture, with a copy button and a clickable column that opens
 * a scanner through AoLensRouterComp. parseIntent stores "code_value", and bindData lays the view
 * out from it. When the value is null or empty, the copy button is hidden and the column's start
 * margin is 0. Otherwise the button shows and the margin becomes the ui_8_dp dimension. Clicks on
 * the column pass through a throttle keyed on the clicked view before the scanner is launched and
 * the activity is finished.
 */
package com.hihonor.lens.codescan.qrcode.view

import SYLELIA.IntentParams
import SYLELIA.ReferenceThrottle
import logging.Logger2
import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import com.hihonor.lens.codescan.R
import com.hihonor.lens.codescan.databinding.LayoutSelectPictureBinding
import com.hihonor.lens.comp.CompManager
import com.hihonor.lens.comp.aolens.AoLensRouterComp

class SelectPictureResultView : BaseScanView() {
    private val tag = "SelectPictureResultView"

    /**
     * Shared by every column click; shouldProcess decides whether a click counts or is a repeat.
     */
    private val clickThrottler = ReferenceThrottle(2000)

    private var codeValue: String? = null

    /**
     * lateinit, so inflateView must come before bindData or bindListeners.
     */
    private lateinit var mViewBinding: LayoutSelectPictureBinding

    override fun parseIntent(activity: Activity, safeIntent: IntentParams) {
        codeValue = safeIntent.getStringExtra("code_value")
    }

    private fun setContentMarginStart(marginStart: Int) {
        val layoutParams = mViewBinding.llColumn.layoutParams
        // If the column's parent does not give it LinearLayout params, the margin is silently left
        // unchanged.
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.marginStart = marginStart
            // The params are assigned back so the view picks up the new margin; mutating them
            // alone is not enough to apply it.
            mViewBinding.llColumn.layoutParams = layoutParams
        }
    }

    override fun bindListeners(activity: Activity) {
        mViewBinding.btnCopy.setOnClickListener {
            copyToClipboard(activity, mViewBinding.tvContent.text.toString())
        }
        mViewBinding.llColumn.setOnClickListener {
            // Rejected repeat clicks are logged and dropped, so a burst of taps launches the
            // scanner once.
            if (!clickThrottler.shouldProcess(it)) {
                Logger2.info(tag, "repeat click open wx")
                return@setOnClickListener
            }
            launchWxScanner(activity)
        }
    }

    private fun launchWxScanner(activity: Activity) {
        val firstComp = CompManager.getFirstComp(AoLensRouterComp::class.java)
        firstComp.ifPresent { aoLensRouterComp ->
            aoLensRouterComp.jumpWxScanner(activity, activity.getString(R.string.select_wechat_qr_code))
            // finish sits inside ifPresent, so without a router component the activity stays open
            // and nothing visible happens.
            activity.finish()
        }
    }

    override fun inflateView(activity: Activity): View {
        mViewBinding = LayoutSelectPictureBinding.inflate(activity.layoutInflater)
        return mViewBinding.root
    }

    override fun bindData() {
        mViewBinding.tvContent.setText(codeValue)
        // For example, null or "" gives GONE here and a margin of 0 below, while "abc" gives
        // VISIBLE.
        mViewBinding.btnCopy.visibility = if (codeValue.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        var marginStart = 0
        if (!codeValue.isNullOrEmpty()) {
            // getDimension returns pixels as a float, and toInt truncates any fraction.
            marginStart = mViewBinding.llColumn.context.resources.getDimension(
                R.dimen.ui_8_dp
            ).toInt()
        }
        setContentMarginStart(marginStart)
    }
}
