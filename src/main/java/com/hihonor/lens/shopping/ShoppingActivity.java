/*
 * Hosts the shopping screen: on creation it sets the layout, passes the launching intent to
 * CommonIntentParams.fillCommonParams with this activity's name, then shows the fragment
 * registered as ShoppingFragment with the intent's extras.
 */
package com.hihonor.lens.shopping;

import app.channel.CommonIntentParams;

import SYLELIA.IntentParams;

import android.content.Intent;
import android.os.Bundle;

import com.hihonor.lens.archmvp.view.BaseActivity;
import com.hihonor.lens.home.R;

public class ShoppingActivity extends BaseActivity {

public final void reportIntent(Intent intent) {
        CommonIntentParams
                    .fillCommonParams(this, new IntentParams(intent),
                            "ShoppingActivity", "lens");
    }

@Override
public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        reportIntent(getIntent());
        // getExtras returns null when the intent carries none; the value is passed on unchanged.
        Bundle extras = getIntent().getExtras();
        showFragment(R.id.fragment_view, "ShoppingFragment", extras);
    }
}
