/*
 * Checks how ChannelType.parseChannel names the channel of a caller's intent, and how
 * VersionUtils.parseVersionCode turns a version name into a number. An explicit channel extra is
 * passed through, and a missing one gives null. The caller's package, the share stream extra and
 * the number of modes the caller offers also pick the channel.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import SYLELIA.IntentParams;
import SYLELIA.VersionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The intent-parameter rules every entry rests on: which channel a caller's intent stands for. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTypeTest {
    @Test
    public void channelComesFromTheExtraOrFromWhoCalledAndHow() {
        assertEquals("quickSetting", parse(new Intent().putExtra("channel", "quickSetting")));
        assertNull(parse(new Intent()));

        // A notepad caller offering the table mode maps to the same channel as the "notepadcard"
        // extra.
        Intent notepadTable = new Intent().putExtra("outer_calling_pkg", "com.hihonor.notepad")
            .putStringArrayListExtra("supportModeList", new ArrayList<>(Arrays.asList("TableExtractModePage")));
        assertEquals("notepadAddBtn", parse(notepadTable));
        assertEquals("notepadAddBtn", parse(new Intent().putExtra("channel", "notepadcard")));
        assertEquals("systemShare", parse(new Intent().putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///a.jpg"))));
        assertEquals("hnoffice", parse(new Intent().putExtra("outer_calling_pkg", "com.hihonor.hnoffice")));

        Intent crossDevice = new Intent().putExtra("channel", "CrossDeviceServiceShare");
        assertEquals("CrossDeviceServiceShare", parse(crossDevice));
        // The same intent is reused, and each putStringArrayListExtra replaces the earlier mode
        // list: one mode gives the single entry and two modes give the unified entry.
        crossDevice.putStringArrayListExtra("supportModeList", new ArrayList<>(Arrays.asList("DocScanModePage")));
        assertEquals("CrossDeviceShareSingleEntry", parse(crossDevice));
        crossDevice.putStringArrayListExtra("supportModeList",
            new ArrayList<>(Arrays.asList("DocScanModePage", "TextExtractModePage")));
        assertEquals("CrossDeviceShareUnifiedEntry", parse(crossDevice));
    }

    @Test
    public void versionNamesBecomeComparableCodes() {
        // Each part after the first is padded to three digits, so 1, 010, 024 and 100 give
        // 1010024100.
        assertEquals(1010024100, VersionUtils.parseVersionCode("1.10.24.100"));
        assertEquals(1, VersionUtils.parseVersionCode(""));
        // too long for an int: the code falls back to 1
        assertEquals(1, VersionUtils.parseVersionCode("10.100.100.100"));
    }

    /**
     * Wraps the intent in IntentParams, which is the form parseChannel reads.
     */
    private static String parse(Intent intent) {
        return ChannelType.parseChannel(new IntentParams(intent));
    }
}
