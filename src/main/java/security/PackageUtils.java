/*
 * Decides whether a calling package may use the code-scan service. isPackageAllowed checks the
 * allow-list first, then, only when a signature is pinned for the package, compares that pin with
 * the SHA-256 hex digest getSigningDigest computes from the installed package's first signing
 * certificate. normalize lets pins written with colons or lowercase letters match.
 */
package security;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.text.TextUtils;

import com.hihonor.lens.codescan.manager.AccessLensServiceManager;
import com.hihonor.lens.codescan.manager.SignInfoManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Decides which apps may use the code-scan service: the package must be on the allow-list
 * (AccessLensServiceManager) and, where a signature is pinned for it (SignInfoManager), be signed
 * with that certificate.
 */
public final class PackageUtils {
    private static final String TAG = LogTagBuilder.build("HonorLens_CodeScan_", "PackageUtils");

    private PackageUtils() {
    }

    public static boolean isPackageAllowed(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (!AccessLensServiceManager.getInstance(context).isAllowedPackage(packageName)) {
            Logger2.info(TAG, "not on the allow-list: " + packageName);
            return false;
        }
        String pinned = SignInfoManager.getInstance(context).getSignature(packageName);
        // A package on the allow-list with no pinned signature passes on the list alone.
        if (TextUtils.isEmpty(pinned)) {
            return true;
        }
        return normalize(pinned).equals(normalize(getSigningDigest(context, packageName)));
    }

    /**
     * @return the packages of the uid; empty when it has none
     */
    public static List<String> getPackagesForUid(Context context, int uid) {
        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        // Copied into an ArrayList so callers get a list they can change, and an empty one rather
        // than null when the uid has no packages.
        return packages == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(packages));
    }

    /**
     * @return SHA-256 of the package's first signing certificate in hex, or "" when unknown
     */
    @SuppressWarnings("deprecation")
    public static String getSigningDigest(Context context, String packageName) {
        try {
            // Both flags are requested so signingInfo is used where present and the older
            // signatures array serves as a fallback.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES | PackageManager.GET_SIGNATURES);
            Signature[] signatures = null;
            SigningInfo signingInfo = info.signingInfo;
            if (signingInfo != null) {
                signatures = signingInfo.getApkContentsSigners();
            }
            if (signatures == null || signatures.length == 0) {
                signatures = info.signatures;
            }
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first signer is hashed; SHA-256 gives 32 bytes, so the hex text is 64
            // characters.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Byte 0x0A becomes "0A" and a negative byte such as -1 becomes "FF"; Locale.ROOT
                // keeps the output independent of the device locale.
                hex.append(String.format(Locale.ROOT, "%02X", b));
            }
            return hex.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * "ab:cd" becomes "ABCD".
     */
    private static String normalize(String digest) {
        return digest.replace(":", "").toUpperCase(Locale.ROOT);
    }
}
