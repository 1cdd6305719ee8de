package com.hihonor.docscan.activity;

import analytics.BusinessType2;
import operation.OperationType;

import app.channel.ChannelType;
import app.channel.CommonIntentParams;

import mode.ModeHelper;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import SYLELIA.AppMarketUtils;
import SYLELIA.DeviceInfo;
import SYLELIA.DeviceUtil2;
import SYLELIA.ListUtils;

import app.lens.tracking.AutoRotator;

import dialog.ConfirmDialog;
import dialog.DownloadProgressDialog;
import dialog.InstallProgressDialog;

import secure.SecureConfigHelper;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.aipluginengine.pdk.utils.terminal.NetworkUtil;
import com.hihonor.android.widget.effect.engine.HwBlurEngine;
import com.hihonor.docscan.R;
import com.hihonor.docscan.adapter.PhotoBrowsePaperAdapter;
import com.hihonor.docscan.api.plugin.ICustomViewPager;
import com.hihonor.docscan.bean.ExTagLayoutParamsInfo;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.constant.EnumScreenLayoutType;
import com.hihonor.docscan.databinding.FragmentTextExtractionFoldLargeBinding;
import com.hihonor.docscan.databinding.FragmentTextExtractionLandBinding;
import com.hihonor.docscan.databinding.FragmentTextExtractionMultiwindowPortraitBinding;
import com.hihonor.docscan.extract.ExtractSource;
import com.hihonor.docscan.extract.ExtractorUnit;
import com.hihonor.docscan.extract.TextExtractionResultHelper;
import com.hihonor.docscan.extract.TextExtractor;
import com.hihonor.docscan.notepadmodule.ExCommonUtil;
import com.hihonor.docscan.notepadmodule.ExConstant;
import com.hihonor.docscan.notepadmodule.ExHnToast;
import com.hihonor.docscan.ui.render.view.CustomDialog;
import com.hihonor.docscan.ui.render.view.PhotoBrowseView;
import com.hihonor.docscan.ui.render.view.SinglePhotoBrowseFacade;
import com.hihonor.docscan.utils.AppUtil;
import com.hihonor.docscan.utils.DrStorage;
import com.hihonor.docscan.utils.HandlerThreadUtil;
import com.hihonor.docscan.utils.NotchScreenManager;
import com.hihonor.docscan.utils.PdfExportHelper;
import com.hihonor.docscan.utils.PreferenceUtil;
import com.hihonor.docscan.utils.SoftKeyboardHelper;
import com.hihonor.docscan.utils.ThreadPoolExecutorUtil;
import com.hihonor.docscan.utils.UIUtils;
import com.hihonor.docscan.utils.print.PrintUtils;
import com.hihonor.docscan.viewholder.TextExtractionViewHolder;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.magictext.IocrDetector;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Fragment that shows, edits and exports the text extracted from scanned pages.
 */
