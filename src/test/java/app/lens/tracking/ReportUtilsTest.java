package app.lens.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import android.util.Base64;

import app.device.Event;
import app.device.KeyManager;

import com.hihonor.hianalytics.event.tasks.ReportCacheTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** J37: a page's analytics report goes through the analytics SDK and, with no upload server set, stays cached. */
@RunWith(RobolectricTestRunner.class)
public class ReportUtilsTest {
    @Test
    public void shutterReportIsCachedWithItsFields() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class, new Intent()).get();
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
