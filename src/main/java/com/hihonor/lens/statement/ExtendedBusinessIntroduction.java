package com.hihonor.lens.statement;

import com.hihonor.docscan.R;

/**
 * The notice on the extended services the lens offers.
 */
public class ExtendedBusinessIntroduction extends StatementActivity {
    @Override
    public int getTitleRes() {
        return R.string.statement_extended_business_title;
    }

    @Override
    public int getTextRes() {
        return R.string.statement_extended_business_text;
    }
}
