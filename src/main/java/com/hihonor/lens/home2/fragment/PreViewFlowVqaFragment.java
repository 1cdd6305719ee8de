/*
 * Runs the real-time visual question-and-answer screen over the camera preview. Frames, speech
 * recognition and answers flow through a PreviewFlowVqaPresent, whose callbacks come back here to
 * update a DialogCardView and the footbar. UI changes from those callbacks are posted to
 * mainHandler, while ttsFinished and shortcutSheetShowing change at once and gate resumeAsr.
 * Recognition starts in onStart and stops in onStop, and the activity-scoped HomeViewModel pauses
 * it while scanning is true and resumes it when scanning turns false. The host bridge mActBridge
 * supplies the ability, frames and preview control, and ReportUtils receives entry, exit and
 * dialogue events.
 */
package com.hihonor.lens.home2.fragment;

import qa.QaInfo;

import views.CameraView2;

import params.BaseParams;
import operation.OperationType;

import app.mmkv.MmkvStore;

import page.ModePageWrapper;

import app.lens.tracking.MarketBean;
import app.lens.tracking.ReportUtils;

import logging.Logger2;

import bridge.FragmentHost;

import geometry.BitmapUtils2;

import utils.HomeLayoutUtils;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.lens.home.R;
import com.hihonor.lens.home.databinding.FragmentPreviewflowVaqBinding;
import com.hihonor.lens.home2.LensHomeActivityNew;
import com.hihonor.lens.home2.presenter.PreviewFlowVqaPresent;
import com.hihonor.lens.home2.viewmodel.HomeViewModel;
import com.hihonor.lens.vqa.mmqa.IMMqaAbility;
import com.hihonor.lens.vqa.widget.dialogview.DialogCardView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * @description 实时问答界面
 */
