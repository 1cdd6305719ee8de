/*
 * Hosts the text-extraction screen. After setting the layout, it wraps the launching intent in
 * IntentParams and fills the common parameters into it. It then shows the fragment tagged
 * TextExtractFragment with the resulting bundle. With no intent, no fragment is shown.
 */
package com.hihonor.lens.textextract;

import app.channel.CommonIntentParams;

import SYLELIA.IntentParams;

import host.FragmentHost;

import android.content.Intent;
import android.os.Bundle;

import com.hihonor.lens.archmvp.view.BaseActivity;
import com.hihonor.magictext.R;

public class TextExtractActivity extends BaseActivity implements FragmentHost {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_extract_layout);
        Intent intent = getIntent();
        if (intent != null) {
            IntentParams intentParams = new IntentParams(intent);
            //填充Activity进来的基础数据
            CommonIntentParams.fillCommonParams(this, intentParams, "TextExtractActivity", "lens2");

            showFragment("TextExtractFragment", intentParams.getBundle());
        }
    }

    @Override
    public void showFragment(String tag, Bundle arguments) {
        // Every request is placed in the one container of this layout.
        showFragment(R.id.text_extract_activity, tag, arguments);
    }
}
