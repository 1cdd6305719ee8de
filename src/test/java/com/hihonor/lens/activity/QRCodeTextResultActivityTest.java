package com.hihonor.lens.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.hihonor.lens.R;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.codescan.IcodeScanComp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The code result page shows the decoded text and copies it; each scene gets its own view. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeTextResultActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private final IcodeScanComp codeScanComp = CompManager.getFirstComp(IcodeScanComp.class).get();

    private QRCodeTextResultActivity open(Intent intent) {
        return Robolectric.buildActivity(QRCodeTextResultActivity.class, intent).setup().get();
    }

    @Test
    public void textIsShownAndCopied() {
        QRCodeTextResultActivity page =
                open(codeScanComp.getQRCodeResultActivityIntent(app, 1004, "hello", null, null));
        TextView text = page.findViewById(R.id.code_value_text);
        assertEquals("hello", text.getText().toString());

        page.findViewById(R.id.copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void sceneChoosesTheViewAndAnUnknownSceneCloses() {
        QRCodeTextResultActivity wifi =
                open(codeScanComp.getWifiConnectActivityIntent(app, "WIFI:S:HomeNet;T:WPA;P:secret123;;"));
        assertEquals("HomeNet", ((TextView) wifi.findViewById(R.id.tv_wifi_name)).getText().toString());
        assertFalse(wifi.isFinishing());

        assertTrue(open(codeScanComp.getQRCodeResultActivityIntent(app, 999, "hello", null, null)).isFinishing());
    }

    @Test
    public void wifiPageShowsTheSecurityKindNotThePassword() {
        QRCodeTextResultActivity wifi =
                open(codeScanComp.getWifiConnectActivityIntent(app, "WIFI:S:HomeNet;T:WPA;P:secret123;;"));
        assertEquals("WPA", ((TextView) wifi.findViewById(R.id.tv_wifi_security)).getText().toString());
    }
}
