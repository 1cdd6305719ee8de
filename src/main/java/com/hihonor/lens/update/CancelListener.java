/*
 * Dialog callback for the update dialog. On cancel, it lets the base UpdateCallback handle the
 * event first. It then records the cancel time and the offered version through saveUpdateSwitch,
 * and isUpdateSuppressed later compares against that version.
 */
package com.hihonor.lens.update;

import api.UpdateCallback;
import api.UpdateResult;

import android.app.Activity;
import android.app.Dialog;

public class CancelListener extends UpdateCallback {
    private final UpdateResult updateResult;
    private final Activity activity;
    private final UpdateBusiness outer;

    public CancelListener(UpdateBusiness updateBusiness, Activity activity, UpdateResult updateResult) {
        outer = updateBusiness;
        this.activity = activity;
        this.updateResult = updateResult;
    }

    @Override
    public void onCancel(Dialog dialog) {
        super.onCancel(dialog);
        outer.saveUpdateSwitch(activity, System.currentTimeMillis(), updateResult.getVersion());
    }
}
