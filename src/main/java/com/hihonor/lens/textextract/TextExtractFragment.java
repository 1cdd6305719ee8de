package com.hihonor.lens.textextract;

import app.channel.ChannelType;
import app.textextract.TextExtractShowUtils;

import executor.BackgroundExecutor;

import geometry.BitmapUtils2;

import host.FragmentHost;

import logging.Logger2;

import mode.ModeHelper;

import toast.ToastBuilder;

import views.TextBlock2.NluEntityContainer;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.lens.archmvp.view.BaseFragment;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.magictext.ITextDetector;
import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.overlaynew.OcrOverlayView;
import com.hihonor.lens.overlaynew.VisionOverlayLayout;
import com.hihonor.lens.photoviewex.PhotoViewEx;
import com.hihonor.magictext.R;
import com.hihonor.magictext.databinding.FragmentTextExtractBinding;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 文字提取页面. Shows the photo handed over in the arguments (BitmapBundleUtils), recognises its
 * text with the text detector component and lays the text over the photo, all of it selected, so
 * the user can narrow the selection and copy, share or translate it. A cross-device launch gets a
 * save button instead, which writes the text to the uri the calling device's provider gives and
 * returns it with result {@link #RESULT_CODE_HOME_ACT}; the camera page passes that on as 2100.
 */
public class TextExtractFragment extends BaseFragment {
    /**
     * Result of a cross-device launch that wrote the text for the calling device.
     */
    public static final int RESULT_CODE_HOME_ACT = 2101;

    private static final String TAG = "TextExtractFragment";

    private static final String MODE_NAME = "TextExtractModePage";

    private FragmentTextExtractBinding binding;

    private Bitmap bitmap;

    private NluEntityContainer ocrData;

    private ToastBuilder toastBuilder;

    public static TextExtractFragment newInstance(Bundle args) {
        TextExtractFragment fragment = new TextExtractFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        binding = FragmentTextExtractBinding.inflate(inflater, container, false);
        toastBuilder = new ToastBuilder(requireContext());
        bitmap = getArguments() == null ? null : BitmapBundleUtils.getBitmapBundle(getArguments());
        binding.imageExtractBack.setOnClickListener(view -> requireActivity().finish());
        boolean crossDevice = ChannelType.isCrossDevice(ChannelType.getChannel(requireActivity()));
        binding.icsvgSave.setVisibility(crossDevice ? View.VISIBLE : View.GONE);
        binding.icsvgSave.setOnClickListener(view -> sendToCrossDevice());
        binding.icsvgMore.setVisibility(View.GONE);
        binding.userGuideTextView.setVisibility(View.GONE);
        if (BitmapUtils2.isInvalid(bitmap)) {
            Logger2.warn(TAG, "no picture to extract text from");
            toastBuilder.show(R.string.content_not_recognized);
            return binding.getRoot();
        }
        binding.textExtractPhotoview.setImageBitmap(bitmap);
        createButtons();
        Bitmap picture = bitmap;
        Context appContext = requireContext().getApplicationContext();
        View root = binding.getRoot();
        // Recognition connects to the text engine and may take seconds, so it runs off the UI thread.
        BackgroundExecutor.getInstance().execute(() -> {
            NluEntityContainer result = recognize(appContext, picture);
            root.post(() -> showText(result));
        });
        return binding.getRoot();
    }

    @SuppressWarnings("rawtypes")
    private static NluEntityContainer recognize(Context context, Bitmap picture) {
        Optional<ITextDetector> detector = CompManager.getFirstComp(ITextDetector.class);
        if (!detector.isPresent()) {
            Logger2.error(TAG, "no text detector");
            return null;
        }
        Object result = detector.get().ocrAndNluDetect(context, picture);
        return result instanceof NluEntityContainer ? (NluEntityContainer) result : null;
    }

    /**
     * Lays the recognised text over the photo with all of it selected. Without text the user is
     * told that nothing was recognised.
     */
    private void showText(NluEntityContainer result) {
        if (binding == null || !isAdded()) {
            return;
        }
        if (result == null || TextUtils.isEmpty(result.getAllText())) {
            toastBuilder.show(R.string.content_not_recognized);
            return;
        }
        ocrData = result;
        OcrOverlayView overlay = binding.textExtractOverlay.getOcrOverlayView();
        overlay.setDrawOcrEnable(true);
        overlay.setData(result);
        PhotoViewEx photo = binding.textExtractPhotoview;
        VisionOverlayLayout layer = binding.textExtractOverlay;
        layer.setDrawMatrix(photo.getImageMatrix());
        // The photo's matrix changes with each layout (rotation, window size), so the text follows.
        photo.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            -> layer.setDrawMatrix(photo.getImageMatrix()));
        overlay.selectAll();
    }

    /**
     * @return the selected text, or all the text when nothing is selected
     */
    public String getExtractedText() {
        if (ocrData == null) {
            return "";
        }
        String selected = binding.textExtractOverlay.getOcrOverlayView().getSelectedText();
        return TextUtils.isEmpty(selected) ? ocrData.getAllText() : selected;
    }

    private void createButtons() {
        LinearLayout buttonLayout = binding.textExtractToolbar.toolButtonShowLayout;
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        List<View> buttons = new ArrayList<>();
        buttons.add(createButton(R.string.text_id_copy, view -> copyText()));
        buttons.add(createButton(R.string.text_id_share, view -> shareText()));
        buttons.add(createButton(R.string.text_id_translate, view -> translate()));
        buttons.forEach(buttonLayout::addView);
        // The gaps are worked out once the buttons have their widths.
        buttonLayout.post(() -> spaceButtons(buttons, buttonLayout.getWidth()));
    }

    private TextView createButton(int textId, View.OnClickListener listener) {
        TextView button = new TextView(requireContext());
        button.setText(textId);
        button.setOnClickListener(listener);
        return button;
    }

    private static void spaceButtons(List<View> buttons, int width) {
        int space = Math.max(0, TextExtractShowUtils.calculateButtonSpace(buttons, width));
        for (View button : buttons) {
            ViewGroup.LayoutParams params = button.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).setMarginStart(space);
                button.setLayoutParams(params);
            }
        }
    }

    private void copyText() {
        String text = getExtractedText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ClipboardManager clipboard = requireContext().getSystemService(ClipboardManager.class);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            toastBuilder.show(R.string.text_copied_to_clipboard);
        }
    }

    private void shareText() {
        String text = getExtractedText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getString(R.string.text_id_share)));
    }

    /**
     * Opens the photo translation page over this one in the hosting activity.
     */
    private void translate() {
        Activity activity = requireActivity();
        TextExtractShowUtils.sendBitmapToTranslate(bitmap,
            activity instanceof FragmentHost ? (FragmentHost) activity : null);
    }

    /**
     * Writes the text to the uri the calling device's provider gives for this mode and returns it
     * to the caller. Without a uri the page stays open.
     */
    private void sendToCrossDevice() {
        Activity activity = requireActivity();
        String text = getExtractedText();
        String uri = ModeHelper.getModePath(activity, MODE_NAME, "TXT");
        if (TextUtils.isEmpty(text) || uri == null) {
            Logger2.warn(TAG, "nothing to send or no target uri");
            return;
        }
        try (OutputStream out = activity.getContentResolver().openOutputStream(Uri.parse(uri))) {
            if (out == null) {
                Logger2.warn(TAG, "target uri can not be written");
                return;
            }
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException | SecurityException | IllegalArgumentException e) {
            Logger2.error(TAG, "write text failed: " + e.getMessage());
            return;
        }
        activity.setResult(RESULT_CODE_HOME_ACT, ModeHelper.buildResultIntent(activity, MODE_NAME, uri));
        activity.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
