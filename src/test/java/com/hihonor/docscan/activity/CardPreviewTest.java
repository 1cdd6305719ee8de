/*
 * Drives the card-scan screens of the document scanner under Robolectric, with the user agreement
 * accepted before each test. The first test hands PreviewCardActivity two card sides as if the
 * notepad called it, adds the default watermark and saves. It then checks result 2001, the
 * watermark text, card type 1 and two non-empty files. Those files are written through
 * NotepadScanProvider, which is registered under the notepad's scan authority and hands out file
 * URIs in a cache folder. The second test taps a row in MoreCardActivity, expects a detect request
 * for card type 7, and expects back to return 2001 with no data.
 */
package com.hihonor.docscan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.docscan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;

import prefs.MagicTextSettings;

/** J16: an ID card scanned for the notepad is composed and written into notepad's files; result 2001 with its watermark. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowUnseekableOs.class)
public class CardPreviewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void acceptAgreement() {
        // Set before every test so the screens open without asking for the agreement first.
        MagicTextSettings.setAgreementAccepted(context, true);
    }

    @Test
    public void savedCardIsWrittenForTheNotepadAndReturned() throws Exception {
        // Calls to the notepad's scan authority now reach NotepadScanProvider, which decides where
        // the saved sides are written.
        Robolectric.setupContentProvider(NotepadScanProvider.class, "com.hihonor.notepad.scan.provider");
        ArrayList<Uri> sides = new ArrayList<>();
        // The two sides get different paper colours, so they are two distinct images.
        sides.add(ThirdPreviewTest.page(context, "front.jpg", Color.WHITE));
        sides.add(ThirdPreviewTest.page(context, "back.jpg", Color.LTGRAY));
        Intent intent = new Intent(context, PreviewCardActivity.class);
        intent.putParcelableArrayListExtra("key_scan_uri_list", sides);
        intent.putExtra("key_card_type", 1);
        intent.putExtra("outer_calling_pkg", "com.hihonor.notepad");
        // The document engine is opened before the activity starts, as the scan page would open
        // it.
        ThirdPreviewTest.openDocumentEngine(context);
        PreviewCardActivity activity = Robolectric.buildActivity(PreviewCardActivity.class, intent).setup().get();
        // Waits until the card pager is visible, that is, until the sides are loaded.
        ThirdPreviewTest.waitFor(() -> activity.findViewById(R.id.card_pager).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.add_wm_bg).performClick();
        AlertDialog watermark = ShadowAlertDialog.getLatestAlertDialog();
        watermark.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog must be closed before saving, so the watermark applies to what is saved.
        ThirdPreviewTest.waitFor(() -> !watermark.isShowing());
        activity.findViewById(R.id.head_save).performClick();
        // Saving finishes the activity, so waiting for isFinishing waits for the save to end.
        ThirdPreviewTest.waitFor(activity::isFinishing);

        assertEquals(2001, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The returned watermark text must equal the dialog's default content string, since the
        // dialog was confirmed unchanged.
        assertEquals(activity.getString(R.string.cardscan_watermark_dialog_content),
                result.getStringExtra("waterMarkContent"));
        assertEquals(1, result.getIntExtra("key_card_type", 0));
        ArrayList<Uri> written = result.getParcelableArrayListExtra("key_remote_uri_list");
        assertEquals(2, written.size());
        for (Uri uri : written) {
            // The URIs are file URIs made by the provider, so getPath names a real file that must
            // be non-empty.
            assertTrue(new File(uri.getPath()).length() > 0);
        }
    }

    @Test
    public void moreCardRowStartsCardScanAndBackReturnsNoCard() {
        MoreCardActivity activity = Robolectric.buildActivity(MoreCardActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.more_card_recycler_view);
        // A RecyclerView creates its row views only during layout; without measure and layout the
        // lookup of position 1 would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // Position 1 is the second row of the list.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.hihonor.docscan.action.DETECT", scan.getAction());
        assertEquals(7, scan.getIntExtra("key_card_type", 0));

        // Going back without picking a card must still set result 2001, but with no result intent.
        activity.onBackPressed();
        assertEquals(2001, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    /**
     * The notepad's scan provider: grants as many file URIs in its own folder as are asked for, and names the file
     * that takes a scan's result.
     */
    public static class NotepadScanProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The folder is created on first use; assertTrue fails the test if it cannot be made.
            File dir = new File(getContext().getCacheDir(), "notepad");
            assertTrue(dir.isDirectory() || dir.mkdirs());
            Bundle result = new Bundle();
            // getContentUri answers with the file URI of scan.json in the folder, under
            // key_doc_result.
            if ("getContentUri".equals(method)) {
                result.putString("key_doc_result", Uri.fromFile(new File(dir, "scan.json")).toString());
                return result;
            }
            // Any method other than the two handled here fails the test.
            assertEquals("methodGetGrantedUri", method);
            StringBuilder names = new StringBuilder();
            // Twice as many names as the count asked for; for a count of 2 this gives
            // note0.jpg;note1.jpg;note2.jpg;note3.jpg.
            for (int i = 0; i < extras.getInt("count") * 2; i++) {
                names.append(i == 0 ? "" : ";").append("note").append(i).append(".jpg");
            }
            // The prefix ends in a slash, so prefix plus one name is a full file URI.
            result.putString("key_uri_prefix", Uri.fromFile(dir) + "/");
            result.putString("key_uri_file_name_s", names.toString());
            // The split symbol is the same semicolon used to join the names.
            result.putString("key_split_symbol", ";");
            return result;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // This and the remaining operations do nothing and return null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
