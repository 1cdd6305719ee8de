package com.hihonor.lens.touch;

import android.os.Bundle;

import com.hihonor.lens.archmvp.view.BaseActivity;
import com.hihonor.lens.home.R;

/**
 * Hosts the identify-object result page: the photo from the identify mode (or screen recognition)
 * with the recognized objects and their result card. Started by IdentifyModePresenter with the
 * image in the extras; the extras go unchanged to IdentifyObjectFragment, which finishes this
 * activity when the panel is closed.
 */
public class IdentifyObjectActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        // Extras may be null. They are passed unchanged as arguments to the shown fragment.
        Bundle extras = getIntent().getExtras();
        showFragment(R.id.fragment_view, "IdentifyObjectFragment", extras);
    }
}
