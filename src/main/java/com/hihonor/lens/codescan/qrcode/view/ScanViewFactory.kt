/*
 * Maps a numeric view type to a new scan result view on every call. Any unlisted type gives null,
 * which callers must handle.
 */
package com.hihonor.lens.codescan.qrcode.view

object ScanViewFactory {
    fun createView(viewType: Int): BaseScanView? {
        return when (viewType) {
            1001 -> ScreenRecognitionResultView()
            1002 -> SelectPictureResultView()
            1003 -> WifiConnectResultView()
            1004 -> ScanMsgCopyView()
            1005 -> MaliceUrlSafetyHintResultView()
            else -> null
        }
    }
}
