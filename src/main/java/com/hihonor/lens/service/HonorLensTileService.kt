/*
 * Provides the Quick Settings tile that opens Honor Lens: a tap calls startScan, which builds a
 * launch Intent and asks the system to start it and collapse the panel. Outside China the Intent
 * opens HonorLensActivity straight in QR-code mode. In China it comes from the first registered
 * IHomeComp, and if none is present nothing is launched. Either Intent gets the control-center
 * channel and calling-package extras before it is started.
 */
package com.hihonor.lens.service

import LensLogger.LogTagBuilder
import logging.Logger2
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.service.quicksettings.TileService
import app.channel.CommonIntentParams
import app.channel.ChannelType
import com.hihonor.lens.activity.HonorLensActivity
import com.hihonor.lens.comp.CompManager
import com.hihonor.lens.comp.home.IHomeComp
import com.hihonor.lens.comp.utils.ConstantValue
import SYLELIA.IntentParams
import common.RegionChecker

/**
 * 负责Honor Lens的入口Tile
 *
 */
class HonorLensTileService : TileService() {
    override fun onBind(intent: Intent?): IBinder? {
        Logger2.i(TAG, "onBind")
        // A RuntimeException from the base bind is logged and turned into a null binder, so the
        // system gets no tile binding instead of the service crashing.
        return try {
            super.onBind(intent)
        } catch (e: RuntimeException) {
            Logger2.w(TAG, "onBind found exception")
            null
        }
    }

    override fun onTileAdded() {
        Logger2.i(TAG, "onTileAdded")
        super.onTileAdded()
    }

    override fun onClick() {
        super.onClick()
        Logger2.i(TAG, "onClick, status: ${qsTile?.state}")
        startScan()
    }

    fun startScan() {
        Logger2.i(TAG, "startScanMode")
        this.apply {
            var homeIntent: Intent? = null
            // homeIntent stays null unless one branch sets it, and the launch block below is
            // skipped while it is null.
            if (RegionChecker.isNotChinaRegion()) {
                // 1. 直接进入二维码扫描
                homeIntent = Intent(this, HonorLensActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    action = ConstantValue.QRCODE_MODE_ACTION
                }
            } else {
                // 2. 由首页组件提供跳转Intent
                CompManager.getFirstComp(IHomeComp::class.java).ifPresent { comp ->
                    homeIntent = comp.getHomeActivityIntent(this)
                    homeIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            // 跳转
            homeIntent?.let {
                val bundle = Bundle()
                bundle.putString("channel", ChannelType.CONTROL_CENTER.getName())
                bundle.putString(
                    "outer_calling_pkg", CommonIntentParams.resolveCallingPackage(this, IntentParams(Intent())),
                )
                it.putExtras(bundle)
                // From API 34 the activity is started through an immutable PendingIntent, and
                // older versions pass the Intent directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // API34需要使用pendingIntent
                    val pendingIntent = PendingIntent.getActivities(
                        this,
                        0,
                        arrayOf(it),
                        PendingIntent.FLAG_IMMUTABLE,
                    )
                    startActivityAndCollapse(pendingIntent)
                } else {
                    startActivityAndCollapse(it)
                }
            }
        }
    }

    companion object {
        val TAG: String = LogTagBuilder.build("HonorLens_CodeScan_", "HonorLensTileService")
    }
}
