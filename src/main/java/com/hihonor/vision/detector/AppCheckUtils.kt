/*
 * Checks whether a package is installed and whether the running app is the magic voice package
 * signed with the expected certificate. checkAppSigningInfo reads the app's own first signing
 * certificate, hashes it through encryptionSha256 into a hex string, and compares that string with
 * a stored digest.
 */
package com.hihonor.vision.detector

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import java.security.MessageDigest

object AppCheckUtils {


    //魔法语音安装包签名
    private const val MAGIC_VOICE_SIGNING = "483013ce65e1b0e10ad76a2eb80409a2a2b8b35ebe81a33b1f6edd7facbd64dc"

    const val APP_LENS = "com.hihonor.lens"

    private const val APP_MAGIC_VOICE = "com.hihonor.magicvoice"

    private val TAG = VisionServiceDetector::class.java.simpleName

    private fun encryptionSha256(signature: ByteArray): String {
        return try {
            val sha256 = MessageDigest.getInstance("SHA256")
            sha256.reset()
            sha256.update(signature)
            val res = sha256.digest()
            val sb = StringBuilder()
            for (temp in res) {
                // Each digest byte becomes two lowercase hex digits, negatives included, so byte
                // -1 gives ff and a 32-byte SHA-256 digest yields 64 characters.
                sb.append(String.format("%02x", temp))
            }
            sb.toString()
        } catch (e: Exception) {
            Log.i(TAG, "encryptionSha256:$e")
            ""
        }
    }

    fun appIsInstall(context: Context?, pkgName: String) : Boolean {
        try {
            val pkgManager = context?.packageManager?: return false
            // For a package that is not installed, getPackageInfo throws, and the catch turns that
            // into false, as it does for a null context.
            if (pkgManager.getPackageInfo(pkgName, PackageManager.MATCH_ALL) != null) {
                return true
            }
        } catch (e: Exception) {
            Log.i(TAG, "appIsInstall:$e")
        }
        return false
    }

    /**
     * 校验app安装包签名
     * @return 验签成功返回true, 验签失败返回false
     */
    fun checkAppSigningInfo(context: Context?) : Boolean {
        val packageName = context?.packageName?: return false
        // Only the magic voice package can pass, and any other package name returns false without
        // reading signatures.
        when (packageName) {
            APP_MAGIC_VOICE -> {
                val pkgManager = context.packageManager ?: return false
                var appSigningInfo = ""
                val packageInfo = pkgManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                val signatures = packageInfo?.signingInfo?.apkContentsSigners
                if (signatures != null && signatures.isNotEmpty()) {
                    val signatureByte = signatures[0].toByteArray()
                    appSigningInfo = encryptionSha256(signatureByte)
                }
                //验签
                return appSigningInfo == MAGIC_VOICE_SIGNING
            }

            else -> { return false }
        }
    }
}
