/*
 * Displays the network parsed from a scanned Wi-Fi code and runs a flow to connect to it.
 * parseIntent stores the parsed config and start action. inflateView must run before bindData and
 * bindListeners, because both use the lateinit binding. A tap on connect goes through a
 * restriction check, a confirm dialog, a Wi-Fi-enabled check (with an enable prompt if needed),
 * and then the connect attempt. wifiConfig and wifiManager are the shared state along this path.
 */
package com.hihonor.lens.codescan.qrcode.view

import permission.PermissionManager
import toast.ToastBuilder
import dialog.ConfirmDialog
import dialog.ContinueListener
import SYLELIA.IntentParams
import wifi.WifiConfigInfo
import wifi.WifiQrHelper
import wifiutils.RestrictionChecker
import wifiutils.WifiStateUtils
import app.link.LinkUtil
import app.link.DialogBaseInfo2
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.wifi.WifiManager
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.hihonor.lens.codescan.R
import com.hihonor.lens.codescan.databinding.LayoutWifiQuickConnectPortBinding

/**
 * Shows the network read from a scanned Wi-Fi code and lets the user connect to it.
 */
class WifiConnectResultView : BaseScanView() {

    private val tag = "WifiConnectViewImpl"
    private var wifiConfig: WifiConfigInfo? = null

    private var wifiManager: WifiManager? = null

    private lateinit var mViewBinding: LayoutWifiQuickConnectPortBinding

    private var startAction: String = ""

    override fun parseIntent(activity: Activity, safeIntent: IntentParams) {
        // The action comes from a nested bundle and defaults to an empty string. Only the exact
        // value "WLAN" changes what connectWifi does after it succeeds.
        startAction = safeIntent.getBundleExtra("extra_params_bundle").getString("wif_connect_start_action", "")
        val shareWifiCodeValue = safeIntent.getStringExtra("code_value")
        // A missing code value, or an empty Optional from the parser, leaves the config null.
        val hwQuickWifiConfig = shareWifiCodeValue?.let { WifiQrHelper.parseWifiConfig(it).orElse(null) }
        if (hwQuickWifiConfig != null) {
            wifiConfig = hwQuickWifiConfig
        } else {
            // Without a config the screen closes and wifiConfig stays null. bindData's safe calls
            // would then set null text.
            activity.finish()
        }
    }

    override fun bindListeners(activity: Activity) {
        mViewBinding.btnConnect.setOnClickListener {
            checkRestrictionAndConnect(activity)
        }
    }

    private fun enableWifiAndConnect(activity: Activity) {
        // Only reached through checkWifiEnabled, so the manager is already set. The connect
        // attempt runs right after the enable request, without waiting for a state change.
        wifiManager?.isWifiEnabled = true
        connectWifi(activity)
    }

    private fun connectWifi(activity: Activity) {
        val connectResult = WifiStateUtils.connect(
                WifiStateUtils.createConfiguration(wifiConfig))
        // A connect result of 0 or 1 counts as success. Any other value shows the failure toast
        // and keeps the screen open, so the user can retry.
        if (connectResult == 0 ||
                connectResult == 1) {
            // When started with "WLAN", the activity finishes without opening the settings page.
            if (TextUtils.equals("WLAN", startAction)) {
                // no need fly to wifi setting page
                activity.finish()

                PermissionManager.getInstance().checkPermissions()

            } else {
                // Every other start action, including the empty default, opens the system Wi-Fi
                // settings and then finishes.
                activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                activity.finish()
            }
        } else {
            ToastBuilder(activity).show(activity.getString(R.string.wifi_disabled_wifi_failure), Toast.LENGTH_LONG)
        }
    }

    private fun checkWifiEnabled(activity: Activity) {
        if (wifiManager == null) {
            // The manager is looked up once from the application context and cached.
            // enableWifiAndConnect reuses it later.
            wifiManager = activity.application.getSystemService(Context.WIFI_SERVICE) as WifiManager
        }
        if (wifiManager?.isWifiEnabled == true) {
            connectWifi(activity)
        } else {
            showOpenWlanDialog(activity)
        }
    }

    override fun inflateView(activity: Activity): View {
        mViewBinding = LayoutWifiQuickConnectPortBinding.inflate(activity.layoutInflater)
        return mViewBinding.root
    }

    private fun checkRestrictionAndConnect(activity: Activity) {
        val isRestriction = RestrictionChecker.isRestricted(activity)
        // A restricted device gets a toast and returns before any dialog appears.
        if (isRestriction) {
            ToastBuilder(activity).show(activity.getString(R.string.restriction_change_wifi),
                    Toast.LENGTH_LONG)
            return
        }
        val alertDialog = ConfirmDialog(activity)
        // The Wi-Fi check runs only after the user chooses to continue in the confirm dialog.
        alertDialog.show(activity, object : ContinueListener {
            override fun onContinue() {
                checkWifiEnabled(activity)
            }
        })
    }

    override fun bindData() {
        mViewBinding.tvWifiName.setText(wifiConfig?.getSsid())
        mViewBinding.tvWifiSecurity.setText(wifiConfig?.getEncryption())
    }

    private fun showOpenWlanDialog(activity: Activity) {
        val dialogBaseInfo = DialogBaseInfo2()
        dialogBaseInfo.title = ""
        dialogBaseInfo.message = activity.getString(R.string.prompt_reason_of_open_wlan)
        dialogBaseInfo.positive = activity.getString(R.string.button_open_wlan)
        dialogBaseInfo.negative = activity.getString(R.string.button_scan_cancel)
        dialogBaseInfo.listenerPositive = DialogInterface.OnClickListener { _, _ -> // enable wlan
            enableWifiAndConnect(activity)
        }
        // The negative button and cancel both do nothing, so dismissing the prompt leaves the
        // result screen as it was.
        dialogBaseInfo.listenerNegative = DialogInterface.OnClickListener { _, _ -> }
        dialogBaseInfo.listenerCancel = DialogInterface.OnCancelListener {
        }
        LinkUtil.showDialog(activity, dialogBaseInfo)
    }

}
