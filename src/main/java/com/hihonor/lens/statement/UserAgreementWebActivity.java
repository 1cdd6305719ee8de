package com.hihonor.lens.statement;

import com.hihonor.docscan.R;

/**
 * The user agreement, opened from the magic-text settings.
 */
public class UserAgreementWebActivity extends StatementActivity {
    @Override
    public int getTitleRes() {
        return R.string.statement_user_agreement_title;
    }

    @Override
    public int getTextRes() {
        return R.string.statement_user_agreement_text;
    }
}
