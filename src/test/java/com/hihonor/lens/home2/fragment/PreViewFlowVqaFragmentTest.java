package com.hihonor.lens.home2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.media.AudioAttributes;
import android.media.Image;
import android.net.Uri;
import android.text.Selection;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.agreement.AgreementManager;

import com.hihonor.lens.home2.LensHomeActivityNew;
import com.hihonor.lens.vqa.mmqa.IMMqaAbility;
import com.hihonor.lens.vqa.mmqa.beans.ResourceEntity;
import com.hihonor.lens.vqa.mmqa.player.AudioPlayer;
import com.hihonor.lens.vqa.mmqa.visionqa.Dialogue;
import com.hihonor.lens.vqa.widget.dialogview.viewholder.CustomTextView;

import message.QaMessage;
import message.QaStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** Real-time visual Q&A, a spoken question about the camera frame answered in the dialogue card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreViewFlowVqaFragmentTest {
    @Test
    public void spokenQuestionAboutTheFrameGetsAnAnswerCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AgreementManager.saveVersions(app);
        AgreementManager.setAgreementAccepted(app, true);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // the microphone hears a recorded question once (pocketsphinx-testdata, 16 kHz PCM), then silence
        byte[] question = Files.readAllBytes(Paths.get("/usr/share/pocketsphinx/test/data/goforward.raw"));
        AtomicInteger heard = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                int from = Math.min(heard.getAndAdd(size), question.length);
                Arrays.fill(data, offset, offset + size, (byte) 0);
                System.arraycopy(question, from, data, offset, Math.min(size, question.length - from));
                return size;
            }
        });
        // what the camera sees: a sign
        Bitmap sign = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        sign.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(72);
        new Canvas(sign).drawText("EXIT 42", 150, 270, paint);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        sign.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<LensHomeActivityNew> home = Robolectric.buildActivity(LensHomeActivityNew.class, launch).setup();
        LensHomeActivityNew activity = home.get();
        // the home's voice button opens the Q&A panel (hn://com.hihonor.lens/vqa opens the same one, but setup()
        // moves the clock 10 s on, past the 5 s of silence that end listening, before a frame can be given)
        activity.binding.footbarLayout.voiceThumbnail.performClick();
        PreViewFlowVqaFragment fragment = null;
        for (int i = 0; i < 1500 && !answered(fragment); i++) {
            ShadowLooper.idleMainLooper(40, TimeUnit.MILLISECONDS);
            fragment = (PreViewFlowVqaFragment)
                activity.getSupportFragmentManager().findFragmentByTag("PreviewFlowVaqFragment");
            if (!activity.viewFinderPresenter.pendingCallbacks.isEmpty()) {
                // the camera's next frame, handed to the view finder's listener as CameraView does
                // (Robolectric's camera gives no frames)
                activity.viewFinderPresenter.cameraListener.onPreviewFrame(
                    activity.binding.viewFinder, jpegFrame(jpeg.toByteArray()), 0);
            }
            Thread.sleep(20);
        }
        assertTrue(answered(fragment));
        home.pause().stop().destroy(); // stops listening
    }

    @Test
    public void qaBarHidesWhileTheCameraPermissionIsAsked() {
        Application app = RuntimeEnvironment.getApplication();
        AgreementManager.saveVersions(app);
        AgreementManager.setAgreementAccepted(app, true);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent vqa = new Intent(Intent.ACTION_VIEW, Uri.parse("hn://com.hihonor.lens/vqa"));
        vqa.setClassName(app, app.getPackageManager().resolveActivity(vqa, 0).activityInfo.name);
        LensHomeActivityNew home = Robolectric.buildActivity(LensHomeActivityNew.class, vqa).setup().get();
        PreViewFlowVqaFragment fragment = (PreViewFlowVqaFragment)
            home.getSupportFragmentManager().findFragmentByTag("PreviewFlowVaqFragment");
        assertEquals(View.GONE, fragment.binding.rootLayout.getVisibility());

        // the user allows the camera: the preview starts and the bar comes back
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        home.onRequestPermissionsResult(1001, new String[] {Manifest.permission.CAMERA}, new int[] {0});
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, fragment.binding.rootLayout.getVisibility());
    }

    @Test
    public void closingOneHomeLeavesTheOtherHomesMicrophoneWorking() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AgreementManager.saveVersions(app);
        AgreementManager.setAgreementAccepted(app, true);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AtomicInteger heard = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                heard.addAndGet(size);
                Arrays.fill(data, offset, offset + size, (byte) 0);
                return size;
            }
        });
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<LensHomeActivityNew> first = Robolectric.buildActivity(LensHomeActivityNew.class, launch).setup();
        ActivityController<LensHomeActivityNew> second = Robolectric.buildActivity(LensHomeActivityNew.class, launch).setup();
        first.get().getAbility(IMMqaAbility.class);
        IMMqaAbility ability = second.get().getAbility(IMMqaAbility.class);
        ShadowLooper.idleMainLooper();
        first.pause().stop().destroy();
        // the second home's voice question still reaches its microphone
        ability.visionASR(second.get());
        for (int i = 0; i < 250 && heard.get() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(heard.get() > 0);
        second.pause().stop().destroy();
    }

    @Test
    public void aRejectedPictureQuestionIsTakenBackAloneAndTheSessionGoesOn() {
        Dialogue dialogue = new Dialogue();
        dialogue.setSessionId("talk");
        dialogue.addUserTextMessage("what is on the sign?");
        dialogue.addAssistantTextMessage("EXIT 42");
        dialogue.addMultiMessage("and this one?", new ResourceEntity.Builder("image").onlineUrl("https://example.org/sign").build());
        dialogue.clearLatestMessages(); // what a risk-control rejection does
        assertFalse(dialogue.getMessages().isEmpty());
        assertEquals("what is on the sign?", dialogue.getMessages().getFirst().getContent());
        assertEquals("talk", dialogue.getSessionId());
    }

    @Test
    public void copyOfASelectionMadeBackwardsCopiesItsText() {
        Application app = RuntimeEnvironment.getApplication();
        View item = LayoutInflater.from(app).inflate(com.hihonor.lens.vqa.R.layout.va_listitem_message_human_default, null);
        CustomTextView text = item.findViewById(com.hihonor.lens.vqa.R.id.tv_human_text);
        text.setText("go forward ten meters");
        Selection.setSelection((Spannable) text.getText(), 10, 3); // dragged from "forward"'s end to its start
        text.copySelection();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("forward", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aQuestionComingInWhileTheDialogueIsDraggedShowsAtItsEnd() {
        PreViewFlowVqaFragment fragment = openQaPanel();
        for (int i = 0; i < 12; i++) {
            fragment.addDialogCard(card(2, "question " + i, "FINAL"));
            fragment.addDialogCard(card(6, "answer " + i, "FINAL"));
        }
        ShadowLooper.idleMainLooper();
        RecyclerView list = fragment.dialogCardView.recyclerView;
        list.scrollBy(0, -100000); // the user drags back to the first question
        ShadowLooper.idleMainLooper();
        // the next question comes in, and the user drags down to it before the list is laid out again
        fragment.addDialogCard(card(2, "and this one?", "PARTIAL"));
        list.scrollBy(0, 100000);
        assertEquals(fragment.dialogCardView.entries.size() - 1,
            list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1)));
    }

    @Test
    public void anAnswerAfterTheLoadingRowOfAnEmptyDialogueTakesItsPlace() {
        PreViewFlowVqaFragment fragment = openQaPanel();
        fragment.resetDialogCard(); // the loading row, first in the dialogue
        fragment.onQaInfoReceived(card(6, "EXIT", "PARTIAL"), false);
        ShadowLooper.idleMainLooper();
        assertEquals(1, fragment.dialogCardView.entries.size());
        assertEquals("EXIT", fragment.dialogCardView.entries.get(0).getText());
    }

    /** Opens the Q&A panel through its deep link, with the camera allowed. */
    private static PreViewFlowVqaFragment openQaPanel() {
        Application app = RuntimeEnvironment.getApplication();
        AgreementManager.saveVersions(app);
        AgreementManager.setAgreementAccepted(app, true);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent vqa = new Intent(Intent.ACTION_VIEW, Uri.parse("hn://com.hihonor.lens/vqa"));
        vqa.setClassName(app, app.getPackageManager().resolveActivity(vqa, 0).activityInfo.name);
        LensHomeActivityNew home = Robolectric.buildActivity(LensHomeActivityNew.class, vqa).setup().get();
        return (PreViewFlowVqaFragment) home.getSupportFragmentManager().findFragmentByTag("PreviewFlowVaqFragment");
    }

    private static QaMessage card(int type, String text, String status) {
        QaMessage card = new QaMessage(type);
        card.setText(text);
        card.setStatus(new QaStatus(status, true));
        return card;
    }

    @Test
    public void speechHandedOverAsSoonAsPlayReturnsIsAllPlayed() throws Exception {
        AudioPlayer player = new AudioPlayer();
        CountDownLatch complete = new CountDownLatch(1);
        player.setOnPlayCompleteListener(complete::countDown);
        AtomicInteger played = new AtomicInteger();
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> played.addAndGet(data.length);
        ShadowAudioTrack.addAudioDataListener(speaker);
        try {
            // as the synthesis controller does for one answer: open its id, then hand over its speech and its end
            player.play("answer");
            player.writeAudio("answer", new byte[4800]);
            player.writeAudio("answer", AudioPlayer.ENG_FLAGS);
            assertTrue(complete.await(5, TimeUnit.SECONDS));
            assertEquals(4800, played.get());
        } finally {
            ShadowAudioTrack.removeAudioDataListener(speaker);
            player.release();
        }
    }

    @Test
    public void spokenTextPlaysAsAnAssistanceSound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AgreementManager.saveVersions(app);
        AgreementManager.setAgreementAccepted(app, true);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<LensHomeActivityNew> home = Robolectric.buildActivity(LensHomeActivityNew.class, launch).setup();
        IMMqaAbility ability = home.get().getAbility(IMMqaAbility.class);
        ShadowLooper.idleMainLooper();
        AtomicReference<AudioAttributes> played = new AtomicReference<>();
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> played.compareAndSet(null, track.getAudioAttributes());
        ShadowAudioTrack.addAudioDataListener(speaker);
        try {
            ability.visionTTS("exit forty two");
            for (int i = 0; i < 500 && played.get() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertEquals(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION, played.get().getUsage());
        } finally {
            ShadowAudioTrack.removeAudioDataListener(speaker);
            home.pause().stop().destroy();
        }
    }

    /** The question heard is shown, and answered from the sign, quoting the question alone (no instructions). */
    private static boolean answered(PreViewFlowVqaFragment fragment) {
        return fragment != null && fragment.dialogCardView.entries.stream()
            .anyMatch(card -> card.getType() == 2 && "go forward ten meters".equals(card.getText()))
            && fragment.dialogCardView.entries.stream()
            .anyMatch(card -> card.getType() == 6 && card.getText() != null
                && card.getText().contains("“go forward ten meters”") && card.getText().contains("EXIT 42"));
    }

    private static Image jpegFrame(byte[] bytes) {
        return new Image() {
            @Override public int getFormat() { return ImageFormat.JPEG; }
            @Override public int getWidth() { return 640; }
            @Override public int getHeight() { return 480; }
            @Override public long getTimestamp() { return 0; }
            @Override public int getTransform() { return 0; }
            @Override public int getScalingMode() { return 0; }
            @Override public void close() { }
            @Override public Plane[] getPlanes() {
                return new Plane[] {new Plane() {
                    @Override public int getRowStride() { return 0; }
                    @Override public int getPixelStride() { return 0; }
                    @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(bytes); }
                }};
            }
        };
    }
}
