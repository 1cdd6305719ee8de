package com.hihonor.lens.statement;

import com.hihonor.docscan.R;

/**
 * How the lens uses each permission it asks for.
 */
public class PermissionUsageActivity extends StatementActivity {
    @Override
    public int getTitleRes() {
        return R.string.statement_permission_usage_title;
    }

    @Override
    public int getTextRes() {
        return R.string.statement_permission_usage_text;
    }
}
