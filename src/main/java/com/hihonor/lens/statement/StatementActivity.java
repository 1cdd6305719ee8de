package com.hihonor.lens.statement;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A legal statement page: the statement's title in the action bar and its text in a scrolling
 * view. Each statement the consent and about pages open is one subclass.
 */
public abstract class StatementActivity extends Activity {
    public TextView statementText;

    /**
     * @return string resource of the page title
     */
    public abstract int getTitleRes();

    /**
     * @return string resource of the statement text
     */
    public abstract int getTextRes();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getTitleRes());
        statementText = new TextView(this);
        int padding = Math.round(24 * getResources().getDisplayMetrics().density);
        statementText.setPadding(padding, padding, padding, padding);
        statementText.setText(getTextRes());
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(statementText);
        setContentView(scrollView);
    }
}
