/*
 * Supplies the open-source title and text resources, which StatementActivity's onCreate puts in
 * the action bar and a scroll view.
 */
package com.hihonor.lens.statement;

import com.hihonor.docscan.R;

/**
 * The open-source software notice.
 */
public class OpenSourceLicenseActivity extends StatementActivity {
    @Override
    public int getTitleRes() {
        return R.string.statement_open_source_title;
    }

    @Override
    public int getTextRes() {
        return R.string.statement_open_source_text;
    }
}
