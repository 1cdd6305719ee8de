/*
 * Supplies the privacy title and text that StatementActivity's onCreate shows;
 * PrivacyStatementWebActivity returns the same two resources.
 */
package com.hihonor.lens.statement;

import com.hihonor.docscan.R;

/**
 * The privacy statement of the lens.
 */
public class LensPrivacyStatementActivity extends StatementActivity {
    @Override
    public int getTitleRes() {
        return R.string.statement_privacy_title;
    }

    @Override
    public int getTextRes() {
        return R.string.privacy_statement_content;
    }
}