public class PreViewFlowVqaFragment extends PreviewFlowFragment
        implements CameraView2, View.OnClickListener, ModePageWrapper {
    private static final String TAG = "PreViewFlowVqaFragment";
    private static final int MAX_BITMAP_CACHE_SIZE = 2;
    /**
     * MMKV file and key that store whether the dialogue list panel is shown; the value read
     * defaults to true when nothing is stored.
     */
    public final String prefFileName = "preview_flow_vqa";
    public final String prefKeyVqaList = "vqa_list_configure";
    /**
     * Holds at most the two latest frames in insertion order, keyed by random UUIDs so that every
     * capture becomes a new entry.
     */
    public final Map<String, Bitmap> bitmapCache;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public FragmentPreviewflowVaqBinding binding;
    public PreviewFlowVqaPresent presenter;
    public HomeViewModel homeViewModel;
    public List<MarketBean> qaRecords = new ArrayList<>();
    public Bitmap currentBitmap;
    public DialogCardView dialogCardView;
    /**
     * Set when the interrupt button is pressed and cleared by showProgress; each update_action
     * dialogue event records it as 1 or 0.
     */
    public boolean interrupted = false;
    public boolean closedByCloseButton = false;

    /**
     * True while no answer is playing; resumeAsr starts recognition only while this holds.
     */
    public boolean ttsFinished = true;
    public IMMqaAbility mmqaAbility = null;

    /**
     * True while the shortcut bottom sheet is open; it keeps the root layout hidden and makes
     * resumeAsr return before starting recognition.
     */
    public boolean shortcutSheetShowing = false;

    public PreViewFlowVqaFragment() {
        bitmapCache = new LinkedHashMap<String, Bitmap>(MAX_BITMAP_CACHE_SIZE) {
            @Override
            public boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
                // Checked after each put, so the eldest entry goes as soon as the map exceeds two.
                // With frames A, B and C captured in order, putting C removes A and leaves B and
                // C.
                return size() > MAX_BITMAP_CACHE_SIZE;
            }
        };
    }

    /**
     * Factory method used to create a PreViewFlowVqaFragment instance.
     *
     * @param arguments ignored
     * @return PreViewFlowVqaFragment instance
     */
    public static PreViewFlowVqaFragment newInstance(Bundle arguments) {
        return new PreViewFlowVqaFragment();
    }

    private void bindClickListeners() {
        binding.footbar.vqaFootbarClose.setOnClickListener(this);
        binding.vqaListDisplay.setOnClickListener(this);
        binding.footbar.vqaFootbarVoice.setOnClickListener(this);
        binding.footbar.vqaInterrupt.setOnClickListener(this);
    }

    private void initView() {
        HomeLayoutUtils.setVqaLayout(requireContext(), binding);
        dialogCardView = new DialogCardView(requireContext(), binding.vqaListContainer);
        binding.footbar.vqaStatusText.setVisibility(View.VISIBLE);
        binding.vqaTip.setVisibility(View.VISIBLE);
        binding.footbar.vqaStatusText.setText(R.string.previewflow_vqa_receiving_audio);
        binding.vqaListContainer.setVisibility(View.VISIBLE);
        binding.footbar.vqaFootbarVoice.setBackground(R.drawable.bg_thumbnail_new);
        binding.footbar.vqaFootbarClose.setBackground(R.drawable.bg_thumbnail_new);
        // The panel toggle uses one drawable for a Chinese default locale and another for every
        // other language.
        String language = Locale.getDefault().getLanguage();
        if ("zh".equals(language)) {
            // chinese selector_vqa_dialogue_display
            binding.vqaListDisplay.setBackgroundResource(R.drawable.selector_vqa_dialogue_display);
        } else {
            // selector_vqa_dialogue_display_en
            binding.vqaListDisplay.setBackgroundResource(R.drawable.selector_vqa_dialogue_display_en);
        }
        // The toggle is selected when the panel is hidden, so its selected state is kept as the
        // inverse of the stored value.
        boolean isShown = MmkvStore.getBoolean(requireContext(),
                prefFileName, prefKeyVqaList, true);
        binding.vqaListDisplay.setSelected(!isShown);
        if (isShown) {
            binding.vqaListContainer.setVisibility(View.VISIBLE);
        } else {
            binding.vqaListContainer.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Scoped to the activity, so it shares scanning with PowerSaveDialogFragment; both
        // observers are tied to the view lifecycle and stop with the view.
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        // 节电弹窗
        homeViewModel.scanning.observe(getViewLifecycleOwner(),
                this::onPowerSavingStatusChanged);
        homeViewModel.ready.observe(getViewLifecycleOwner(), this::updateBottomBarVisibility);
    }

    public final void onPowerSavingStatusChanged(Boolean powerSaving) {
        Logger2.info(TAG, "Monitoring powerSavingDialog status is :"
                + powerSaving);
        // True, while the power-saving dialog is up, stops both the answer and recognition; false
        // resumes recognition, subject to resumeAsr's own checks.
        if (powerSaving) {
            stopAnswer();
            stopAsr();
        } else {
            resumeAsr();
        }
    }

    public final void updateBottomBarVisibility(Boolean isPermissionOrPrivacy) {
        // The root layout shows only when ready is false and no shortcut sheet is open;
        // onShowShortcutBottomSheet and hideProgress also set it directly.
        if ((!isPermissionOrPrivacy) && (!shortcutSheetShowing)) {
            binding.rootLayout.setVisibility(View.VISIBLE);
        } else {
            binding.rootLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onFrameCaptured(Bitmap bitmap) {
        // The tip hides once any frame arrives; posting keeps the view change on the main thread.
        postHideHintView();
        currentBitmap = bitmap;
        bitmapCache.put(UUID.randomUUID().toString(), currentBitmap);
        // After the first frame only one bitmap is cached, so there is nothing to compare and
        // false is returned. From the second frame on, the presenter diffs the two cached frames.
        if (bitmapCache.size() == 1) {
            return false;
        }
        // update bitmap
        if (presenter != null) {
            return presenter.diffBitmaps(this, bitmapCache);
        }
        return false;
    }

    @Override
    public void submitQuestion(String textQuestion) {
        // Sends the latest captured frame; currentBitmap stays null until the first
        // onFrameCaptured.
        presenter.uploadPicture(getContext(), currentBitmap, textQuestion);
    }

    @Override
    public void onQaInfoReceived(QaInfo qaInfo, boolean isTryAgain) {
        postAddDialogCard(qaInfo);
    }

    @Override
    public void onShowShortcutBottomSheet() {
        Logger2.info(TAG, "onShowShortcutBottomSheet");
        // The flag is set first, so any later resumeAsr returns before starting recognition until
        // hideProgress clears it.
        shortcutSheetShowing = true;
        // Stops the answer when the shortcut is opened.
        stopAnswer();
        stopAsr();
        // Controls the view disappear.
        binding.rootLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        Logger2.info(TAG, "onHideShortcutBottomSheet");
        // The flag must be cleared before resumeAsr, or recognition would not start again.
        shortcutSheetShowing = false;
        // ASR resumes after the shortcut is closed.
        resumeAsr();
        // The view is displayed after the shortcut is closed.
        binding.rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCameraReady() {
        FragmentHost host = mActBridge;
        if (host != null) {
            host.setPreviewEnabled(true);
        }
        Logger2.info(TAG, "onTTSFinish");
        // Clearing the answering state sets ttsFinished to true at once, so the following
        // resumeAsr can start recognition.
        setAnswering(false);
        resumeAsr();
    }

    @Override
    public void captureBitmap(Consumer<Bitmap> consumer) {
        FragmentHost host = mActBridge;
        if (host != null) {
            host.requestBitmap(consumer);
        }
    }

    @Override
    public void onFirstInfoAnswer() {
        Logger2.info(TAG, "isFirsInfoAnswer");
        FragmentHost host = mActBridge;
        if (host != null) {
            host.notifyAnswerStarted();
        }
    }

    @Override
    public void onDialogueEvent(String vqaId, BaseParams.OperationType operationType) {
        switch (operationType) {
            case update_action:
                // Each update_action event adds one record holding whether that exchange was
                // interrupted.
                qaRecords.add(new MarketBean(interrupted ? 1 : 0));
                break;
            case report_action:
                // The records gathered since the last report go to the exit dialog, and the list
                // is then emptied for the next dialogue.
                ReportUtils.showExitVqaDialog(this, vqaId, qaRecords);
                qaRecords.clear();
                break;
            default:
                Logger2.info(TAG,
                        "VQA dialogue end event reporting parameter error, reporting interrupted.");
                break;
        }
    }

    @Override
    public void showProgress() {
        // A new answer starts with interrupted cleared, so the flag covers only the current
        // answer.
        interrupted = false;
        FragmentHost host = mActBridge;
        if (host != null) {
            host.notifyAnswerStarted();
        }
    }

    public final void resumeAsr() {
        FragmentHost host = mActBridge;
        if (host != null) {
            // Preview is re-enabled even while the shortcut sheet is open; only recognition is
            // held back.
            host.setPreviewEnabled(true);
        }
        if (shortcutSheetShowing) {
            return;
        }
        // A selected voice button means the microphone is off.
        boolean voiceSelected = binding.footbar.vqaFootbarVoice.isSelected();
        Logger2.info(TAG, "startASR voiceSelected :" + voiceSelected
                + " isTTSFinish：" + ttsFinished);
        // ASR only runs while the voice button is not selected and no answer is playing.
        if (presenter != null && !voiceSelected && ttsFinished) {
            presenter.startAsr(requireContext());
        }
    }

    public final void stopAsr() {
        Logger2.info(TAG, "stopASR");
        if (presenter != null) {
            presenter.stopAsr();
        }
    }

    public final void stopAnswer() {
        Logger2.info(TAG, "stopAnswer");
        // ttsFinished becomes true before the presenter stops, so a resumeAsr right after this can
        // start recognition.
        setAnswering(false);
        if (presenter != null) {
            presenter.stopAnswer();
        }
    }

    /**
     * selected is the button's state before the click. True means the microphone was off and is
     * being switched on; false means it is being switched off.
     */
    public final void switchVoice(boolean selected) {
        if (selected) {
            Logger2.info(TAG, "click open voice");
            binding.footbar.vqaStatusText.setText(R.string.previewflow_vqa_receiving_audio);
            // Switching on while an answer plays shows the interrupt button instead of starting
            // recognition, which then waits for the answer to end.
            setAnswering(!ttsFinished);
            if (ttsFinished) {
                resumeAsr();
            }
        } else {
            Logger2.info(TAG, "click close voice");
            stopAsr();
            binding.footbar.vqaStatusText.setText(R.string.previewflow_vqa_microphone_off);
            binding.footbar.vqaInterrupt.setVisibility(View.GONE);
            binding.footbar.vqaStatusText.setVisibility(View.VISIBLE);
            // While an answer is playing, the button is disabled for 1000 ms. enableVoiceButton
            // then re-enables it and shows the interrupt button if the answer is still playing.
            if (!ttsFinished) {
                binding.footbar.vqaFootbarVoice.setEnabled(false);
                mainHandler.postDelayed(this::enableVoiceButton, 1000);
            }
        }
    }

    public final void enableVoiceButton() {
        binding.footbar.vqaFootbarVoice.setEnabled(true);
        if (!ttsFinished) {
            setAnswering(true);
        }
    }

    public final void setAnswering(boolean isPlaying) {
        // The view change is posted, but ttsFinished is set at once, so callers can test it right
        // away while the footbar updates on a later main-loop pass.
        mainHandler.post(() -> applyAnswerState(isPlaying));
        ttsFinished = !isPlaying;
    }

    public final void applyAnswerState(boolean isPlaying) {
        if (isPlaying) {
            binding.footbar.vqaInterrupt.setVisibility(View.VISIBLE);
            binding.footbar.vqaStatusText.setVisibility(View.GONE);
        } else {
            binding.footbar.vqaInterrupt.setVisibility(View.GONE);
            binding.footbar.vqaStatusText.setVisibility(View.VISIBLE);
            // Ending an answer also removes the loading entry that resetDialogCard added.
            dialogCardView.removeLoadingEntry();
        }
    }

    public final void postAddDialogCard(QaInfo qaInfo) {
        mainHandler.post(() -> addDialogCard(qaInfo));
    }

    public final void postResetDialogCard() {
        mainHandler.post(this::resetDialogCard);
    }

    public final void postHideHintView() {
        mainHandler.post(this::hideHintView);
    }

    public final void addDialogCard(QaInfo qaInfo) {
        dialogCardView.addEntry(qaInfo);
    }

    public final void resetDialogCard() {
        dialogCardView.showLoading();
    }

    public final void hideHintView() {
        binding.vqaTip.setVisibility(View.GONE);
    }

    @Override
    public void onQuestionRecognized(QaInfo qaInfo, String textQuestion, boolean isValidQuery) {
        // The posts run in order on the main thread: footbar reset, then the question card, and
        // for a valid query the interrupt button and then a loading entry.
        setAnswering(false);
        postAddDialogCard(qaInfo);
        if (isValidQuery) {
            if (presenter != null) {
                // 1.Start a new search. 2.start voice synthesis
                setAnswering(true);
                postResetDialogCard();
                presenter.startQaWithPic(requireContext(), qaInfo.getId(), textQuestion);
            }
        }
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger2.info(TAG, "onConfigurationChanged");
        // binding is null before onCreateView, so the layout is re-applied only once a view
        // exists.
        if (binding != null) {
            HomeLayoutUtils.setVqaLayout(requireContext(), binding);
        }
        if (getActivity() instanceof LensHomeActivityNew) {
            ((LensHomeActivityNew) getActivity()).updateLayout();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.info(TAG, "onCreate");
        FragmentHost host = mActBridge;
        if (host != null) {
            // Without a host or ability, the presenter stays null and every presenter call behind
            // a null check is skipped.
            mmqaAbility = host.getAbility(IMMqaAbility.class);
        }
        if (presenter == null && mmqaAbility != null) {
            presenter = new PreviewFlowVqaPresent(requireContext(), mmqaAbility);
            bindViewToPresenter(presenter, this);
        }
        if (getActivity() instanceof LensHomeActivityNew) {
            ((LensHomeActivityNew) getActivity()).setHomeViewsVisible(false);
        }
        ReportUtils.reportEnterRealTimeQa(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger2.info(TAG, "onCreateView");
        //  Bind the interface.
        binding = FragmentPreviewflowVaqBinding.inflate(inflater, container, false);
        initView();
        initData();
        bindClickListeners();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        Logger2.info(TAG, "onDestroyView");
        // 销毁时释放资源
        if (!BitmapUtils2.isInvalid(currentBitmap)) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        bitmapCache.clear();

        // Report the real-time question-and-answer exit event.
        int vqaStatus = !binding.vqaListDisplay.isSelected() ? 1 : 0;
        ReportUtils.reportExitRealTimeQa(this,
                closedByCloseButton ? OperationType.CLK_CLOSE_BTN : OperationType.SYSTEM_BEHAVIOUR, vqaStatus);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vqa_footbar_close) {
            FragmentHost host = mActBridge;
            if (host != null) {
                // Set before closing, so that onDestroyView reports CLK_CLOSE_BTN rather than
                // SYSTEM_BEHAVIOUR.
                closedByCloseButton = true;
                host.closeFragment("PreviewFlowVaqFragment");
            }
        } else if (v.getId() == R.id.vqa_list_display) {
            // Click the non-open state button.
            boolean newState = !binding.vqaListDisplay.isSelected();
            binding.vqaListDisplay.setSelected(newState);
            binding.vqaListContainer.setVisibility(!newState ? View.VISIBLE : View.INVISIBLE);
            MmkvStore.putBoolean(requireContext(),
                    prefFileName, prefKeyVqaList, !newState);
            ReportUtils.reportVqaPanelToggle(this, newState ? 1 : 0);
        } else if (v.getId() == R.id.vqa_interrupt) {
            Logger2.info(TAG, "click stop ASR.");
            // stopAnswer sets ttsFinished true first, which lets resumeAsr restart recognition at
            // once; interrupted then marks the next update_action record.
            stopAnswer();
            resumeAsr();
            interrupted = true;
        } else if (v.getId() == R.id.vqa_footbar_voice) {
            boolean currentVoiceSelect = binding.footbar.vqaFootbarVoice.isSelected();
            boolean newVoiceSelect = !currentVoiceSelect;
            binding.footbar.vqaFootbarVoice.setSelected(newVoiceSelect);
            // The pre-click state is passed, as switchVoice expects.
            switchVoice(currentVoiceSelect);
        }
    }

    @Override
    public void onStart() {
        Logger2.info(TAG, "onStart");
        // Recognition restarts each time the fragment starts, subject to resumeAsr's checks.
        resumeAsr();
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger2.info(TAG, "onStop");
        // Both the answer and recognition stop whenever the fragment stops.
        stopAnswer();
        stopAsr();
        super.onStop();
    }

}
