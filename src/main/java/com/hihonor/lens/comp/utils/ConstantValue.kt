/*
 * Holds the Intent action the tile sets to open Lens directly in QR-code scanning.
 */
package com.hihonor.lens.comp.utils

object ConstantValue {
    const val QRCODE_MODE_ACTION = "com.hihonor.lens.action.QRCODE"
}
