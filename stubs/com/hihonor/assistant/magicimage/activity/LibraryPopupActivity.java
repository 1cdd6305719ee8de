package com.hihonor.assistant.magicimage.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Stand-in for the assistant app's entity popup (com.hihonor.assistant/.magicimage.activity.LibraryPopupActivity,
 * in the assistant app, not in this app), which a tapped magic-text bubble opens. It shows the entity's
 * text it is handed ("text") over the services the brain ranked for it ("serviceList").
 */
public class LibraryPopupActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setTextSize(20);
        view.setPadding(48, 48, 48, 48);
        ArrayList<String> services = getIntent().getStringArrayListExtra("serviceList");
        String text = getIntent().getStringExtra("text");
        view.setText(services == null ? text : text + "\n" + TextUtils.join(" | ", services));
        setContentView(view);
    }
}
