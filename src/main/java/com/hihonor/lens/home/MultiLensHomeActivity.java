package com.hihonor.lens.home;

import android.content.Intent;

public class MultiLensHomeActivity extends LensHomeActivity {
    // Skipped when launched from the camera "more modes" channel
    @Override
    public void handleDefaultEntry() {
        Intent intent = getIntent();
        // Launches whose "channel" extra is "cameramoremode" skip the default entry. A null intent
        // or any other channel keeps the parent behavior.
        if (intent != null && "cameramoremode".equals(intent.getStringExtra("channel"))) {
            return;
        }
        super.handleDefaultEntry();
    }
}