public class TextExtractionFragment extends Fragment implements ExtractSource {
    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "TextExtractionFragment");

    /**
     * Preference key holding which dialog was open when the fragment was destroyed:
     * SELECT_SAVE_CONTENT, SELECT_FILE_TYPE, PROCESS_FILE_TYPE or 0 from onDestroy, or -1 from
     * setDialogCancel. setOnClickListeners reads it back and reopens the matching dialog; 0, -1
     * and a missing key reopen nothing.
     */
    private static final String KEY_DIALOG_SHOWING = "key_dialog_showing";

    /**
     * Preference key for prePos, written in onDestroy; onResume reads it back to restore the page
     * when the adapter has become empty, and clamps values outside the model range to 0.
     */
    private static final String KEY_OLD_POSITION = "key_old_position";

    /**
     * Codes stored under KEY_DIALOG_SHOWING: the save-choice dialog, the Word/TXT dialog, and the
     * progress dialog that waits for recognition of all chosen pages.
     */
    private static final int SELECT_SAVE_CONTENT = 1101;

    private static final int SELECT_FILE_TYPE = 1102;

    private static final int PROCESS_FILE_TYPE = 1103;

    /**
     * Option index of the collection entry in the non-notepad save dialog; index 0 is PDF and any
     * other value means TXT.
     */
    private static final int EXPORT_TO_COLLECTION = 2;

    /**
     * Upper bound on chosen pages: initData moves pages past this count into the unchosen set, and
     * the checkbox handler refuses to choose another page once this many are chosen.
     */
    private static final int MAX_SELECT_COUNT = 100;

    /**
     * Host callbacks. Empty until setExtractionInterface receives a non-null value; while empty,
     * the getters below return index 0, layout mode 1 and fresh empty collections, and
     * checkExtractionInterface removes the fragment.
     */
    private Optional<TextExtractionInterface> optExtractionInterface = Optional.empty();

    private BaseBarActivity baseBarActivity;

    private TextExtractionViewHolder viewHolder;

    private ConfirmDialog mActionDeleteAndConfirm;

    private ConfirmDialog mTextSaveConfirm;

    private TextExtractionResultHelper resultHelper;

    private PhotoBrowsePaperAdapter paperAdapter;

    /**
     * Taken from the launch channel in onAttach; picks "export" or "save" wording for the top
     * button and dialog options, and is passed to the success tip.
     */
    private boolean isShowExport;

    /**
     * Length of the recognized text of the page at prePos when it was shown or last recognized.
     * onPageSelected and onDestroy compare it with the stored text length to decide whether to
     * report an edit.
     */
    private int ocrLength = 0;

    /**
     * Index of the page that was selected last; -1 until initViewPager reads the pager position.
     */
    private int prePos = -1;

    /**
     * Document picked by the user in the system create-document flow. Written to by the TXT path,
     * used by the success tip, and cancelled or deleted by iOnBackPressed.
     */
    private Uri exportUri;

    /**
     * Progress dialog shown while every chosen page is recognized before an export (mode 3). Its
     * showing state decides in callbackOnMainThread whether the last-page result is still wanted,
     * and onDestroy persists it as PROCESS_FILE_TYPE.
     */
    private DownloadProgressDialog progressLoadingDialog = new DownloadProgressDialog();

    /**
     * Loading runnable posted with a 100 ms delay; cancelLoading removes it so an operation that
     * ends sooner never shows the loading. A second call before the first fires replaces the
     * reference, so only the newest can be removed.
     */
    private Runnable delayShowLoadingRunnable;

    /**
     * Snapshot of the models not in the unchosen set, rebuilt on each export click and dialog
     * choice. It is read on extractor worker threads and in onActivityResult, so it must be set
     * before any export mode is entered.
     */
    private List<MediaItem> selectItems;

    /**
     * Photo view of the current page, kept by storeCurrentPhotoBrowseView so keyboard changes can
     * reset it.
     */
    private PhotoBrowseView photoBrowseView;

    /**
     * Alpha used for disabled controls on tablets; other devices read the theme's disabledAlpha
     * instead.
     */
    private float disableViewAlpha = 0.2f;

    /**
     * Exit operation reported by onDestroy; defaults to the system behaviour and is replaced
     * through setBackOperation.
     */
    private OperationType mBackOperation = OperationType.SYSTEM_BEHAVIOUR;

    /**
     * Stores what the user types as the current page's recognized text. setExtractionContent
     * detaches it around its own setText calls, so only user edits go through here.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Each edit, including clearing the field, is written for the current page under the
            // calling package. An emptied field switches the page to its result status (retry
            // text); any other text hides a spinner that may still be visible.
            getModelItem(viewHolder.viewPager.getCurrentItem()).ifPresent(item -> {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                String callingPkg = CommonIntentParams.getOuterCallingPkgFromIntent(activity.getIntent());
                resultHelper.putOcrResult(callingPkg, item, String.valueOf(editable), 2, false);
                if (editable == null || editable.length() == 0) {
                    setExtractResultStatus(item);
                } else {
                    if (viewHolder.loadingProgressBar.getVisibility() == View.VISIBLE) {
                        viewHolder.loadingProgressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
    };

    /**
     * Save choice of the last dialog click: 0 for PDF and any other value of the non-notepad
     * dialog index, 2 for the first notepad option, 1 for text only and 3 for Word. saveNotepad
     * receives it as the text save type, callbackOnMainThread uses it to pick the PDF or TXT
     * picker, and iOnBackPressed uses it to decide how to cancel.
     */
    private int selectWitch;

    /**
     * Dialog shown at the bottom in place of a toast when text is copied while the screen is
     * locked; created in onAttach and cleared in onDestroy.
     */
    private CustomDialog customDialog;

    /**
     * Callbacks given to the export helper for PDF exports. Loading appears after a 100 ms delay.
     * On finish, a cross-device pad caller gets the produced URI back through ModeHelper with
     * result code 1001 and the activity finishes; every other caller gets the success tip for
     * exportUri.
     */
    private PdfExportHelper.PdfLoadingCallback loadingCallback = new PdfExportHelper.PdfLoadingCallback() {
        @Override
        public void showLoading() {
            delayShowLoading(() -> {
                TextExtractionFragment.this.showLoading(getExportingTips(R.string.scan_result_exporting), iOnBackPressed);
            });
        }

        @Override
        public void cancelLoading() {
            TextExtractionFragment.this.cancelLoading();
        }

        @Override
        public void loadingFinish(Uri uri) {
            if (baseBarActivity != null
                    && ChannelType.isCrossDevicePad(ChannelType.getChannel(baseBarActivity))) {
                Intent intent = ModeHelper.buildResultIntent(baseBarActivity,
                        "DocScanModePage", uri.toString());
                baseBarActivity.setResult(1001, intent);
                baseBarActivity.finish();
            } else {
                PdfExportHelper.exportSuccessTip(baseBarActivity, exportUri, isShowExport);
            }
        }

        @Override
        public void checkNeedRecifyItem(MediaItem mediaItem) {
            TextExtractionFragment.this.checkNeedRecifyItem(mediaItem);
        }
    };

    /**
     * Which export is waiting for recognition: 1 means none, 2 waits for the first chosen page
     * (its text names the file), 3 waits for every chosen page and acts when the last one
     * finishes. It goes back to 1 when the wait ends or is cancelled, and is passed to
     * ExtractorUnit in findNeededItem.
     */
    private int mExtractMode = 1;

    // Cancels a running export when the loading dialog is closed by back press
    private InstallProgressDialog.OnCancelListener iOnBackPressed = () -> {
        Logger2.i(TAG, "selectWitch " + selectWitch);
        // Choice 0 is a PDF export run by the helper, which cancels it itself. Any other choice
        // was waiting for recognition before writing the picked file, so the mode goes back to 1
        // so that late results start nothing, and the empty document is deleted.
        if (selectWitch == 0) {
            optExtractionInterface.map(TextExtractionInterface::getExportHelper)
                    .ifPresent(helper -> helper.cancelExport(baseBarActivity, exportUri));
        } else {
            mExtractMode = 1;
            DrStorage.deleteUri(baseBarActivity, exportUri);
            exportUri = null;
        }
        cancelLoading();
    };

    /**
     * Request codes for the system create-document picker, handled in onActivityResult: the first
     * for TXT, the second for PDF.
     */
    private static final int ACTIVITY_REQUEST_CREATE_FILE = 10000;

    private static final int ACTIVITY_REQUEST_CREATE_PDF_FILE = 10001;

    private SoftKeyboardHelper softKeyboardHelper;

    /**
     * Blurred page background handed from the worker in setBackGround to awaitAndSetBg through the
     * latch; cleared once applied.
     */
    private Bitmap mBlurBitmap;

    /**
     * Lets initView set the blurred background before the first draw by waiting at most 100 ms for
     * the worker. On timeout or interruption it goes on, and the worker still sets the background
     * later through runOnUiThread. A null latch does nothing.
     */
    private void awaitAndSetBg(CountDownLatch latch) {
        if (latch == null) {
            return;
        }
        try {
            latch.await(100, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Logger2.e(TAG, "tef await interrupted");
        }
        // Null when the worker did not finish within the wait or the bitmap could not be loaded.
        if (mBlurBitmap != null) {
            viewHolder.textExtractionAction.setBackground(new BitmapDrawable(mBlurBitmap));
            viewHolder.textExtractionAction.getBackground().setColorFilter(ContextCompat
                    .getColor(baseBarActivity, R.color.color_black_for_mask), PorterDuff.Mode.SRC_ATOP);
            mBlurBitmap = null;
        }
    }

    /**
     * Runs after the soft keyboard is hidden, then moves one page forward, reports the click and
     * tells the host the new index. On the last page nothing happens. The per-page refresh is left
     * to onPageSelected.
     */
    private void browseNextClicked() {
        Runnable runnable = () -> {
            int index = viewHolder.viewPager.getCurrentItem();
            if (index < paperAdapter.getCount() - 1) {
                AutoRotator.reportTextExtractImageShow(getActivity(),
                        OperationType.CLK_NEXT, getCurrentIndex(), paperAdapter.getCount());
                index++;
                setPagerCurrentItem(index);
                int finalIndex = index;
                optExtractionInterface.ifPresent(tei -> tei.setCurrentIndex(finalIndex));
            }
        };
        ExCommonUtil.executeInUIThreadWithHideSoftInput(baseBarActivity, runnable);
    }

    /**
     * Mirror of browseNextClicked: moves one page back, and does nothing on the first page.
     */
    private void browsePreviousClicked() {
        Runnable runnable = () -> {
            int index = viewHolder.viewPager.getCurrentItem();
            if (index > 0) {
                AutoRotator.reportTextExtractImageShow(getActivity(),
                        OperationType.CLK_PRE, getCurrentIndex(), paperAdapter.getCount());
                index--;
                setPagerCurrentItem(index);
                int finalIndex = index;
                optExtractionInterface.ifPresent(tei -> tei.setCurrentIndex(finalIndex));
            }
        };
        ExCommonUtil.executeInUIThreadWithHideSoftInput(baseBarActivity, runnable);
    }

    /**
     * Resumes an export whose awaited page has just been recognized. For the first page it takes
     * the export file name from that page's text and opens the PDF or TXT picker according to
     * selectWitch. For the last page every chosen page has text, so it saves for a cross-device
     * pad or reopens the save dialog. A null item does nothing.
     */
    private void callbackOnMainThread(final MediaItem extractedItem,
            final boolean isFirst) {
        if (extractedItem == null) {
            return;
        }
        HandlerThreadUtil.runOnMainThread(() -> {
            // The result is used only while its loading is still up: the loading view for the
            // first page, the progress dialog for the last. Dismissing the dialog also sets the
            // mode to 1 through its cancel listener, so a cancelled wait drops the result.
            if (isFirst ? !optExtractionInterface.map(TextExtractionInterface::isShowLoading).orElse(false)
                    : !progressLoadingDialog.isShowing()) {
                return;
            }
            progressLoadingDialog.dismiss();
            if (isFirst) {
                cancelLoading();
                Logger2.d(TAG, "extractedItem title item");
                // The name comes from the first chosen page, which is why mode 2 waits for index 0
                // of selectItems.
                String text = resultHelper.getExportFileName(
                        CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent()),
                        extractedItem);
                if (selectWitch == 0) {
                    savePDF(text);
                } else {
                    showTxtPrint(text);
                }
            } else {
                Logger2.d(TAG, "extractedItem last item");
                // Same branch as the export button takes once all chosen pages have text.
                if (ChannelType.isCrossDevicePad(ChannelType.getChannel(baseBarActivity))) {
                    saveToCrossDevices();
                } else {
                    showSelectDialog(isFromNotepad());
                }
            }
        });
    }

    /**
     * Removes a delayed loading that has not shown yet, then asks the host to close its loading.
     * Can be called when nothing is pending or showing.
     */
    private void cancelLoading() {
        if (delayShowLoadingRunnable != null) {
            HandlerThreadUtil.getMainHandler().removeCallbacks(delayShowLoadingRunnable);
            delayShowLoadingRunnable = null;
        }
        optExtractionInterface.ifPresent(TextExtractionInterface::cancelLoading);
    }

    /**
     * One page hides both arrows, two or more show them, and an empty adapter leaves them as they
     * are. Enabling or disabling the arrows is done elsewhere.
     */
    private void changeIndicatorStatusByPictureCount() {
        if (viewHolder.browsePrevious == null || viewHolder.browseNext == null) {
            return;
        }
        int pictureCount = paperAdapter.getCount();
        if (pictureCount == 1) {
            viewHolder.browsePrevious.setVisibility(View.INVISIBLE);
            viewHolder.browseNext.setVisibility(View.INVISIBLE);
        } else if (pictureCount >= 2) {
            viewHolder.browsePrevious.setVisibility(View.VISIBLE);
            viewHolder.browseNext.setVisibility(View.VISIBLE);
        } else {
            Logger2.d(TAG, "do nothing");
        }
    }

    /**
     * Without a host interface the fragment cannot work, so it removes itself.
     * commitAllowingStateLoss lets this run even after the activity state is saved; an
     * IllegalStateException is only logged.
     */
    private void checkExtractionInterface() {
        if (!optExtractionInterface.isPresent()) {
            try {
                baseBarActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .remove(this)
                        .commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                Logger2.d(TAG, "checkExtractionInterface illegal state");
            }
        }
    }

    /**
     * Called on an extractor thread with the page about to be recognized. For pages that are
     * normal images or remote URIs it shows the page spinner and runs the host's docScanItem for
     * that index synchronously, logging how long it took. For every non-null item it then loads
     * the current bitmap and hands it to the page's facade on the main thread. The index comes
     * from initData, which numbers the models.
     */
    private void checkNeedRecifyItem(MediaItem mediaItem) {
        if (mediaItem == null) {
            Logger2.e(TAG, "checkNeedRecifyItem null mediaItem");
            return;
        }
        int index = mediaItem.getIndex();
        Context activity = getActivity();
        if (activity == null) {
            return;
        }
        // The application context is used because this runs off the main thread and outlives the
        // page work.
        Context context = activity.getApplicationContext();
        if (DrStorage.isNormalImage(context, mediaItem)
                || ExCommonUtil.isRemoteUri(mediaItem.getCurrentUri())) {
            HandlerThreadUtil.runOnMainThread(() -> {
                SinglePhotoBrowseFacade facade = paperAdapter.get(index);
                if (facade != null) {
                    facade.showLoadingProgressBar();
                }
            });
            long start = System.currentTimeMillis();
            optExtractionInterface.ifPresent(tei -> tei.docScanItem(context, index));
            Logger2.i(TAG, "checkNeedRecifyItem docScanItem cost time "
                    + (System.currentTimeMillis() - start));
        }
        // Loaded after docScanItem so the bitmap reflects any change it made.
        Bitmap bitmap = DrStorage.getCurrentBitmap(context, mediaItem);
        Logger2.i(TAG, "checkNeedRecifyItem bitmap null " + (bitmap == null));
        HandlerThreadUtil.runOnMainThread(() -> {
            SinglePhotoBrowseFacade facade = paperAdapter.get(index);
            if (facade != null) {
                facade.setCurrentMediaItem(mediaItem, bitmap);
                facade.hideLoadingProgressBar();
            }
        });
    }

    /**
     * Null or empty text copies nothing. While the screen is locked, the copy notice is shown
     * through customDialog instead of a toast.
     */
    private void copyToClipboard(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Context appContext = baseBarActivity.getApplicationContext();
        ClipboardManager clipboard = appContext.getSystemService(ClipboardManager.class);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("ClipData", text);
            clipboard.setPrimaryClip(clip);
            if (AppUtil.isScreenLocked(baseBarActivity.getApplicationContext())) {
                copyToastSecure();
            } else {
                if (getActivity() != null) {
                    ExHnToast.newInstance(getActivity().getApplicationContext())
                            .showTipWithFixedColor(baseBarActivity.getString(R.string.content_copied));
                }
            }
        } else {
            Logger2.d(TAG, "copyToClipboard clipboardManager is null");
        }
    }

    /**
     * Returns early if the notice is already up, so repeated copies do not stack. The window sits
     * at the bottom and is non-focusable, so key input stays with the page window.
     */
    private void copyToastSecure() {
        View view = View.inflate(baseBarActivity, R.layout.copy_page_toast, null);
        if (customDialog.isShowing()) {
            return;
        }
        customDialog.setContentView(view);
        customDialog.show();
        Window toastWindow = customDialog.getWindow();
        if (toastWindow == null) {
            return;
        }
        toastWindow.setGravity(android.view.Gravity.BOTTOM);
        toastWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Picks a layout for multi-window mode. A non-fold device in layout mode 1 gets the portrait
     * layout, a fold screen rotated 90 or 270 degrees gets the landscape layout, and layout mode 2
     * at rotation 0 gets the portrait layout with keyboard monitoring. It returns (true, root)
     * when a layout was inflated and (false, null) when none fits or there is no display, so that
     * onCreateView falls back to its own choice.
     */
    private Pair<Boolean, LinearLayout> createViewWhenInMultiWindow(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container) {
        if (baseBarActivity.getDisplay() == null) {
            Logger2.i(TAG, "create view when in multiwindow terminate a");
            return new Pair<>(false, null);
        }

        boolean isFoldScreen = DeviceUtil2.isFoldScreen();

        int display = baseBarActivity.getDisplay().getRotation();
        if (!isFoldScreen && getLayoutMode() == 1) {
            FragmentTextExtractionMultiwindowPortraitBinding binding =
                    FragmentTextExtractionMultiwindowPortraitBinding.inflate(inflater, container, false);
            viewHolder = new TextExtractionViewHolder(baseBarActivity, binding);
            return new Pair<>(true, binding.getRoot());
        } else if (isFoldScreen && (display == Surface.ROTATION_90 || display == Surface.ROTATION_270)) {
            FragmentTextExtractionLandBinding binding =
                    FragmentTextExtractionLandBinding.inflate(inflater, container, false);
            viewHolder = new TextExtractionViewHolder(baseBarActivity, binding);
            return new Pair<>(true, binding.getRoot());
        } else if (getLayoutMode() == 2 && display == Surface.ROTATION_0) {
            FragmentTextExtractionMultiwindowPortraitBinding binding =
                    FragmentTextExtractionMultiwindowPortraitBinding.inflate(inflater, container, false);
            viewHolder = new TextExtractionViewHolder(baseBarActivity, binding);
            initSoftKeyboardMonitor();
            return new Pair<>(true, binding.getRoot());
        }

        return new Pair<>(false, null);
    }

    /**
     * Keeps the runnable so cancelLoading can remove it before it runs 100 ms later on the main
     * handler.
     */
    private void delayShowLoading(Runnable runnable) {
        delayShowLoadingRunnable = runnable;
        HandlerThreadUtil.getMainHandler().postDelayed(delayShowLoadingRunnable, 100);
    }

    /**
     * Joins the recognized text of each chosen page, each followed by a line separator (pages "a"
     * and "b" give "a", newline, "b", newline), and sends it as plain-text ClipData under
     * "clip_data" to the collection provider's save method.
     */
    private void exportToCollection() {
        reportSaveTextResult(OperationType.EXPORT_FAVORITE, "text", "collectCenter");
        StringBuilder builder = new StringBuilder();
        for (MediaItem ocrItem : selectItems) {
            builder.append(TextExtractionResultHelper.getInstance().getOcrResult(
                    CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent()),
                    ocrItem) + System.lineSeparator());
        }
        ClipData clip = ClipData.newPlainText(null, builder.toString());
        Bundle bundle = new Bundle();
        bundle.putParcelable("clip_data", clip);
        baseBarActivity.getContentResolver().call("com.hihonor.collectcenter.collectionProvider",
                "save_document_scanning", null, bundle);
    }

    /**
     * Host's current index, or 0 without a host.
     */
    private int getCurrentIndex() {
        return optExtractionInterface.map(TextExtractionInterface::getCurrentIndex).orElse(0);
    }

    /**
     * Builds the message, a line separator and the exit-page hint; returns an empty string when
     * not attached.
     */
    private String getExportingTips(int resId) {
        if (baseBarActivity == null) {
            return "";
        }
        return getString(resId) + System.lineSeparator() + getString(R.string.scan_result_exit_page);
    }

    /**
     * Host layout mode, or 1 without a host; code here treats 2 as the pad layout.
     */
    private int getLayoutMode() {
        return optExtractionInterface.map(TextExtractionInterface::getLayoutMode).orElse(1);
    }

    /**
     * Item at index in the current models; out-of-range indexes are resolved by
     * resultHelper.getMediaItem.
     */
    private Optional<MediaItem> getModelItem(int index) {
        return resultHelper.getMediaItem(getModels(), index);
    }

    /**
     * Without a host, a new empty list is returned on each call, so changes made to it are not
     * kept.
     */
    private List<MediaItem> getModels() {
        return optExtractionInterface.map(TextExtractionInterface::getModels).orElse(new ArrayList<>());
    }

    /**
     * Without a host, a new empty set is returned on each call, so pages added to it are not kept.
     */
    private Set<MediaItem> getNonSelectSet() {
        return optExtractionInterface.map(TextExtractionInterface::getNonSelectSet).orElse(new HashSet<>());
    }

    /**
     * Counts chosen against all pages, e.g. 3 chosen of 5 gives "3/5"; exportItems must not be
     * null.
     */
    private String getPageDesc(List<MediaItem> exportItems) {
        int allPage = getModels().size();
        int selectPage = exportItems.size();
        return selectPage + "/" + allPage;
    }

    /**
     * Gives each model its list index, which checkNeedRecifyItem uses to find the page view, and
     * caps the choice in list order. Pages already unchosen are skipped; the first 100 others stay
     * chosen and the rest are added to the host's unchosen set. With 120 pages and none excluded,
     * pages 0 to 99 stay chosen and 100 to 119 become unchosen.
     */
    private void initData() {
        List<MediaItem> models = getModels();
        Set<MediaItem> nonSelectSet = getNonSelectSet();

        int modelSize = models.size();
        int selectSize = 0;
        for (int i = 0; i < modelSize; i++) {
            MediaItem mediaItem = models.get(i);
            mediaItem.setIndex(i);
            if (nonSelectSet.contains(mediaItem)) {
                continue;
            }
            if (selectSize < MAX_SELECT_COUNT) {
                selectSize++;
            } else {
                nonSelectSet.add(mediaItem);
            }
        }
    }

    /**
     * On tablets only, sizes the image and text area to a column grid and centres it. With 4
     * columns it spans 3 columns and 2 gutters, with 8 columns 6 and 5, otherwise 8 and 7. For
     * example, 8 columns of 100 px and a 24 px gutter give 6*100 + 5*24 = 720 px.
     */
    private void initLayoutSize() {
        if (!DeviceUtil2.isTablet()) {
            return;
        }
        HwColumnSystem hwColumnSystem = new HwColumnSystem(baseBarActivity);
        hwColumnSystem.setColumnType(0);
        int width = baseBarActivity.getWindowManager().getDefaultDisplay().getWidth();
        int height = baseBarActivity.getWindowManager().getDefaultDisplay().getHeight();

        // Holds the display density and is passed to the column system as such.
        float heightDp = baseBarActivity.getResources().getDisplayMetrics().density;

        hwColumnSystem.updateConfigation(baseBarActivity, width, height, heightDp);
        float colWidth = hwColumnSystem.getSingleColumnWidth();
        int gutter = hwColumnSystem.getGutter();

        ViewGroup.LayoutParams params = viewHolder.linearImageText.getLayoutParams();

        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) params;
            int total = hwColumnSystem.getTotalColumnCount();

            if (total == 4) {
                linearLayoutParams.width = (int) (3 * colWidth + 2 * gutter);
            } else if (total == 8) {
                linearLayoutParams.width = (int) (6 * colWidth + 5 * gutter);
            } else {
                linearLayoutParams.width = (int) (8 * colWidth + 7 * gutter);
            }
            linearLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

            viewHolder.linearImageText.setPadding(0, 0, 0, 0);

            viewHolder.linearImageText.requestLayout();
        }
    }

    /**
     * Resets the current page view whenever the keyboard shows or hides, so the image refits the
     * space left.
     */
    private void initSoftKeyboardMonitor() {
        softKeyboardHelper = new SoftKeyboardHelper(getContext());
        softKeyboardHelper.setKeyboardListener(viewHolder.rootView, new SoftKeyboardHelper.SoftKeyboardListener() {
            @Override
            public void onSoftKeyboardHide(int visibleKeyboardHeight) {
                resizeCurPhotoBrowseView();
            }

            @Override
            public void onSoftKeyboardShow(int keyboardHeight) {
                resizeCurPhotoBrowseView();
            }
        });
    }

    /**
     * Makes the binding's toolbar the activity's framework action bar, with the up arrow and the
     * title shown and no custom view.
     */
    private void initToolBar() {
        baseBarActivity.setActionBar(viewHolder.extractionToolbar);
        ActionBar actionBar = baseBarActivity.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    /**
     * Starts the blurred background on a worker first so it loads while the rest is set up, and
     * awaits it at the end for at most 100 ms. Everything here runs after initData, which has
     * already numbered the pages and capped the choice. The order of the remaining steps matters:
     * the text watcher is added only after the prefill, and extraction starts once the pager holds
     * the current page.
     */
    private void initView() {
        CountDownLatch latch = new CountDownLatch(1);
        setBackGround(getCurrentIndex(), latch);

        setRightTopButton();
        initToolBar();
        setOnClickListeners();
        viewHolder.extractionContent.setCursorVisible(true);

        // Prefills the checkbox, text and ocrLength from model 0; setExtractStatus below then
        // replaces the text for the pager's real current page. The watcher is not attached yet, so
        // this prefill is not stored as an edit.
        getModelItem(0).ifPresent(mediaItem -> {
            viewHolder.selectCurrent.setChecked(!getNonSelectSet().contains(mediaItem));
            String res = resultHelper.getOcrResult(
                    CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent()),
                    mediaItem);
            viewHolder.extractionContent.setText(res);
            ocrLength = resultHelper.getOcrResult(
                    CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent()),
                    mediaItem).length();
        });

        setClickListenerForTextRetry();

        // Consumes every touch and acts only on ACTION_UP, so the checkbox never toggles itself
        // and its state is always set here. Choosing an unchosen page is refused with a hint when
        // the chosen count (all models minus unchosen) is already 100. Unchoosing always succeeds.
        // The top button count is refreshed afterwards.
        viewHolder.selectCurrent.setOnTouchListener((v, event) -> {
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            getModelItem(viewHolder.viewPager.getCurrentItem()).ifPresent(item -> {
                Set<MediaItem> selectSet = getNonSelectSet();
                if (selectSet.contains(item)) {
                    if (getModels().size() - selectSet.size() >= MAX_SELECT_COUNT) {
                        ExHnToast.newInstance(baseBarActivity.getApplicationContext())
                                .showTipWithFixedColor(baseBarActivity.getResources()
                                        .getString(R.string.max_export_hint, MAX_SELECT_COUNT));
                    } else {
                        selectSet.remove(item);
                        viewHolder.selectCurrent.setChecked(true);
                    }
                } else {
                    selectSet.add(item);
                    viewHolder.selectCurrent.setChecked(false);
                }
            });

            setRightTopButton();
            return true;
        });

        viewHolder.extractionContent.addTextChangedListener(textWatcher);

        // A single page hides the arrows. Otherwise back starts disabled and next is enabled only
        // when there is more than one page, so zero pages disable both.
        if (getModels().size() == 1) {
            viewHolder.browsePrevious.setVisibility(View.INVISIBLE);
            viewHolder.browseNext.setVisibility(View.INVISIBLE);
        } else {
            setControlEnabled(viewHolder.browsePrevious, false);
            boolean isEnabled = getModels().size() > 1;
            setControlEnabled(viewHolder.browseNext, isEnabled);
        }

        initViewPager();
        Drawable drawable = viewHolder.photoBrowseViewBackground.getBackground();
        if (drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            gradientDrawable.setAlpha(76);
        }
        setExtractStatus(viewHolder.viewPager.getCurrentItem());
        // Starts recognition; the extractor asks findNeededItem which page to do next.
        TextExtractor.getInstance().extract(getActivity());
        changeIndicatorStatusByPictureCount();
        awaitAndSetBg(latch);
        AutoRotator.reportTextExtractImageShow(getActivity(),
                OperationType.DEFAULT_SELECTED, getCurrentIndex(), paperAdapter.getCount());
    }

    /**
     * Builds the adapter from the models and pre-allocates the current page before attaching it,
     * so that page is ready first. prePos and the stored photo view follow the pager position. In
     * layout mode 1 only, the status-bar spacer takes the notch height.
     */
    private void initViewPager() {
        viewHolder.viewPager.addOnPageChangeListener(new PhotoBrowsePageChangeListener());
        viewHolder.viewPager.setVisibility(View.VISIBLE);

        paperAdapter = new PhotoBrowsePaperAdapter(baseBarActivity, getModels());
        preAllocateItem(paperAdapter);
        viewHolder.viewPager.setAdapter(paperAdapter);
        paperAdapter.notifyDataSetChanged();
        viewHolder.viewPager.setCurrentItem(getCurrentIndex());

        prePos = viewHolder.viewPager.getCurrentItem();
        ((View) viewHolder.extractionToolbar).announceForAccessibility(getString(R.string.text_extra_page_desc));

        storeCurrentPhotoBrowseView(viewHolder.viewPager.getCurrentItem());

        int statusBarHeight = NotchScreenManager.getInstance().getNotchHeight();

        if (getLayoutMode() != 1) {
            return;
        }

        ViewGroup.LayoutParams params = viewHolder.extractionStatusBar.getLayoutParams();

        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) params;
            linearLayoutParams.height = statusBarHeight;
            viewHolder.extractionStatusBar.setLayoutParams(linearLayoutParams);
        }
    }

    /**
     * True when at least one chosen page has non-empty recognized text. It decides between TXT and
     * PDF in saveToCrossDevices and which options the notepad dialog offers.
     */
    private boolean isExportContent() {
        List<MediaItem> models = getModels();
        Set<MediaItem> nonSelectSet = getNonSelectSet();

        for (MediaItem item : models) {
            if (nonSelectSet.contains(item)) {
                continue;
            }
            String result = resultHelper.getOcrResult(
                    CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent()),
                    item);
            if (!TextUtils.isEmpty(result)) {
                return true;
            }
        }
        return false;
    }

    private boolean isFromNotepad() {
        return optExtractionInterface.map(TextExtractionInterface::isFromNotepad).orElse(false);
    }

    /**
     * True for the office channel or when the outer calling package is the office launcher.
     */
    private boolean isFromOffice() {
        return ChannelType.isHnOffice(ChannelType.getChannel(baseBarActivity))
                || TextUtils.equals("com.hihonor.hnofficelauncher", CommonIntentParams.getOuterCallingPkgFromIntent(baseBarActivity.getIntent()));
    }

    /**
     * True when the launch intent's source_type equals ExConstant.ENTER_FROM_HOME.
     */
    private boolean isFromOfficeHome() {
        // A missing source_type extra reads as -1.
        return baseBarActivity.getIntent().getIntExtra("source_type", -1) == ExConstant.ENTER_FROM_HOME;
    }

    /**
     * Asks the first registered IocrDetector component whether recognition runs on the client;
     * false when no such component exists.
     */
    private boolean isOcrClientDetect() {
        return CompManager.getFirstComp(IocrDetector.class).map(IocrDetector::isClientOcr).orElse(false);
    }

    /**
     * Pre-allocates only when the host index is within the models; otherwise the adapter is left
     * as it is.
     */
    private void preAllocateItem(PhotoBrowsePaperAdapter adapter) {
        if (adapter == null) {
            return;
        }
        int index = getCurrentIndex();
        if (index >= 0 && index < getModels().size()) {
            MediaItem item = getModels().get(index);
            adapter.preAllocateItem(getCurrentIndex(), item);
        }
    }

    /**
     * Resets the page being left to fill its short side, so it looks right when shown again. A
     * negative index or a missing facade or view is logged and skipped.
     */
    private void reDrawImage(int index) {
        if (index < 0) {
            Logger2.e(TAG, "redraw fail,index is " + index);
            return;
        }
        SinglePhotoBrowseFacade facade = paperAdapter.get(index);
        if (facade == null) {
            Logger2.e(TAG, "redraw fail,singlePhotoBrowseFacade is null");
            return;
        }
        PhotoBrowseView view = facade.getPhotoView();
        if (view == null) {
            Logger2.e(TAG, "redraw fail,photoBrowseView is null");
            return;
        }
        view.setToFillShort();
    }

    /**
     * Rebuilds the unchosen set against the current models using isSameItem. Entries without a
     * matching model are dropped, and matches are replaced by the current model objects so that
     * later contains() checks see them. The same set object is cleared and refilled, so the host
     * keeps seeing the change.
     */
    private void refreshNonSelectSet() {
        List<MediaItem> models = getModels();
        Set<MediaItem> nonSelectSet = getNonSelectSet();

        Set<MediaItem> set = new HashSet<>();
        for (MediaItem removeItem : nonSelectSet) {
            for (MediaItem item : models) {
                if (resultHelper.isSameItem(removeItem, item)) {
                    set.add(item);
                    break;
                }
            }
        }
        nonSelectSet.clear();
        nonSelectSet.addAll(set);
    }

    /**
     * Reports leaving the page with the exit type, the prePos page's baseline length and whether
     * its text was edited. A null type or a missing page reports nothing.
     */
    private void reportExitTextExtractPage(String callingPkg, OperationType backType) {
        if (backType == null) {
            return;
        }

        getModelItem(prePos).ifPresent(item -> {
            if (getActivity() == null) {
                return;
            }
            AutoRotator.reportExitTextExtractPage(getActivity(), getCurrentIndex(),
                    paperAdapter.getCount(), backType, ocrLength,
                    resultHelper.isEditResult(callingPkg, item));
        });
    }

    /**
     * When from is null, it is derived from the channel: "hnOffice" for the office channel,
     * "notepad" for the notepad add button, otherwise it stays null. The page description reads
     * selectItems, so callers set it first.
     */
    private void reportSaveTextResult(OperationType downloadType, String saveType,
            @Nullable String from) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }

        if(from == null) {
            String channel = ChannelType.getChannel(fragmentActivity);
            if(TextUtils.equals(ChannelType.HN_OFFICE.getName(), channel)) {
                from = "hnOffice";
            } else if(TextUtils.equals(ChannelType.NOTEPAD_ADD_BTN.getName(), channel)) {
                from = "notepad";
            }
        }
        AutoRotator.reportTextExtractSave(getActivity(), BusinessType2.MAGIC_TEXT,
                downloadType, getCurrentIndex(), paperAdapter.getCount(), from, saveType,
                getPageDesc(selectItems));
    }

    /**
     * Skipped on non-fold devices in layout mode 2. Otherwise it resets and redraws the stored
     * current page view, if one was stored.
     */
    private void resizeCurPhotoBrowseView() {
        boolean isFoldScreen = DeviceUtil2.isFoldScreen();
        boolean isPad = getLayoutMode() == 2;

        if (!isFoldScreen && isPad) {
            return;
        }

        if (photoBrowseView == null) {
            return;
        }

        photoBrowseView.reset(false);
        photoBrowseView.invalidate();
    }

    /**
     * Records the choice in the result helper for the calling package: the unchosen set, removal
     * of the unchosen pages' results, and the save type. Then it asks the host to save, and leaves
     * with SAVE_EXIT only when the host reports success. Nothing happens without a host.
     */
    private void saveNotepad(int selectWhich) {
        String callingPkg = CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent());
        optExtractionInterface.ifPresent(tei -> {
            resultHelper.setNonSelectSet(callingPkg, getNonSelectSet());
            resultHelper.removeOcrResult(callingPkg, getNonSelectSet());
            resultHelper.setTextSaveType(callingPkg, selectWhich);

            if (tei.saveNotepad()) {
                tei.onBack(OperationType.SAVE_EXIT);
            }
        });
    }

    /**
     * If any chosen page has text, writes the chosen pages' text to the TXT path, and only when
     * the write count is positive returns the path with result code 1001, finishes and reports.
     * Otherwise it exports a PDF to the PDF path through the helper, whose loadingFinish returns
     * the result. A null path stops either branch.
     */
    private void saveToCrossDevices() {
        if (isExportContent()) {
            String path = ModeHelper.getModePath(baseBarActivity,
                    "DocScanModePage", "TXT");
            if (path == null) {
                return;
            }
            int result = DrStorage.writeToFile(getActivity(),
                    CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent()),
                    Uri.parse(path),
                    selectItems);
            if (result > 0) {
                Intent intent = ModeHelper.buildResultIntent(baseBarActivity,
                        "DocScanModePage", path);
                baseBarActivity.setResult(1001, intent);
                baseBarActivity.finish();
                reportSaveTextResult(OperationType.SAVE, "text", null);
            }
        } else {
            String path = ModeHelper.getModePath(baseBarActivity,
                    "DocScanModePage", "PDF");
            if (path != null) {
                optExtractionInterface.map(TextExtractionInterface::getExportHelper)
                        .ifPresent(helper -> helper.exportPdf(
                                baseBarActivity.getApplicationContext(), selectItems, Uri.parse(path),
                                loadingCallback));
                reportSaveTextResult(OperationType.SAVE, "pdf", null);
            }
        }
    }

    /**
     * Loads and blurs the page image on the pool, ignoring indexes outside the models. With a
     * latch, the result is also handed to awaitAndSetBg and the latch is counted down even when
     * the bitmap is null, so the waiter never waits the full 100 ms for nothing. A non-null bitmap
     * is then also set on the UI thread.
     */
    private void setBackGround(final int index, CountDownLatch latch) {
        if (index < 0 || index >= getModels().size()) {
            return;
        }
        MediaItem mediaItem = getModels().get(index);
        ThreadPoolExecutorUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ExCommonUtil.getBitmapByUri(baseBarActivity, mediaItem.getCurrentUri());
                if (bitmap != null) {
                    bitmap = HwBlurEngine.blur(bitmap, 315, 10);
                }
                if (latch != null) {
                    mBlurBitmap = bitmap;
                    latch.countDown();
                }
                if (bitmap == null) {
                    return;
                }
                final Bitmap backView = bitmap;

                baseBarActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.textExtractionAction.setBackground(
                                new BitmapDrawable(backView));
                        viewHolder.textExtractionAction.getBackground().setColorFilter(
                                ContextCompat.getColor(baseBarActivity, R.color.color_black_for_mask),
                                PorterDuff.Mode.SRC_ATOP);
                    }
                });
            }
        });
    }

    /**
     * Drops the stored result for the current page, restarts recognition and shows the loading
     * state; extractedItem fills the text when it arrives.
     */
    private void setClickListenerForTextRetry() {
        viewHolder.textRetry.setOnClickListener(view -> {
            AutoRotator.reportTextExtractRetryClick(getActivity(),
                    getCurrentIndex(), paperAdapter.getCount());
            getModelItem(viewHolder.viewPager.getCurrentItem()).ifPresent(
                    item -> resultHelper.removeOcrResult(
                            CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent()),
                            item));
            TextExtractor.getInstance().extract(getActivity());

            setExtractLoadingStatus();
        });
    }

    /**
     * Enabled controls get full alpha; disabled ones get disableViewAlpha on tablets and the
     * theme's disabledAlpha elsewhere.
     */
    private void setControlEnabled(View control, boolean enabled) {
        control.setEnabled(enabled);
        if (DeviceUtil2.isTablet()) {
            control.setAlpha(enabled ? 1.0f : disableViewAlpha);
        } else {
            float alpha = UIUtils.getSystemFloat(baseBarActivity, android.R.attr.disabledAlpha);
            control.setAlpha(enabled ? 1.0f : alpha);
        }
    }

    /**
     * Shows the spinner, hides retry and copy, and clears the field, which also disables it.
     */
    private void setExtractLoadingStatus() {
        viewHolder.loadingProgressBar.setVisibility(View.VISIBLE);
        viewHolder.textRetry.setVisibility(View.GONE);
        viewHolder.copyCurrentPage.setVisibility(View.GONE);
        setExtractionContent("");
    }

    /**
     * An empty result shows retry text: the plain retry when the user emptied the text, the
     * network hint when there is no network, isNotChinaRegion is false and recognition is not on
     * the client, otherwise the no-result text. A non-empty result hides retry and shows copy,
     * except for the cross-device share caller.
     */
    private void setExtractResultStatus(MediaItem mediaItem) {
        String callingPkg = CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent());
        viewHolder.loadingProgressBar.setVisibility(View.GONE);
        String res = resultHelper.getOcrResult(callingPkg, mediaItem);
        if (res.isEmpty()) {
            viewHolder.textRetry.setVisibility(View.VISIBLE);
            if (resultHelper.isEditResult(callingPkg, mediaItem)) {
                viewHolder.textRetry.setText(R.string.click_here_to_retry);
            } else if (!NetworkUtil.isNetworkConnected(baseBarActivity)
                    && !DeviceInfo.isNotChinaRegion() && !isOcrClientDetect()) {
                viewHolder.textRetry.setText(R.string.click_here_to_retry_disnetwork);
            } else {
                viewHolder.textRetry.setText(R.string.extract_result_null_retry);
            }
            viewHolder.copyCurrentPage.setVisibility(View.GONE);
            setExtractionContent("");
        } else {
            viewHolder.textRetry.setVisibility(View.GONE);
            if (!TextUtils.equals(CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent()), "com.hihonor.crossdeviceserviceshare")) {
                viewHolder.copyCurrentPage.setVisibility(View.VISIBLE);
            }

            setExtractionContent(res);
        }
    }

    /**
     * Pages that already have a result show it; others show loading. An index outside the models
     * changes nothing.
     */
    private void setExtractStatus(int index) {
        getModelItem(index).ifPresent(mediaItem -> {
            String callingPkg = CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent());
            if (resultHelper.isExtractResult(callingPkg, mediaItem)) {
                setExtractResultStatus(mediaItem);
            } else {
                setExtractLoadingStatus();
            }
        });
    }

    /**
     * The watcher is detached so this text is not stored as a user edit. The field is disabled
     * while empty, so nothing can be typed into a page without a result.
     */
    private void setExtractionContent(String content) {
        viewHolder.extractionContent.removeTextChangedListener(textWatcher);
        viewHolder.extractionContent.setText(content);
        viewHolder.extractionContent.setEnabled(!TextUtils.isEmpty(content));
        viewHolder.extractionContent.addTextChangedListener(textWatcher);
    }

    /**
     * Wires the toolbar, export, arrow and copy actions, then restores any dialog persisted by
     * onDestroy and reattaches an export that is still running.
     */
    private void setOnClickListeners() {
        ((Toolbar) viewHolder.extractionToolbar).setNavigationOnClickListener(view -> {
            // While the keyboard is up, the first back press only hides it; a later press leaves.
            if (ExCommonUtil.hideSoftInput(baseBarActivity, viewHolder.extractionContent)) {
                return;
            }
            optExtractionInterface.ifPresent(tei -> tei.onBack(OperationType.CLK_CLOSE_BTN));
        });

        viewHolder.extractionHeadExport.setOnClickListener(view -> {
            // On a locked screen, export is handed to the secure-config helper instead.
            if (AppUtil.isScreenLocked(baseBarActivity.getApplicationContext())) {
                SecureConfigHelper.handleScreenLocked(baseBarActivity, null);
            } else {
                // If every chosen page has text, saving goes on at once. Otherwise mode 3 shows
                // progress over the chosen count; cancelling sets the mode back to 1, and
                // extractedItem updates progress and finishes when the last chosen page is done.
                selectItems = getModels()
                        .stream()
                        .filter(item -> !getNonSelectSet().contains(item))
                        .collect(Collectors.toList());
                if (resultHelper.isExtractResult(CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent()),
                        selectItems)) {
                    if (ChannelType.isCrossDevicePad(ChannelType.getChannel(baseBarActivity))) {
                        saveToCrossDevices();
                    } else {
                        showSelectDialog(isFromNotepad());
                    }
                } else {
                    mExtractMode = 3;
                    progressLoadingDialog.show(
                            baseBarActivity,
                            getString(R.string.scan_result_processing),
                            selectItems.size(),
                            true,
                            di -> mExtractMode = 1);
                    updateProgressLoading();
                    TextExtractor.getInstance().extract(getActivity());
                }
            }
        });
        viewHolder.browsePrevious.setOnClickListener((view) -> {
            browsePreviousClicked();
        });

        viewHolder.browseNext.setOnClickListener((view) -> {
            browseNextClicked();
        });
        viewHolder.copyCurrentPage.setOnClickListener((view) -> {
            getModelItem(viewHolder.viewPager.getCurrentItem()).ifPresent(item -> {
                String res = resultHelper.getOcrResult(
                        CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent()),
                        item);
                copyToClipboard(res);
                String callingPkg = CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent());
                AutoRotator.reportCopyTextBtnClick(getActivity(), getCurrentIndex(),
                        paperAdapter.getCount(), ocrLength,
                        resultHelper.isEditResult(callingPkg, item));
            });
        });
        // Reopens the dialog that was showing when the previous instance was destroyed; the
        // progress case rebuilds the choice and restarts the mode 3 wait.
        int dialogStatus = PreferenceUtil.readInt(getActivity(), KEY_DIALOG_SHOWING, 0);
        if (dialogStatus == SELECT_SAVE_CONTENT) {
            showSelectDialog(isFromNotepad() || isFromOffice() ? true : false);
        } else if (dialogStatus == SELECT_FILE_TYPE) {
            showTextDialog();
        } else if (dialogStatus == PROCESS_FILE_TYPE) {
            selectItems = getModels()
                    .stream()
                    .filter(item -> !getNonSelectSet().contains(item))
                    .collect(Collectors.toList());
            mExtractMode = 3;
            progressLoadingDialog.show(
                    baseBarActivity,
                    getString(R.string.scan_result_processing),
                    selectItems.size(),
                    true,
                    di -> mExtractMode = 1);
            updateProgressLoading();
            TextExtractor.getInstance().extract(getActivity());

        }
        // An export started by an earlier instance is still running, so the callback is reattached
        // and its loading shown again.
        optExtractionInterface.map(TextExtractionInterface::getExportHelper).ifPresent(helper -> {
            if (helper.isExporting()) {
                helper.setLoadingCallback(loadingCallback);
                showLoading(getExportingTips(R.string.scan_result_exporting), iOnBackPressed);
            }
        });
    }

    /**
     * Uses the custom pager's own setter when the pager implements ICustomViewPager, otherwise the
     * standard one; both scroll smoothly.
     */
    private void setPagerCurrentItem(int index) {
        HwViewPager viewPager = viewHolder.viewPager;
        if (viewPager instanceof ICustomViewPager) {
            ((ICustomViewPager) viewPager).setSuperCurrentItem(index, true);
        } else {
            viewPager.setCurrentItem(index, true);
        }
    }

    /**
     * Labels the top button "save" for notepad or non-export channels, otherwise "export", and
     * appends the count when there is more than one page: 100 chosen of 120 reads like
     * "Export(100/120)". With nothing chosen the button is disabled and its description asks the
     * user to choose.
     */
    private void setRightTopButton() {
        StringBuilder builder = new StringBuilder();
        StringBuilder descBuilder = new StringBuilder();
        if (isFromNotepad() || !isShowExport) {
            builder.append(getString(R.string.save));
            descBuilder.append(getString(R.string.save));
        } else {
            builder.append(getString(R.string.export));
            descBuilder.append(getString(R.string.export));
        }

        int totalCount = getModels().size();
        int exportCount = totalCount - getNonSelectSet().size();
        if (totalCount > 1) {
            builder.append("(");
            builder.append(exportCount);
            builder.append("/");
            builder.append(totalCount);
            builder.append(")");

            descBuilder.append(",");
            descBuilder.append(getString(R.string.text_extra_page_selected_desc, exportCount, totalCount));
        }
        viewHolder.extractionHeadExport.setText(builder.toString());

        boolean isEnabled = exportCount == 0 ? false : true;
        viewHolder.extractionHeadExport.setEnabled(isEnabled);
        String desc = isEnabled ? descBuilder.toString() : getString(R.string.text_extra_page_please_choose_desc);
        viewHolder.extractionHeadExport.setContentDescription(desc);
        isEnabled = exportCount == 0 ? false : true;
        setControlEnabled(viewHolder.extractionHeadExport, isEnabled);
    }

    /**
     * Shown through the host with isRealTime false; the listener runs when the loading is
     * cancelled by back press.
     */
    private void showLoading(String loadingMsg, InstallProgressDialog.OnCancelListener iOnBackPressed) {
        optExtractionInterface.ifPresent(tei -> tei.showLoading(loadingMsg, iOnBackPressed, false));
    }

    /**
     * The options depend on the source. Notepad offers image only when no chosen page has text,
     * else image-and-text and text only. Others offer PDF and TXT, plus the collection when its
     * package is installed. A click rebuilds selectItems and does nothing when no page is chosen.
     */
    private void showSelectDialog(boolean isFromNotepad) {
        mActionDeleteAndConfirm = new ConfirmDialog();
        mActionDeleteAndConfirm.setNegativeButton(R.string.cancel, R.color.common_dialog_normal_color);
        mActionDeleteAndConfirm.setOnClickListener((dialog, which) -> {
            selectItems = getModels()
                    .stream()
                    .filter(item -> !getNonSelectSet().contains(item))
                    .collect(Collectors.toList());
            if (selectItems.size() == 0) {
                return;
            }
            if (isFromNotepad) {
                // For office launched from home, the second notepad option opens the Word/TXT
                // dialog instead of saving.
                if (which == 1
                        && isFromOfficeHome() && isFromOffice()) {
                    showTextDialog();
                    return;
                }
                // The first notepad option saves with type 2; whether it is reported as text or
                // image-and-text depends on any chosen page having text.
                if (which == 0) {
                    selectWitch = 2;
                    if (!isExportContent()) {
                        reportSaveTextResult(OperationType.EXPORT_ONLY_TEXT, "text", null);
                    } else {
                        reportSaveTextResult(OperationType.EXPORT_IMAGE_TEXT, "imgAndText", null);
                    }

                } else {
                    if (isFromOffice()) {
                        selectWitch = 3;
                        reportSaveTextResult(OperationType.EXPORT_WORD, "text", null);
                    } else {
                        selectWitch = 1;
                        reportSaveTextResult(OperationType.EXPORT_ONLY_TEXT, "text", null);
                    }
                }
                saveNotepad(selectWitch);
            } else {
                // Outside notepad, the choice needs the first chosen page's text for the file
                // name. If it is ready, the PDF picker, collection or TXT picker runs now.
                // Otherwise mode 2 shows loading and starts recognition, and callbackOnMainThread
                // continues with selectWitch.
                selectWitch = which;
                resultHelper.getMediaItem(selectItems, 0).ifPresent(mediaItem -> {
                    if (resultHelper.isExtractResult(CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent()), mediaItem)) {
                        String text = resultHelper.getExportFileName(
                                CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent()),
                                mediaItem);
                        if (which == 0) {
                            savePDF(text);
                        } else if (which == EXPORT_TO_COLLECTION) {
                            exportToCollection();
                        } else {
                            showTxtPrint(text);
                        }
                    } else {
                        mExtractMode = 2;
                        showLoading(getString(R.string.scan_result_loading), iOnBackPressed);
                        TextExtractor.getInstance().extract(getActivity());
                    }
                });
            }
        });

        String[] customInfoWithExport;
        if (isFromNotepad) {
            if (!isExportContent()) {
                customInfoWithExport = new String[] {getString(R.string.save_only_image)};
            } else {
                customInfoWithExport = new String[] {
                        getString(R.string.save_image_and_text), getString(R.string.save_only_text)};
            }
        } else {
            // Wording follows isShowExport; the option order must match the which values handled
            // above.
            int savePdf = isShowExport ? R.string.export_pdf_file : R.string.save_as_pdf;
            int saveTxt = isShowExport ? R.string.export_txt_file : R.string.save_as_txt;
            int exportCollect = isShowExport ? R.string.export_to_collection : R.string.save_to_collection;
            if (AppMarketUtils.isPackageInstalled(baseBarActivity, "com.hihonor.collectcenter")) {
                customInfoWithExport = new String[]{getString(savePdf),
                    getString(saveTxt), getString(exportCollect)};
            } else {
                customInfoWithExport = new String[]{getString(savePdf), getString(saveTxt)};
                Logger2.i(TAG, "not install com.hihonor.collectcenter");
            }
        }
        mActionDeleteAndConfirm.show(baseBarActivity, customInfoWithExport);
    }

    /**
     * Word saves with type 3 and TXT with type 1, both through saveNotepad after rebuilding the
     * choice.
     */
    private void showTextDialog() {
        mTextSaveConfirm = new ConfirmDialog();
        mTextSaveConfirm.setNegativeButton(R.string.cancel, R.color.common_dialog_normal_color);
        mTextSaveConfirm.setOnClickListener((dialog, which) -> {
            selectItems = getModels()
                    .stream()
                    .filter(item -> !getNonSelectSet().contains(item))
                    .collect(Collectors.toList());

            if (which == 0) {
                selectWitch = 3;
                reportSaveTextResult(OperationType.EXPORT_WORD, "text", null);
            } else {
                selectWitch = 1;
                reportSaveTextResult(OperationType.EXPORT_TXT, "text", null);
            }
            saveNotepad(selectWitch);
        });
        String[] items = {getString(R.string.save_as_word), getString(R.string.save_as_txt)};
        mTextSaveConfirm.show(baseBarActivity, items);
    }

    @MainThread
    private void updateProgressLoading() {
        // Counts chosen pages that already have a result, e.g. 3 of 7 gives progress 3 and text
        // "3/7". A null or empty choice updates nothing.
        if (ListUtils.isEmpty(selectItems)) {
            return;
        }
        long extractCount = selectItems.stream()
                .filter(item -> resultHelper.isExtractResult(CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent()), item))
                .count();
        progressLoadingDialog.updateProgress((int) extractCount,
                extractCount + "/" + selectItems.size());
    }

    /**
     * Cancel export.
     */
    public boolean cancelExport() {
        // Returns true when the host loading was showing and has been closed, false when there was
        // nothing to close.
        if (optExtractionInterface.map(TextExtractionInterface::isShowLoading).orElse(false)) {
            cancelLoading();
            return true;
        }
        return false;
    }

    /**
     * extracted  Item
     *
     * @param mediaItem resault mediaItem
     */
    @Override
    @WorkerThread
    public void extractedItem(final MediaItem mediaItem) {
        // Runs on a worker thread after each page is recognized. Progress is posted to the main
        // thread. In modes 2 and 3, once every chosen page has a result and this page is the
        // awaited one (first for 2, last for 3), the wait ends. Independently, if this page is the
        // one on screen, its text and status are refreshed on the main thread.
        Logger2.d(TAG, "extractedItem mExtractMode " + mExtractMode);
        HandlerThreadUtil.runOnMainThread(() -> {
            updateProgressLoading();
        });
        if (mExtractMode == 2
                || mExtractMode == 3) {
            if (selectItems != null && resultHelper.isExtractResult(
                    CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent()), selectItems)) {
                boolean isFirst = mExtractMode == 2;
                int index = isFirst ? 0 : selectItems.size() - 1;
                resultHelper.getMediaItem(selectItems, index).ifPresent(item -> {
                    if (resultHelper.isSameItem(item, mediaItem)) {
                        // Reset before posting, so a later callback for the same page does not
                        // resume the export twice.
                        mExtractMode = 1;
                        callbackOnMainThread(mediaItem, isFirst);
                    }
                });
            }
        }

        getModelItem(viewHolder.viewPager.getCurrentItem()).ifPresent(scanItem -> {
            if (resultHelper.isSameItem(mediaItem, scanItem)) {
                String res = resultHelper.getOcrResult(
                        CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent()),
                        scanItem);
                // New baseline for edit reporting, taken from the fresh result.
                ocrLength = res.length();
                HandlerThreadUtil.runOnMainThread(() -> {
                    setExtractionContent(res);
                    if (!TextUtils.equals(CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent()),
                            "com.hihonor.crossdeviceserviceshare")) {
                        viewHolder.copyCurrentPage.setVisibility(View.VISIBLE);
                    }
                    setExtractResultStatus(scanItem);
                });
            }
        });
    }

    @WorkerThread
    @Override
    public Optional<MediaItem> findNeededItem(final ExtractorUnit extractorUnit, int findType,
            boolean filterSelf) {
        // Types 2 and 3 pick the next chosen page for an export wait; any other type picks from
        // all models starting near the pager position. A null selectItems yields nothing for the
        // export types.
        if (findType == 2 || findType == 3) {
            if (selectItems == null) {
                return Optional.empty();
            }
            Optional<MediaItem> result = extractorUnit.findExportItem(new ExtractorUnit.FindData(selectItems, mExtractMode,
                    findType, filterSelf));
            // A null item only logs an error there.
            checkNeedRecifyItem(result.orElse(null));
            if (result.isPresent()) {
                return result;
            }
            // No chosen page is left to recognize, so the awaited page may have finished earlier
            // and no extractedItem will come for it. If it has a result, the wait ends here
            // instead.
            if (selectItems != null && mExtractMode == findType) {
                boolean isFirst = mExtractMode == 2;
                int index = isFirst ? 0 : selectItems.size() - 1;
                resultHelper.getMediaItem(selectItems, index).ifPresent(item -> {
                    if (resultHelper.isExtractResult(CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent()), item)) {
                        mExtractMode = 1;
                        callbackOnMainThread(item, isFirst);
                    }
                });
            }
            return result;
        }
        ExtractorUnit.FindData findData = new ExtractorUnit.FindData(getModels(), mExtractMode, findType, filterSelf);
        findData.setCurrentItem(viewHolder.viewPager.getCurrentItem());
        Optional<MediaItem> result = extractorUnit.findNormalItem(findData);
        checkNeedRecifyItem(result.orElse(null));
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A null selectItems, a cancelled picker or no data leaves without writing.
        if (selectItems == null) {
            Logger2.e(TAG, "onActivityResult selectItems null");
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == ACTIVITY_REQUEST_CREATE_FILE) {
            // The picked TXT URI is kept in preferences and in exportUri. If all chosen pages have
            // text, they are written now and the success tip shows when more than zero were
            // written. Otherwise loading is shown after the delay and mode 3 waits for
            // recognition.
            PreferenceUtil.writeString(getActivity(), "key_export_file_uri", data.getDataString());
            exportUri = data.getData();
            optExtractionInterface.ifPresent(tei -> {
                if (resultHelper.isExtractResult(
                    CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent()), selectItems)) {
                    int result = DrStorage.writeToFile(getActivity(),
                        CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent()),
                        exportUri, selectItems);
                    if (result > 0) {
                        PdfExportHelper.exportSuccessTip(baseBarActivity, exportUri, isShowExport);
                    }
                    reportSaveTextResult(OperationType.EXPORT_TXT, "txt",
                        "fileManager");
                } else {
                    delayShowLoading(() -> {
                        TextExtractionFragment.this.showLoading(getExportingTips(R.string.scan_result_exporting), iOnBackPressed);
                    });
                    mExtractMode = 3;
                    TextExtractor.getInstance().extract(getActivity());
                }
            });
        } else if (requestCode == ACTIVITY_REQUEST_CREATE_PDF_FILE) {
            // The PDF export runs through the helper with loadingCallback, which handles loading
            // and the success tip.
            PreferenceUtil.writeString(getActivity(), "key_export_file_uri", data.getDataString());
            exportUri = data.getData();
            optExtractionInterface.map(TextExtractionInterface::getExportHelper).ifPresent(helper -> {
                helper.exportPdf(
                        baseBarActivity.getApplicationContext(), selectItems, exportUri,
                        loadingCallback);
            });
            reportSaveTextResult(OperationType.EXPORT_PDF, "pdf", "fileManager");
        } else {
            Logger2.d(TAG, "onActivityResult else");
        }
    }

    /**
     * baseBarActivity is set only when the context is a BaseBarActivity. The result helper
     * singleton, the copy notice dialog and isShowExport are prepared here because view creation
     * already needs them.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseBarActivity) {
            baseBarActivity = (BaseBarActivity) context;
        }
        resultHelper = TextExtractionResultHelper.getInstance();
        customDialog = new CustomDialog(baseBarActivity, R.style.CopyDialog);
        String channel = ChannelType.getChannel(baseBarActivity);
        isShowExport = ChannelType.isCameraStyleChannel(channel);
    }

    /**
     * Multi-window layouts are tried first. Then a fold screen or a portrait tablet gets the large
     * layout with keyboard monitoring and column sizing; layout mode 2 or a landscape tablet gets
     * the landscape layout; anything else gets the portrait layout with keyboard monitoring.
     * getLayoutMode reads the host, which must already be set here to take effect.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        boolean isFoldScreen = DeviceUtil2.isFoldScreen();
        boolean isTablet = DeviceUtil2.isTablet();
        boolean inMultiWindowMode = baseBarActivity.isInMultiWindowMode();
        int portrait = baseBarActivity.getResources().getConfiguration().orientation;
        if (inMultiWindowMode) {
            Pair<Boolean, LinearLayout> pair = createViewWhenInMultiWindow(inflater, container);
            if (pair.first) {
                return pair.second;
            }
        }

        if (isFoldScreen || (isTablet && portrait == Configuration.ORIENTATION_PORTRAIT)) {
            FragmentTextExtractionFoldLargeBinding binding =
                    FragmentTextExtractionFoldLargeBinding.inflate(inflater, container, false);
            viewHolder = new TextExtractionViewHolder(baseBarActivity, binding);
            initSoftKeyboardMonitor();
            initLayoutSize();
            return binding.getRoot();
        } else if (getLayoutMode() == 2
                || (isTablet && portrait == Configuration.ORIENTATION_LANDSCAPE)) {
            FragmentTextExtractionLandBinding binding =
                    FragmentTextExtractionLandBinding.inflate(inflater, container, false);
            viewHolder = new TextExtractionViewHolder(baseBarActivity, binding);
            return binding.getRoot();
        } else {
            FragmentTextExtractionMultiwindowPortraitBinding binding =
                    FragmentTextExtractionMultiwindowPortraitBinding.inflate(inflater, container, false);
            viewHolder = new TextExtractionViewHolder(baseBarActivity, binding);
            initSoftKeyboardMonitor();
            return binding.getRoot();
        }
    }

    /**
     * Unregisters from the extractor, then persists which dialog is showing (save choice first,
     * then Word/TXT, then progress, else 0) and prePos for the next instance. The states are read
     * before the dialogs are dismissed, since dismissing changes them. It also reports an edit of
     * the last page when its text length changed, detaches the adapter, clears the copy notice and
     * reports the exit.
     */
    @Override
    public void onDestroy() {
        String callingPkg = "";
        if (getActivity() != null) {
            callingPkg = CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent());
            if (AppUtil.isSupportOcr(getActivity())) {
                TextExtractor.getInstance().removeExtractCallback(callingPkg, this);
            }
        }
        if (mActionDeleteAndConfirm != null && mActionDeleteAndConfirm.isShowing()) {
            PreferenceUtil.writeInt(getActivity(), KEY_DIALOG_SHOWING, SELECT_SAVE_CONTENT);
        } else if (mTextSaveConfirm != null && mTextSaveConfirm.isShowing()) {
            PreferenceUtil.writeInt(getActivity(), KEY_DIALOG_SHOWING, SELECT_FILE_TYPE);
        } else {
            if (progressLoadingDialog.isShowing()) {
                PreferenceUtil.writeInt(getActivity(), KEY_DIALOG_SHOWING, PROCESS_FILE_TYPE);
            } else {
                PreferenceUtil.writeInt(getActivity(), KEY_DIALOG_SHOWING, 0);
            }
        }
        PreferenceUtil.writeInt(getActivity(), KEY_OLD_POSITION, prePos);
        if (mTextSaveConfirm != null) {
            mTextSaveConfirm.dismiss();
        }
        if (mActionDeleteAndConfirm != null) {
            mActionDeleteAndConfirm.dismiss();
        }
        cancelLoading();
        progressLoadingDialog.dismiss();
        String finalCallingPkg = callingPkg;
        getModelItem(prePos).ifPresent(item -> {
            String res = resultHelper.getOcrResult(finalCallingPkg, item);
            if (res.length() != ocrLength) {
                AutoRotator.reportEditOcrResult(getActivity(), getCurrentIndex(),
                    paperAdapter.getCount(), ocrLength,
                    resultHelper.isEditResult(finalCallingPkg, item));
            }
        });
        viewHolder.viewPager.setAdapter(null);
        if (customDialog != null) {
            if (customDialog.isShowing()) {
                customDialog.dismiss();
            }
            customDialog.clear();
        }
        super.onDestroy();
        reportExitTextExtractPage(callingPkg, mBackOperation);
    }

    /**
     * Only the fold-large layout reacts. Entering multi-window clears the image and text padding.
     * Leaving it restores the padding kept in the view's tag, using 80 dp for a start or end that
     * is zero, and swaps start and end for right-to-left layouts. The zero defaults are written
     * back into the tag info.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);

        if (viewHolder == null) {
            Logger2.i(TAG, "multi window mode changed terminate because of a");
            return;
        }

        View layoutView = viewHolder.linearImageText;

        if (layoutView == null) {
            Logger2.i(TAG, "multi window mode changed terminate because of b");
            return;
        }

        if (isInMultiWindowMode && viewHolder.enumScreenLayoutType == EnumScreenLayoutType.TYPE_FOLD_LARGE) {
            layoutView.setPadding(0, 0, 0, 0);
            viewHolder.linearImageText.requestLayout();
        } else if (viewHolder.enumScreenLayoutType == EnumScreenLayoutType.TYPE_FOLD_LARGE) {
            Optional<ExTagLayoutParamsInfo> optionalExTagLayoutParamsInfo = UIUtils.getPaddingInfoFromTag(layoutView);

            optionalExTagLayoutParamsInfo.ifPresent(exTagLayoutParamsInfo -> {
                if (exTagLayoutParamsInfo.getPaddingStart() == 0) {
                    exTagLayoutParamsInfo.setPaddingStart(ExCommonUtil.getDpValueFromRes(baseBarActivity,
                            R.dimen.ui_80_dp));
                }

                if (exTagLayoutParamsInfo.getPaddingEnd() == 0) {
                    exTagLayoutParamsInfo.setPaddingEnd(ExCommonUtil.getDpValueFromRes(baseBarActivity,
                            R.dimen.ui_80_dp));
                }
            });

            if (AppUtil.isLayoutDirectionRtl(baseBarActivity.getApplicationContext())) {
                optionalExTagLayoutParamsInfo.ifPresent(exTagLayoutParamsInfo -> {
                    viewHolder.linearImageText.setPadding(exTagLayoutParamsInfo.getPaddingEnd(), exTagLayoutParamsInfo.getPaddingTop(), exTagLayoutParamsInfo.getPaddingStart(), exTagLayoutParamsInfo.getPaddingBottom());
                });
            } else {
                optionalExTagLayoutParamsInfo.ifPresent(exTagLayoutParamsInfo -> {
                    viewHolder.linearImageText.setPadding(exTagLayoutParamsInfo.getPaddingStart(), exTagLayoutParamsInfo.getPaddingTop(), exTagLayoutParamsInfo.getPaddingEnd(), exTagLayoutParamsInfo.getPaddingBottom());
                });
            }
            viewHolder.linearImageText.requestLayout();
        } else {
            Logger2.i(TAG, "tef multiwindow mode changed , do nothing");
        }
    }

    /**
     * Removes the fragment without a host. If the adapter exists but has no pages, the saved
     * position is restored (clamped to 0 when out of range), the adapter is refilled, the page
     * data refreshed and the background reloaded without waiting.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkExtractionInterface();
        if (paperAdapter != null && paperAdapter.getCount() <= 0) {
            optExtractionInterface.ifPresent(tei -> {
                int oldPos = PreferenceUtil.readInt(getActivity(), KEY_OLD_POSITION, 0);
                Logger2.i(TAG, "resume old position " + oldPos);
                if (oldPos < 0 || oldPos >= getModels().size()) {
                    oldPos = 0;
                }
                tei.setCurrentIndex(oldPos);
                paperAdapter.updateDataModel(getModels());
                paperAdapter.setCurrentIndex(oldPos);
                viewHolder.viewPager.setCurrentItem(oldPos);
            });
            refreshPaperData();
            setBackGround(viewHolder.viewPager.getCurrentItem(), null);
        }
    }

    /**
     * Registers as extract source only when the device supports recognition. initData runs before
     * initView so page indexes and the 100-page cap exist before the view reads the choice.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkExtractionInterface();
        if (getActivity() != null && AppUtil.isSupportOcr(getActivity().getApplicationContext())) {
            TextExtractor.getInstance().addExtractCallback(CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent()), this);
        }
        initData();
        initView();
    }

    /**
     * Refresh paper data
     */
    public void refreshPaperData() {
        // Called when the host's pages change. It rebuilds the unchosen set, the button and the
        // arrows for the current position, and keeps the old facade before resetting the adapter
        // so its page can be compared. Only when the page at that position is different or its
        // file changed are the checkbox and status refreshed and recognition restarted.
        refreshNonSelectSet();
        setRightTopButton();
        int pos = viewHolder.viewPager.getCurrentItem();
        setControlEnabled(viewHolder.browsePrevious, pos != 0);
        setControlEnabled(viewHolder.browseNext, pos != getModels().size() - 1);
        SinglePhotoBrowseFacade facade = null;
        if (paperAdapter != null) {
            facade = paperAdapter.get(pos);

            paperAdapter.reset();
            paperAdapter.updateDataModel(getModels());
            paperAdapter.setCurrentIndex(pos);
            changeIndicatorStatusByPictureCount();
        }
        MediaItem lastMediaItem = facade != null ? facade.getCurrMediaItem() : null;
        getModelItem(pos).ifPresent(item -> {
            boolean isSameItem = lastMediaItem != null && resultHelper.isSameItem(item, lastMediaItem);
            Logger2.d(TAG, "refreshPaperData isSameItem " + isSameItem);
            if (!isSameItem || resultHelper.checkItemFileChange(
                    CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent()), item)) {
                viewHolder.selectCurrent.setChecked(!getNonSelectSet().contains(item));
                setExtractStatus(pos);
                TextExtractor.getInstance().extract(getActivity());
            }
        });
    }

    /**
     * mediaItem save pdf
     *
     * @param fileName title name
     */
    public void savePDF(String fileName) {
        // Opens the system create-document picker for a PDF named from the job name plus ".pdf";
        // the chosen URI arrives in onActivityResult. A missing picker activity is only logged.
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_TITLE, PrintUtils.getJobName(fileName) + ".pdf");
        intent.putExtra(Intent.EXTRA_PACKAGE_NAME, baseBarActivity.getPackageName());
        DrStorage.appendOpenUriIfNeeded(getActivity(), intent);
        try {
            startActivityForResult(intent, ACTIVITY_REQUEST_CREATE_PDF_FILE);
        } catch (ActivityNotFoundException exception) {
            Logger2.d(TAG, "savePDF not found activity");
        }
    }

    /**
     * Set Back Operation
     *
     * @param mBackOperation OperationType
     */
    public void setBackOperation(OperationType mBackOperation) {
        this.mBackOperation = mBackOperation;
    }

    /**
     * setDialogCancel
     */
    public void setDialogCancel(Context context) {
        // Writes -1, which matches no restore code, so the next instance reopens no dialog.
        PreferenceUtil.writeInt(context, KEY_DIALOG_SHOWING, -1);
    }

    /**
     * setExtractionInterface
     *
     * @param textExtractionInterface extraction interface
     */
    public void setExtractionInterface(TextExtractionInterface textExtractionInterface) {
        // A null argument is ignored and any earlier interface is kept.
        if (textExtractionInterface != null) {
            this.optExtractionInterface = Optional.of(textExtractionInterface);
        }
    }

    /**
     * showTxtPrint
     *
     * @param fileName filename
     */
    public void showTxtPrint(String fileName) {
        // TXT counterpart of savePDF: suggests the job name plus ".txt" and answers with the TXT
        // request code.
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TITLE, PrintUtils.getJobName(fileName) + ".txt");
        intent.putExtra(Intent.EXTRA_PACKAGE_NAME, baseBarActivity.getPackageName());
        DrStorage.appendOpenUriIfNeeded(getActivity(), intent);
        try {
            startActivityForResult(intent, ACTIVITY_REQUEST_CREATE_FILE);
        } catch (ActivityNotFoundException exception) {
            Logger2.d(TAG, "showTxtPrint not found activity");
        }
    }

    /**
     * storeCurrentPhotoBrowseView
     *
     * @param pos index
     */
    public void storeCurrentPhotoBrowseView(int pos) {
        // Hides the page image from accessibility and remembers it for keyboard resizing. A
        // negative position or a missing facade or view leaves the stored view unchanged.
        if (pos < 0) {
            return;
        }

        SinglePhotoBrowseFacade facade = paperAdapter.get(pos);

        if (facade == null) {
            return;
        }

        PhotoBrowseView photoBrowseView = facade.getPhotoView();

        if (photoBrowseView == null) {
            return;
        }
        photoBrowseView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        this.photoBrowseView = photoBrowseView;
    }

    /**
     * TextExtracted Interface
     */
    public interface TextExtractionInterface {
        /**
         * get current Index of Item
         *
         * @return index
         */
        int getCurrentIndex();

        /**
         * get Layout Mode of screen
         *
         * @return screen Mode
         */
        int getLayoutMode();

        /**
         * get MediaItems
         *
         * @return list
         */
        List<MediaItem> getModels();

        /**
         * get NonSelect MediaItems
         *
         * @return MediaItems
         */
        Set<MediaItem> getNonSelectSet();

        /**
         * get ExportHelper
         *
         * @return ExportHelper
         */
        PdfExportHelper getExportHelper();

        /**
         * Is opened from notepad
         *
         * @return from notepad
         */
        boolean isFromNotepad();

        /**
         * Is show loading
         *
         * @return show state
         */
        boolean isShowLoading();

        /**
         * onBack
         */
        void onBack(OperationType backType);

        /**
         * cancelLoading
         */
        void cancelLoading();

        /**
         * setCurrentIndex of Item
         *
         * @param index index
         */
        void setCurrentIndex(int index);

        /**
         * docScanItem
         *
         * @param context context
         * @param index index
         */
        void docScanItem(Context context, int index);

        /**
         * saveNotepad
         */
        boolean saveNotepad();

        /**
         * showLoading
         *
         * @param message message
         * @param iOnBackPressed iOnBackPressed
         * @param isRealTime isRealTime
         */
        void showLoading(String message, InstallProgressDialog.OnCancelListener iOnBackPressed,
                boolean isRealTime);
    }

    /**
     * PageSelectedListener
     */
    public class PhotoBrowsePageChangeListener implements HwViewPager.OnPageChangeListener {
        private PhotoBrowsePageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Logger2.d(TAG, "onPageScrollStateChanged, state is " + state);
            // Reports a page view each time scrolling reaches state 0 while attached.
            if (state == 0 && getActivity() != null) {
                AutoRotator.reportTextExtractImageShow(getActivity(),
                        OperationType.SCROLL, getCurrentIndex(), paperAdapter.getCount());
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Logger2.d(TAG, "onPageScrolled, position is " + position);
        }

        @Override
        public void onPageSelected(int position) {
            // The order matters: the page being left is checked against its ocrLength baseline and
            // redrawn before prePos and ocrLength move to the new page. The new page then gets its
            // status, a recognition start, its checkbox, arrow states, the host index and the
            // stored view.
            String callingPkg = getActivity() != null
                    ? CommonIntentParams.getOuterCallingPkgFromIntent(getActivity().getIntent())
                    : "";
            getModelItem(prePos).ifPresent(item -> {
                if (position != prePos) {
                    String res = resultHelper.getOcrResult(callingPkg, item);
                    if (res.length() != ocrLength) {
                        AutoRotator.reportEditOcrResult(getActivity(), getCurrentIndex(),
                                paperAdapter.getCount(), ocrLength,
                                resultHelper.isEditResult(callingPkg, item));
                    }
                }
            });

            reDrawImage(prePos);
            prePos = position;
            String res = getModelItem(position)
                    .map(item -> resultHelper.getOcrResult(callingPkg, item)).orElse("");
            ocrLength = res.length();
            setExtractStatus(position);
            TextExtractor.getInstance().extract(getActivity());

            getModelItem(position).ifPresent(item -> {
                viewHolder.selectCurrent.setChecked(!getNonSelectSet().contains(item));
            });

            setControlEnabled(viewHolder.browsePrevious, position > 0);
            setControlEnabled(viewHolder.browseNext, position < getModels().size() - 1);
            optExtractionInterface.ifPresent(tei -> tei.setCurrentIndex(position));
            storeCurrentPhotoBrowseView(position);

            boolean isHideSoftInput = ExCommonUtil.hideSoftInput(baseBarActivity, viewHolder.viewPager);

            // Resized here only when hideSoftInput hid nothing; a hidden keyboard reaches
            // resizeCurPhotoBrowseView through the keyboard listener where initSoftKeyboardMonitor
            // installed one.
            if (!isHideSoftInput) {
                resizeCurPhotoBrowseView();
            }
            setBackGround(position, null);
        }
    }
}
