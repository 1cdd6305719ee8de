/*
 * Pairs an int jump type with an Intent, and both can be replaced after construction.
 */
package com.hihonor.lens.comp.codescan.beans;

import android.content.Intent;

public class CloudRuleResult {
    private int jumpToAppType;

    private Intent intent;

    public CloudRuleResult(int jumpToAppType, Intent intent) {
        this.jumpToAppType = jumpToAppType;
        this.intent = intent;
    }

    /**
     * Only -1 marks "no result". A jump type of 0 or any other value counts as a result, even when
     * the Intent is null.
     */
    public boolean hasResult() {
        return jumpToAppType != -1;
    }

    public int getJumpToAppType() {
        return jumpToAppType;
    }

    public void setJumpToAppType(int jumpToAppType) {
        this.jumpToAppType = jumpToAppType;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
