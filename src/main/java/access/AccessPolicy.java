package access;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.text.TextUtils;

import com.hihonor.mmsearch.model.manager.DataManager;

import common.FileHashUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Which apps may use the media search backend. An app is allowed when the authorize table of the
 * search database holds a row with its package name whose auth value is the SHA-256 (lowercase
 * hex) of one of the app's signing certificates, so a look-alike package with another key is
 * refused. The row's priority orders the analysis of the app's media, and the package name is
 * also the prefix of the app's transmitted files.
 */
public class AccessPolicy {
    private static final AccessPolicy INSTANCE = new AccessPolicy();

    private AccessPolicy() {
    }

    public static AccessPolicy getInstance() {
        return INSTANCE;
    }

    /**
     * Static form of {@link #isAllowed(Context, String)}.
     */
    public static boolean isAccessAllow(Context context, String packageName) {
        return INSTANCE.isAllowed(context, packageName);
    }

    /**
     * @param context any context
     * @param pkg calling package
     * @return true when an authorize row names the package with one of its signing certificates
     */
    public boolean isAllowed(Context context, String pkg) {
        if (context == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        List<String> auths = new ArrayList<>();
        for (String[] row : readRows(context)) {
            if (pkg.equals(row[1])) {
                auths.add(row[0]);
            }
        }
        if (auths.isEmpty()) {
            return false;
        }
        for (String certHash : signingCertHashes(context, pkg)) {
            if (auths.contains(certHash)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the media dir (file name prefix) of an allowed package, empty otherwise
     */
    public Optional<String> findPackageDir(Context context, String pkg) {
        return isAllowed(context, pkg) ? Optional.of(pkg) : Optional.empty();
    }

    /**
     * @param authorize an authorize value as the search rows hold it: the package name, or the
     *     auth hash of an authorize row
     * @return the package behind it, empty when no authorize row matches
     */
    public Optional<String> findPackageName(Context context, String authorize) {
        if (context == null || TextUtils.isEmpty(authorize)) {
            return Optional.empty();
        }
        for (String[] row : readRows(context)) {
            if (authorize.equals(row[1]) || authorize.equals(row[0])) {
                return Optional.of(row[1]);
            }
        }
        return Optional.empty();
    }

    /**
     * @return package name to priority; for a package with several rows the lowest value wins
     */
    public Map<String, Integer> getPriorityMap(Context context) {
        Map<String, Integer> priorities = new HashMap<>();
        if (context == null) {
            return priorities;
        }
        for (String[] row : readRows(context)) {
            int priority = Integer.parseInt(row[2]);
            priorities.merge(row[1], priority, Math::min);
        }
        return priorities;
    }

    /**
     * @return rows of {auth, pkg, priority}
     */
    private List<String[]> readRows(Context context) {
        List<String[]> rows = new ArrayList<>();
        try (Cursor cursor = DataManager.getInstance(context)
                .query("SELECT auth, pkg, priority FROM authorize", null)) {
            while (cursor.moveToNext()) {
                rows.add(new String[] {cursor.getString(0), cursor.getString(1),
                        String.valueOf(cursor.getInt(2))});
            }
        }
        return rows;
    }

    @SuppressWarnings("deprecation")
    private List<String> signingCertHashes(Context context, String pkg) {
        List<String> hashes = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg,
                    PackageManager.GET_SIGNATURES | PackageManager.GET_SIGNING_CERTIFICATES);
            List<Signature> signatures = new ArrayList<>();
            if (info.signingInfo != null && info.signingInfo.getApkContentsSigners() != null) {
                signatures.addAll(List.of(info.signingInfo.getApkContentsSigners()));
            }
            if (info.signatures != null) {
                signatures.addAll(List.of(info.signatures));
            }
            for (Signature signature : signatures) {
                MessageDigest digest = FileHashUtils.newDigest();
                hashes.add(FileHashUtils.toHexString(digest.digest(signature.toByteArray())));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            // an unknown package has no certificate and is refused
        }
        return hashes;
    }
}
