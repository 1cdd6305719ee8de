package infohandler;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.hihonor.lens.codescan.qrcode.entities.CodeScanInfo;
import com.hihonor.lens.codescan.qrcode.entities.UriInfo;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.codescan.QrCodeZenriLinComp;
import com.hihonor.lens.comp.codescan.beans.CloudRuleResult;

/**
 * Finds the app a scanned link or text opens by the cloud routing rules (QrCodeZenriLinComp).
 */
public class InfoHandler {
    private final Context context;

    private final CodeScanInfo codeScanInfo;

    public InfoHandler(Context context, CodeScanInfo codeScanInfo) {
        this.context = context;
        this.codeScanInfo = codeScanInfo;
    }

    /**
     * Runs a database lookup, so callers use a worker thread.
     *
     * @return the intent of the matching rule, or null when no rule matches
     */
    @Nullable
    public Intent getIntent() {
        if (context == null || !(codeScanInfo instanceof UriInfo)) {
            return null;
        }
        String value = ((UriInfo) codeScanInfo).getUri();
        if (value == null || value.isEmpty()) {
            return null;
        }
        QrCodeZenriLinComp ruleComp = CompManager.getFirstComp(QrCodeZenriLinComp.class).orElse(null);
        if (ruleComp == null) {
            return null;
        }
        CloudRuleResult result = ruleComp.getCloudInfoHandler(context).startByRuleTable(context, value);
        if (result == null || !result.hasResult() || result.getIntent() == null) {
            return null;
        }
        Intent intent = result.getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
