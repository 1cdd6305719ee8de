/*
 * Shows a code recognised from a screen capture, with buttons to copy the code text or save the
 * captured image. parseIntent reads the code and the bitmap bundle; if a bitmap loads, it encodes
 * the bitmap to bytes on a background executor. Save shows a waiting state and writes the image on
 * that executor. It then returns to the UI thread to call jumpWxScanner on the first
 * AoLensRouterComp and finish the activity. bindData hides the copy button and drops the save
 * button's start margin when there is no code.
 */
package com.hihonor.lens.codescan.qrcode.view

import android.app.Activity
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.hihonor.lens.codescan.R
import com.hihonor.lens.codescan.databinding.LayoutScreenRecognitionBinding
import com.hihonor.lens.comp.CompManager
import com.hihonor.lens.comp.aolens.AoLensRouterComp
import com.hihonor.lens.comp.docscan.IDocScanComp
import com.hihonor.lens.comp.process.BitmapBundleUtils
import executor.BackgroundExecutor
import SYLELIA.BitmapFileUtils
import SYLELIA.IntentParams
import logging.Logger2

class ScreenRecognitionResultView : BaseScanView() {
    /**
     * Set in inflateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewBinding: LayoutScreenRecognitionBinding
    private val TAG = "ScreenRecognitionResultViewImpl"
    private var codeValue: String? = null
    private var bitmap: Bitmap? = null
    /**
     * encodeBitmap writes this on a background thread, and saveBitmapAndOpenWx reads it on
     * another. It stays null until encoding finishes, or for good when no bitmap loaded.
     */
    private var bitmapBytes: ByteArray? = null

    public override fun parseIntent(activity: Activity, safeIntent: IntentParams) {
        codeValue = safeIntent.getString("code_value")
        // Cleared first so bytes from an earlier parse are not reused when this parse loads no
        // bitmap.
        bitmapBytes = null
        if (!loadBitmap(safeIntent)) {
            return
        }
        BackgroundExecutor.getInstance().execute { encodeBitmap() }
    }

    public override fun bindListeners(activity: Activity) {
        mViewBinding.copyButton.setOnClickListener { view: View? ->
            onCopyClicked(
                activity,
                view
            )
        }
        mViewBinding.saveButton.setOnClickListener { view: View? ->
            onSaveClicked(
                activity,
                view
            )
        }
    }

    private fun loadBitmap(safeIntent: IntentParams): Boolean {
        val bundle = safeIntent.getBundle()
        if (bundle == null) {
            Logger2.warn(TAG, "bundle is null")
            return false
        }
        bitmap = BitmapBundleUtils.getBitmapBundle(bundle)
        // False when the bundle yields no bitmap, which also skips the background encode.
        return bitmap != null
    }

    public override fun inflateView(activity: Activity): View {
        mViewBinding = LayoutScreenRecognitionBinding.inflate(activity.layoutInflater)
        return mViewBinding.root
    }

    override fun getBitmap(): Bitmap? {
        return bitmap
    }

    private fun saveBitmapAsync(activity: Activity) {
        BackgroundExecutor.getInstance().execute { saveBitmapAndOpenWx(activity) }
    }

    private fun saveBitmapAndOpenWx(activity: Activity) {
        // A local copy keeps the null check and the read on the same value while the background
        // encode may still be writing the field.
        val bytes = bitmapBytes
        // Fall back to the bitmap itself when the encoded bytes are missing or give no result
        if (bytes == null || BitmapFileUtils.readBitmap(
                activity,
                bytes,
                BitmapFileUtils.SAVE_DIR
            ) == null
        ) {
            BitmapFileUtils.saveBitmap(activity, bitmap, BitmapFileUtils.SAVE_DIR)
        }
        // File work stays off the UI thread; the jump and the finish go back to it.
        activity.runOnUiThread { openWxScanner(activity) }
    }

    private fun openWxScanner(activity: Activity) {
        val provideScanService = CompManager.getFirstComp(
            AoLensRouterComp::class.java
        )
        provideScanService.ifPresent { aoLensRouterComp -> aoLensRouterComp.jumpWxScanner(activity, activity.getString(R.string.select_wechat_qr_code)) }
        // Finishes the activity whether or not a router component is registered.
        activity.finish()
    }

    private fun encodeBitmap() {
        bitmapBytes = BitmapFileUtils.toBytes(bitmap)
    }

    private fun onSaveClicked(activity: Activity, view: View?) {
        // The waiting state, with the component's saving text, appears only when an IDocScanComp
        // is registered. The save itself starts either way.
        CompManager.getFirstComp(IDocScanComp::class.java)
            .ifPresent { idocScanComp -> mViewBinding.saveButton.setWaitingEnable(true, activity.getString(idocScanComp.getSavingResId())) }
        Logger2.info(TAG, "save and open wx")
        saveBitmapAsync(activity)
    }

    private fun onCopyClicked(activity: Activity, view: View?) {
        copyToClipboard(activity, mViewBinding.codeValueText.text.toString())
    }

    public override fun bindData() {
        mViewBinding.codeValueText.text = codeValue
        // Example: a null or empty code hides copy and sets the margin to 0. Any other code gets
        // the 8 dp dimension converted to whole pixels.
        mViewBinding.copyButton.visibility =
            if (TextUtils.isEmpty(codeValue)) View.GONE else View.VISIBLE
        val margin = if (TextUtils.isEmpty(codeValue)) {
            0
        } else {
            mViewBinding.saveButton.context.resources.getDimension(R.dimen.ui_8_dp).toInt()
        }
        setPreviewMargin(margin)
    }

    private fun setPreviewMargin(start: Int) {
        val layoutParams = mViewBinding.saveButton.layoutParams
        // Only LinearLayout params are changed; under other parents the margin stays as it is.
        // Reassigning the params makes the new margin take effect.
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.marginStart = start
            mViewBinding.saveButton.layoutParams = layoutParams
        }
    }
}
