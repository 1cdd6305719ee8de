/*
 * Reads a routing type and value from the launching intent, sends the value either to a Wi-Fi
 * connection screen or to a QR code result screen, and then closes itself. onCreate passes the
 * intent to handleRouterIntent, which checks it and calls dispatchRoute. The activity finishes on
 * every path, whether a screen was started or not.
 */
package com.hihonor.lens.activity

import LensLogger.LogTagBuilder
import logging.Logger2
import android.content.Intent
import android.os.Bundle
import com.hihonor.lens.codescan.CodeScanBaseActivity
import com.hihonor.lens.comp.CompManager
import com.hihonor.lens.comp.codescan.IcodeScanComp
import SYLELIA.IntentParams
import wifi.WifiIntentBuilder

class LensRouterActivity : CodeScanBaseActivity() {
    private val logTag = LogTagBuilder.build("HonorLens_CodeScan_", "LensRouterActivity")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleRouterIntent(intent)
    }

    private fun handleRouterIntent(intent: Intent?) {
        if (intent == null) {
            Logger2.w(logTag, "router intent is null")
            finish()
            return
        }
        val intentParams = IntentParams(intent)
        // A missing type defaults to 1001. Only 1002 selects Wi-Fi, so the default and any other
        // type open the QR code result screen.
        val type = intentParams.getInt("router_value_type", 1001)
        val value = intentParams.getString("router_value")
        if (value.isNullOrEmpty()) {
            Logger2.w(logTag, "router value is null or empty")
            finish()
            return
        }
        dispatchRoute(type, value)
        finish()
    }

    fun openQrCodeResult(value: String) {
        // Nothing starts when no IcodeScanComp is present; otherwise its result activity opens
        // with scene 1004 and the raw value.
        CompManager.getFirstComp(IcodeScanComp::class.java).ifPresent { icodeScanComp ->
            startActivity(
                icodeScanComp.getQRCodeResultActivityIntent(
                    this,
                    1004,
                    value,
                    null,
                    null
                )
            )
        }
    }

    fun dispatchRoute(type: Int, value: String) {
        if (type == 1002) {
            jumpToWifiConnect(value)
        } else {
            openQrCodeResult(value)
        }
    }

    fun jumpToWifiConnect(value: String) {
        val intent = WifiIntentBuilder().build(this, value)
        // A null intent from the builder means the value could not be used. That case is only
        // logged, and handleRouterIntent still finishes the activity.
        if (intent != null) {
            startActivity(intent)
        } else {
            Logger2.w(logTag, "jumpToWifiConnect:value is illegal")
        }
    }
}
