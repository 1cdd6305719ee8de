package com.hihonor.lens.statement;

import com.hihonor.docscan.R;

/**
 * The privacy statement, opened from the magic-text settings.
 */
public class PrivacyStatementWebActivity extends StatementActivity {
    @Override
    public int getTitleRes() {
        return R.string.statement_privacy_title;
    }

    @Override
    public int getTextRes() {
        return R.string.privacy_statement_content;
    }
}
