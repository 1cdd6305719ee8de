package app.lens.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import android.util.Base64;

import app.device.Event;
import app.device.KeyManager;

import com.hihonor.hianalytics.collector.AnalyticsCollectorServer;
import com.hihonor.hianalytics.event.tasks.ReportCacheTask;
import com.hihonor.lens.R;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import prefs.MagicTextSettings;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** A page's analytics report goes through the analytics SDK to the collector, and stays cached with the experience switch off. */
@RunWith(RobolectricTestRunner.class)
public class ReportUtilsTest {
    @Test
    public void shutterReportIsCachedWithItsFieldsWhileTheSwitchIsOff() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class, new Intent()).get();
        MagicTextSettings.setExperienceState(activity, 0);
        ReportUtils.reportShutterSubmit(activity, "", 2);
        List<Event> cached = new ArrayList<>();
        for (int i = 0; i < 500 && cached.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            // other tests of this JVM may have left events of their own in the cache
            ReportCacheTask.takeCached("lens_tag", "oper").stream()
                    .filter(event -> "clkShutterSubmitBtn".equals(event.getEventId())).forEach(cached::add);
        }
        assertEquals(1, cached.size());
        assertEquals("clkShutterSubmitBtn", cached.get(0).getEventId());
        String content = decrypt(cached.get(0).getContent());
        // an empty tab reports business "non"; the missing pageName is left out
        assertTrue(content, content.contains("\"business\":\"non\""));
        assertFalse(content, content.contains("pageName"));
        assertTrue(content, content.contains("\"picCount\":2"));
    }

    @Test
    public void shutterReportReachesTheCollectorWithTheSwitchOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class, new Intent()).get();
        MagicTextSettings.setExperienceState(activity, 1);
        AnalyticsCollectorServer collector = AnalyticsCollectorServer.start(activity.getString(R.string.analytics_collect_url));
        try {
            ReportUtils.reportShutterSubmit(activity, "", 3);
            JSONObject event = null;
            for (int i = 0; i < 500 && event == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
                for (JSONObject batch : collector.getBatches()) {
                    JSONArray events = batch.getJSONArray("events");
                    for (int j = 0; j < events.length(); j++) {
                        if ("clkShutterSubmitBtn".equals(events.getJSONObject(j).optString("eventId"))) {
                            event = events.getJSONObject(j);
                        }
                    }
                }
            }
            assertNotNull("the report reaches the collector", event);
            assertTrue(decrypt(event.getString("content")).contains("\"picCount\":3"));
        } finally {
            collector.stop();
        }
    }

    /** Events are stored AES-GCM encrypted under the SDK key: Base64 of a 12-byte iv and the cipher text. */
    private static String decrypt(String stored) throws Exception {
        byte[] data = Base64.decode(stored, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(Base64.decode(KeyManager.getInstance().getKey(), Base64.NO_WRAP), "AES"),
                new GCMParameterSpec(128, data, 0, 12));
        return new String(cipher.doFinal(Arrays.copyOfRange(data, 12, data.length)), StandardCharsets.UTF_8);
    }
}
