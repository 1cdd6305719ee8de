package com.hihonor.lens.codescan.qrcode.json;

import java.util.ArrayList;

/**
 * A rule group as the cloud rule file holds it: the list of rules under "ruleList".
 */
public class GroupInfo {
    private ArrayList<CloudRule> ruleList;

    public ArrayList<CloudRule> getRuleList() {
        return ruleList;
    }
}
