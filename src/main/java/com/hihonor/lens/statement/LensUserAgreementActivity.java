/*
 * Gives StatementActivity's onCreate the user agreement title and text; UserAgreementWebActivity
 * returns these same two resources too.
 */
package com.hihonor.lens.statement;

import com.hihonor.docscan.R;

/**
 * The user agreement of the lens.
 */
public class LensUserAgreementActivity extends StatementActivity {
    @Override
    public int getTitleRes() {
        return R.string.statement_user_agreement_title;
    }

    @Override
    public int getTextRes() {
        return R.string.statement_user_agreement_text;
    }
}
