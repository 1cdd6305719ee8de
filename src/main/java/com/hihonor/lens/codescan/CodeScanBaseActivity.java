package com.hihonor.lens.codescan;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the code-scan activities (the lite scan page, the result router and the result
 * pages): a FragmentActivity, so that they can host fragments, the agreement check and the
 * camera lifecycle.
 */
public abstract class CodeScanBaseActivity extends FragmentActivity {
}
