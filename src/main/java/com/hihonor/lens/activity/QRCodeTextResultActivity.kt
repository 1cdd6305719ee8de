/*
 * Shows the result screen for a scanned code and hands the content to a scene-specific
 * BaseScanView built by ScanViewFactory. onCreate first puts any saved bitmap back into the intent
 * extras, then sets up the window and toolbar, and only then calls parseIntent to read the scene.
 * onNewIntent calls parseIntent again with the new intent. The scene field links one intent to the
 * next: a changed scene builds and attaches a new presenter, while an unchanged scene re-parses
 * and rebinds the current one. onSaveInstanceState stores the presenter's bitmap so that the next
 * onCreate can restore it.
 */
package com.hihonor.lens.activity

import LensLogger.LogTagBuilder
import logging.Logger2
import android.app.ActionBar
import android.app.ActivityManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.Window
import com.hihonor.android.widget.HwToolbar
import com.hihonor.lens.codescan.R
import com.hihonor.lens.codescan.base.QrcodeResultBaseActivity
import com.hihonor.lens.codescan.databinding.ActivityQrcodeResultRootBinding
import com.hihonor.lens.codescan.qrcode.view.BaseScanView
import com.hihonor.lens.codescan.qrcode.view.ScanViewFactory
import com.hihonor.lens.comp.process.BitmapBundleUtils
import geometry.BitmapUtils2
import util.AccessibilityHelper
import SYLELIA.DeviceUtil2
import SYLELIA.ImmersiveHelper
import SYLELIA.IntentParams
import SYLELIA.ScreenUtil

class QRCodeTextResultActivity : QrcodeResultBaseActivity() {
    private val logTag = LogTagBuilder.build("HonorLens_CodeScan_", "QRCodeTextResultActivity")
    /**
     * Holds the last scene handled. It starts at 1000, the same default parseIntent uses when the
     * intent has no scene, so a first intent with scene 1000 or no scene takes the startScene
     * branch.
     */
    private var scene: Int = 1000
    /**
     * Created by setupSceneView for each new scene; it stays null when the factory has no view for
     * the scene.
     */
    private var resultPresenter: BaseScanView? = null
    private val binding by lazy { ActivityQrcodeResultRootBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before parseIntent so that the presenter finds the restored bitmap in the
        // intent extras.
        restoreBitmapExtra(savedInstanceState)
        if (DeviceUtil2.isPhoneMode() || DeviceUtil2.isFoldScreen()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(binding.getRoot())
        configureWindow()
        setupToolbar(binding.tlToolbar, binding.root)
        parseIntent()
    }

    /**
     * Copies the bitmap saved by onSaveInstanceState into the intent extras under "BitmapBinder".
     * An invalid bitmap, or an intent without extras, leaves the intent unchanged; putExtras
     * writes the edited bundle back into the intent.
     */
    private fun restoreBitmapExtra(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            val bitmap = BitmapBundleUtils.getBitmapBundle(it)
            if (BitmapUtils2.isInvalid(bitmap)) {
                return
            }
            intent.extras?.let { bundle ->
                BitmapBundleUtils.setBitmapBundle(bundle, "BitmapBinder", listOf(bitmap))
                intent.putExtras(bundle)
            }
        }
    }

    private fun parseIntent() {
        // Read before the intent is parsed, so the comparison below can tell whether the scene
        // changed.
        val oldScene = scene
        val intent = intent
        if (intent == null) {
            Logger2.w(logTag, "intent is null")
            finish()
            return
        }
        val intentParams = IntentParams(intent)
        scene = intentParams.getInt("scene", 1000)
        // A changed scene needs a new presenter from the factory, while the same scene reuses the
        // current one. For example, a second intent with scene 1000 after a first with 1000 only
        // re-parses and rebinds.
        if (oldScene != scene) {
            setupSceneView(intentParams)
        } else {
            startScene(intentParams)
        }
        applyTaskDescription(intentParams)
    }

    fun applyTaskDescription(intentParams: IntentParams) {
        // Sets the task title: 20002 uses magic_code and 20003 the shortcut title. The default
        // 20001 and any other value keep the current description.
        when (intentParams.getInt("launch_from_task", 20001)) {
            20002 -> setTaskDescription(
                ActivityManager.TaskDescription(
                    getString(
                        R.string.magic_code
                    )
                )
            )
            20003 -> setTaskDescription(
                ActivityManager.TaskDescription(
                    getString(
                        R.string.shortcut_mode_title
                    )
                )
            )
        }
    }

    fun configureWindow() {
        val window: Window? = window
        if (window != null) {
            ImmersiveHelper.applyImmersive(this)
            DeviceUtil2.adaptWindow(window, this)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            val resources: Resources = resources
            val cardBgColor = R.color.magic_color_bg_cardview
            window.statusBarColor = resources.getColor(cardBgColor)
            // This assignment adds to the flags set above.
            if (DeviceUtil2.needsFullScreenLayout(this)) {
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            if (ScreenUtil.hasNavigationBar(this)) {
                window.navigationBarColor = getColor(cardBgColor)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that parseIntent reads the new extras instead of the
        // launch ones.
        setIntent(intent)
        parseIntent()
    }

    fun setupToolbar(hwToolbar: HwToolbar, rootView: View) {
        hwToolbar.setBackgroundColor(hwToolbar.getResources().getColor(R.color.magic_color_bg_cardview))
        // Must come before getActionBar, which then returns the bar backed by this toolbar.
        setActionBar(hwToolbar)
        val actionBar: ActionBar? = getActionBar()
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowCustomEnabled(false)
            actionBar.setDisplayShowTitleEnabled(true)
        }
        setToolbarTop(hwToolbar)
        // Gives the root view both input focus and accessibility focus once the toolbar is in
        // place.
        requestViewFocus(rootView)
        hwToolbar.setNavigationOnClickListener { finish() }
    }

    fun requestViewFocus(view: View) {
        AccessibilityHelper.setAccessibilityFocus(view, true)
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val presenter = resultPresenter
        if (presenter != null) {
            // Only a non-null bitmap is saved; restoreBitmapExtra reads it back when the activity
            // is recreated.
            presenter.getBitmap()?.let { BitmapBundleUtils.setBitmapBundle(outState, "BitmapBinder", listOf(it)) }
        }
    }

    fun setupSceneView(intentParams: IntentParams) {
        resultPresenter = ScanViewFactory.createView(scene)
        // finish does not end this method, so the calls below use safe calls and are skipped when
        // the factory returned null.
        if (resultPresenter == null) {
            Logger2.w(logTag, "unknown scene $scene")
            finish()
        }
        resultPresenter?.parseIntent(this, intentParams)
        resultPresenter?.attachTo(this, binding.root)
    }

    fun startScene(intentParams: IntentParams) {
        // With no presenter yet, nothing is parsed or bound here.
        val mlkitPresenter = resultPresenter
        if (mlkitPresenter != null) {
            mlkitPresenter.parseIntent(this, intentParams)
            mlkitPresenter.bindData()
            mlkitPresenter.bindListeners(this)
        }
    }
}
