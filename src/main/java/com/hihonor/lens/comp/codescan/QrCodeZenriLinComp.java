/*
 * Supplies a CloudInfoHandler for a Context. Its startByRuleTable turns a decoded result string
 * into a CloudRuleResult.
 */
package com.hihonor.lens.comp.codescan;

import android.content.Context;

import com.hihonor.lens.comp.Icomp;
import com.hihonor.lens.comp.codescan.beans.CloudRuleResult;

public interface QrCodeZenriLinComp extends Icomp {
    CloudInfoHandler getCloudInfoHandler(Context context);


    interface CloudInfoHandler {
        CloudRuleResult startByRuleTable(Context context, String resultString);
    }
}
