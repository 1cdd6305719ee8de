package com.hihonor.docscan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.docscan.R;
import com.hihonor.notepad.NotepadScanProvider;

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

/** An ID card scanned for the notepad is composed and written into notepad's files; result 2001 with its watermark. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowUnseekableOs.class)
public class CardPreviewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void acceptAgreement() {
        MagicTextSettings.setAgreementAccepted(context, true);
    }

    @Test
    public void savedCardIsWrittenForTheNotepadAndReturned() throws Exception {
        Robolectric.setupContentProvider(NotepadScanProvider.class, NotepadScanProvider.AUTHORITY);
        ArrayList<Uri> sides = new ArrayList<>();
        sides.add(ThirdPreviewTest.page(context, "front.jpg", Color.WHITE));
        sides.add(ThirdPreviewTest.page(context, "back.jpg", Color.LTGRAY));
        Intent intent = new Intent(context, PreviewCardActivity.class);
        intent.putParcelableArrayListExtra("key_scan_uri_list", sides);
        intent.putExtra("key_card_type", 1);
        intent.putExtra("outer_calling_pkg", "com.hihonor.notepad");
        ThirdPreviewTest.openDocumentEngine(context);
        PreviewCardActivity activity = Robolectric.buildActivity(PreviewCardActivity.class, intent).setup().get();
        ThirdPreviewTest.waitFor(() -> activity.findViewById(R.id.card_pager).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.add_wm_bg).performClick();
        AlertDialog watermark = ShadowAlertDialog.getLatestAlertDialog();
        watermark.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ThirdPreviewTest.waitFor(() -> !watermark.isShowing());
        activity.findViewById(R.id.head_save).performClick();
        ThirdPreviewTest.waitFor(activity::isFinishing);

        assertEquals(2001, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(activity.getString(R.string.cardscan_watermark_dialog_content),
                result.getStringExtra("waterMarkContent"));
        assertEquals(1, result.getIntExtra("key_card_type", 0));
        ArrayList<Uri> written = result.getParcelableArrayListExtra("key_remote_uri_list");
        assertEquals(2, written.size());
        for (Uri uri : written) {
            assertTrue(new File(uri.getPath()).length() > 0);
        }
    }

    @Test
    public void moreCardRowStartsCardScanAndBackReturnsNoCard() {
        MoreCardActivity activity = Robolectric.buildActivity(MoreCardActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.more_card_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.hihonor.docscan.action.DETECT", scan.getAction());
        assertEquals(7, scan.getIntExtra("key_card_type", 0));

        activity.onBackPressed();
        assertEquals(2001, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
