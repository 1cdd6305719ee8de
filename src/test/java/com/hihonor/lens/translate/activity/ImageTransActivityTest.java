package com.hihonor.lens.translate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.KeyguardManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.agreement.AgreementManager;

import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.comp.translate.ItranslateComp;
import com.hihonor.lens.translate.R;
import com.hihonor.lens.translate.fragment.TouchImageTransFragment;
import com.hihonor.lens.translate.widget.TranslateLangChoiceLayout;

import language.LanguageManagerProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Photo translation (camera and touch entries), the result page shows and copies the translation of the photo's text (Spanish, read by tesseract, translated by apertium). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTransActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void acceptAgreement() {
        AgreementManager.saveVersions(context);
        AgreementManager.setAgreementAccepted(context, true);
        // a fresh language pair (auto to the default target) from this test's preferences
        LanguageManagerProvider.getInstance().release();
    }

    @Test
    public void photoTextIsTranslatedShownAndCopied() throws Exception {
        Bitmap photo = photo();
        // The intent TranslatePresenter builds for a photo taken in the translate mode.
        ImageTransActivity activity = translated(takenPhotoIntent(photo).putExtra("lensTab", "translate"));
        ImageView preview = activity.findViewById(R.id.preview_image);
        assertNotSame(photo, ((BitmapDrawable) preview.getDrawable()).getBitmap());

        activity.findViewById(R.id.copy_button).performClick();
        ShadowLooper.idleMainLooper();
        String copied = context.getSystemService(ClipboardManager.class)
            .getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals("en-GB", LanguageManagerProvider.getInstance().getLanguageManager().getTargetLanguage());
        assertEquals("Open the door", copied.trim());
    }

    @Test
    public void sharedTranslationHasAWhiteBorder() throws Exception {
        ImageTransActivity activity = translated(takenPhotoIntent(photo()));
        activity.findViewById(R.id.share_button).performClick();
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        for (int i = 0; i < 500 && chooser == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        // what the picked app reads: the picture on a 16 px white border
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
            .getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap picture = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(shared));
        assertEquals(Color.WHITE, picture.getPixel(0, 0));
    }

    @Test
    public void saveWhileLockedSaysSavedOnlyOnceTheUnlockedSaveIsWritten() throws Exception {
        ImageTransActivity activity = translated(takenPhotoIntent(photo()));
        ShadowKeyguardManager keyguard = Shadows.shadowOf(context.getSystemService(KeyguardManager.class));
        keyguard.setKeyguardLocked(true);
        activity.findViewById(R.id.save_button).performClick();
        ShadowLooper.idleMainLooper();
        assertNotEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // the user unlocks: the picture is written, then the toast tells so
        keyguard.setKeyguardLocked(false);
        for (int i = 0; i < 500 && !"保存成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLanguageThatFailsNoLongerShowsTheEarlierTranslation() throws Exception {
        // The intent the translate component builds for a picture from the vision page.
        Intent intent = new Intent(context, PicTransPreviewActivity.class);
        intent.putExtras(BitmapBundleUtils.createBitmapBundle(photo()));
        PicTransPreviewActivity page = Robolectric.buildActivity(PicTransPreviewActivity.class, intent).setup().get();
        String translated = context.getString(R.string.copy_translation);
        for (int i = 0; i < 1500 && !translated.contentEquals(page.copyButton.getTextView().getText()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(translated.contentEquals(page.copyButton.getTextView().getText()));

        // French is picked as the target, which the translator lacks for the Spanish text
        TranslateLangChoiceLayout languages = page.langChoiceLayout;
        int french = languages.findIndex(languages.dstIds, "fr-FR");
        languages.dstList.performItemClick(languages.dstList, french, french);
        for (int i = 0; i < 1500 && page.loadingLayout.getVisibility() == View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertEquals("fr-FR", LanguageManagerProvider.getInstance().getLanguageManager().getTargetLanguage());
        assertFalse(page.copyButton.isEnabled());
        assertFalse(translated.contentEquals(page.copyButton.getTextView().getText()));
        assertSame(page.previewBitmap, ((BitmapDrawable) page.photoView.getDrawable()).getBitmap());
    }

    @Test
    public void aPairTheTranslatorLacksGetsNoTranslation() throws Exception {
        LanguageManagerProvider.getInstance().init(context);
        LanguageManagerProvider.getInstance().getLanguageManager().updateLanguages("es-ES", "fr-FR");
        Intent intent = CompManager.getFirstComp(ItranslateComp.class).get().getHitouchTranslateActivityIntent(context);
        intent.putExtras(BitmapBundleUtils.createBitmapBundle(photo()));
        HiTouchTranslateActivity activity = Robolectric.buildActivity(HiTouchTranslateActivity.class, intent).setup().get();
        TouchImageTransFragment page = (TouchImageTransFragment)
            activity.getSupportFragmentManager().findFragmentByTag("TouchImageTransFragment");
        for (int i = 0; i < 1500 && page.copyTranslateLayout.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // the kit refuses Spanish to French: nothing to copy, and the page offers a retry as for any refused request
        assertNull(page.translatedBitmap);
        assertFalse(page.copyButton.isEnabled());
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY,
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void touchEntryKeepsTheCallersScrollChoiceWhenRecreated() throws Exception {
        // The intent the screen recognition page builds when its caller offers no scroll translation.
        Intent intent = CompManager.getFirstComp(ItranslateComp.class).get().getHitouchTranslateActivityIntent(context);
        intent.putExtras(BitmapBundleUtils.createBitmapBundle(photo()));
        intent.putExtra("intent_key_showScrollTranslate", false);
        ActivityController<HiTouchTranslateActivity> controller =
            Robolectric.buildActivity(HiTouchTranslateActivity.class, intent).setup();
        translatedPage(controller.get());
        // e.g. a rotation: the restored page translates again and still hides the scroll button
        controller.recreate();
        assertEquals(View.GONE, translatedPage(controller.get()).scrollTranslateButton.getVisibility());
    }

    private Intent takenPhotoIntent(Bitmap photo) {
        Intent intent = new Intent(context, ImageTransActivity.class);
        intent.putExtras(BitmapBundleUtils.createBitmapBundle(photo));
        return intent.putExtra("imgSourceType", "take_photos");
    }

    /** Starts the page and waits until the translation is shown. */
    private ImageTransActivity translated(Intent intent) throws Exception {
        ImageTransActivity activity = Robolectric.buildActivity(ImageTransActivity.class, intent).setup().get();
        TextView copyText = activity.findViewById(R.id.copy_text);
        String translated = context.getString(R.string.copy_translation);
        for (int i = 0; i < 1500 && !translated.contentEquals(copyText.getText()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(translated.contentEquals(copyText.getText()));
        return activity;
    }

    private static TouchImageTransFragment translatedPage(HiTouchTranslateActivity activity) throws Exception {
        TouchImageTransFragment page = (TouchImageTransFragment)
            activity.getSupportFragmentManager().findFragmentByTag("TouchImageTransFragment");
        for (int i = 0; i < 1500 && page.translatedBitmap == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(page.translatedBitmap != null);
        return page;
    }

    /** A photo whose shorter side stays at least 240 px when the touch page scales it by 0.6. */
    private static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(900, 400, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(90);
        new Canvas(photo).drawText("Abrir la puerta", 40, 220, paint);
        return photo;
    }

    @Test
    public void withoutPictureFinishesAtOnce() {
        Intent intent = new Intent(context, ImageTransActivity.class);
        assertTrue(Robolectric.buildActivity(ImageTransActivity.class, intent).setup().get().isFinishing());
        intent.putExtras(BitmapBundleUtils.createBitmapBundle(null));
        assertTrue(Robolectric.buildActivity(ImageTransActivity.class, intent).setup().get().isFinishing());
    }
}
