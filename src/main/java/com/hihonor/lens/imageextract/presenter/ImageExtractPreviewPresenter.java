/*
 * Drives an image-extract preview: it segments a bitmap through a segment component, passes the
 * result to the view, and saves or shares the masked cutout as a PNG. Background work is queued on
 * one SerialExecutor, and results come back through runOnUiThread or runOnMain. View calls go
 * through getIViewOpt, so they do nothing when no view is attached. A save writes to the launching
 * intent's "mattingUri" extra or to a new file in the save directory, while sharing always reuses
 * the single temp PNG made in the constructor.
 */
package com.hihonor.lens.imageextract.presenter;

import storage.DirType;
import storage.TempFileFactory;

import format.ImageFormat;

import app.channel.CommonIntentParams;
import app.channel.ChannelType;

import SYLELIA.IntentParams;
import SYLELIA.ScreenUtil;
import SYLELIA.SerialExecutor;

import app.lens.tracking.AnalyticsReporter;

import app.overlay.SegmentMenu;

import contract.ModePageWrapper;

import dialog.LoadingDialog;

import keyguard.KeyguardUtils;

import geometry.BitmapUtils2;

import imaging.BitmapProcessor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.imagesegment.IimageSegmentComp;
import com.hihonor.lens.imageextract.R;
import com.hihonor.lens.overlay.VisionOverLayout;
import com.hihonor.lens.overlay.entity.VisionObj;
import com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data.SolutionSegmentResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Optional;

public class ImageExtractPreviewPresenter extends BasePresenter<ModePageWrapper> {

    /**
     * One PNG per presenter, reused by every share. It is deleted before each share write and
     * again in onDestroy.
     */
    public final File tempFile;
    /**
     * Null when CompManager has no IimageSegmentComp; destroySegmentComp checks for that.
     */
    public IimageSegmentComp segmentComp = CompManager.getFirstComp(IimageSegmentComp.class)
            .orElse(null);
    public SerialExecutor executor = new SerialExecutor();

    /**
     * Null or empty unless the context was a FragmentActivity whose intent carries a "mattingUri"
     * extra. When set, saves write into it; cross-device saves require it.
     */
    public String mattingUri;

    /**
     * The temp file path is fixed here from the calling package and a fresh PNG name, before the
     * matting uri is read.
     */
    public ImageExtractPreviewPresenter(Context context) {
        tempFile = TempFileFactory.createFile(context, CommonIntentParams.getCallingPackage(context),
                TempFileFactory.createFileName(ImageFormat.PNG));
        initMattingUri(context);
    }

    public static void showNoRecognisedToast(ModePageWrapper view) {
        view.showToast(R.string.image_extract_no_recognised);
    }

    /**
     * Read permission is set on the chooser intent and also granted directly to one fixed package.
     */
    public static void shareImage(Uri uri, FragmentActivity activity) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.grantUriPermission("com.hihonor.notepad", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "title"));
    }

    public static void showSavedToPcToast(ModePageWrapper view) {
        view.showToast(R.string.image_extract_saved_to_pc);
    }

    /**
     * The chooser opens only in the dismiss callback, after the loading dialog is gone.
     */
    public static void shareAfterDialog(LoadingDialog loadingDialog, Uri uri,
            FragmentActivity activity) {
        loadingDialog.dismiss(() -> shareImage(uri, activity));
    }

    public static void showSegmentResult(SolutionSegmentResult result, List<Point> detectPoints,
            ModePageWrapper view) {
        view.updateSegmentResult(result, detectPoints);
    }

    public static void showSavedImage(Uri uri, ModePageWrapper view) {
        view.showSaveSuccessTip(uri);
    }

    /**
     * Runs on the executor thread, queued by handleSegmentResult.
     */
    public final void notifySegmentResult(SolutionSegmentResult result, List<Point> detectPoints) {
        getIViewOpt().ifPresent(view -> showSegmentResult(result, detectPoints, view));
    }

    public void postTask(Runnable task) {
        executor.execute(task);
    }

    /**
     * Reached via runOnMain only after a successful compress. The save button is re-enabled first,
     * whichever branch follows.
     */
    public final void onImageSaved(SegmentMenu mSegmentMenu, boolean isCross, Uri uri,
            FragmentActivity activity, LoadingDialog loadingDialog) {
        mSegmentMenu.setSaveClickable(true);
        logging.Logger2.info("ImageExtractPreviewPresenter",
                "saveImage end .");
        // Cross-device: returns the uri with result code 200 under the "mattingUri" extra, then
        // finishes the activity.
        if (isCross) {
            Intent intent = new Intent();
            intent.putExtra("mattingUri", uri);
            activity.setResult(200, intent);
            getIViewOpt().ifPresent(view -> showSavedToPcToast(view));
            activity.finish();
        } else {
            // For a file uri, getPath gives the filesystem path to scan. The scan callback
            // dismisses the dialog, then shows the save tip.
            MediaScannerConnection.scanFile(activity, new String[]{uri.getPath()}, null,
                    (path, scannedUri) -> onMediaScanned(loadingDialog, path, scannedUri));
        }
    }

    public File getTempFile() {
        return tempFile;
    }

    public final void onMediaScanned(LoadingDialog loadingDialog, String path, Uri scannedUri) {
        loadingDialog.dismiss(() -> notifyImageSaved(scannedUri));
    }

    /**
     * The elapsed time is measured from the caller's start stamp; for example, start 1000 and now
     * 1350 give 350 ms. A result counts only if present and a SolutionSegmentResult. Anything
     * else, including an empty Optional, shows the not-recognised toast and is reported as
     * "timeout_error" with 0 edge points.
     */
    public final void handleSegmentResult(long start, List<Point> detectPoints, Activity activity,
            Bitmap bitmap, Optional<?> result) {
        long syncSegmentTime = System.currentTimeMillis() - start;
        logging.Logger2.info("ImageExtractPreviewPresenter",
                "syncSegment end time " + syncSegmentTime + "  detect points = "
                        + detectPoints
                        + " result.isPresent() = " + result.isPresent()
                        + " getIViewOpt().isPresent() = " + getIViewOpt().isPresent());
        if (result.isPresent() && result.get() instanceof SolutionSegmentResult) {
            SolutionSegmentResult solutionSegmentResult = (SolutionSegmentResult) result.get();
            // The view update is queued on the executor rather than run in this callback.
            executor.execute(
                    () -> notifySegmentResult(solutionSegmentResult, detectPoints));
            // The last argument is the edge-point count of the successful result.
            AnalyticsReporter.reportSegment(activity, syncSegmentTime,
                    bitmap.getWidth(), bitmap.getHeight(), "success",
                    solutionSegmentResult.getEdgePointList().size());
        } else {
            getIViewOpt().ifPresent(view -> showNoRecognisedToast(view));
            AnalyticsReporter.reportSegment(activity, syncSegmentTime,
                    bitmap.getWidth(), bitmap.getHeight(), "timeout_error", 0);
        }
    }

    /**
     * Builds a content uri for tempFile through the FileProvider authority; that authority must
     * match a provider declared in the manifest.
     */
    public Uri getShareUri(Context context) {
        return FileProvider.getUriForFile(context.getApplicationContext(),
                "com.hihonor.lens.provider", tempFile);
    }

    public final void prepareAndShare(FragmentActivity activity, VisionOverLayout visionOverLayout,
            List<VisionObj> showResult, Bitmap bitmap) {
        final LoadingDialog loadingDialog = new LoadingDialog();
        // The dialog is shown on the calling thread; saveAndShareImage later dismisses it from the
        // UI thread.
        loadingDialog.show(activity, activity.getString(R.string.processing));
        executor.execute(() -> saveAndShareImage(activity, visionOverLayout,
                showResult, bitmap, loadingDialog));
    }

    public final void saveAndShareImage(FragmentActivity activity, VisionOverLayout visionOverLayout,
            List<VisionObj> showResult, Bitmap bitmap, LoadingDialog loadingDialog) {
        // Deleting first means an invalid mask bitmap leaves no file instead of the previous
        // share's image.
        tempFile.delete();
        // The uri depends only on tempFile, so it can be built before the file is written.
        Uri uri = getShareUri(activity);
        Log.e("ImageExtractPreviewPresenter", "shareImg save start");
        // The mask bitmap is padded by the image_extract_outward dimension; the same padding is
        // used when saving.
        Bitmap shareBitmap = BitmapProcessor.addMargin(visionOverLayout.createMaskBitmap(showResult, bitmap),
                ScreenUtil.getDimen(activity,
                        R.dimen.image_extract_outward));
        if (BitmapProcessor.isValid(shareBitmap)) {
            BitmapUtils2.saveBitmap(shareBitmap, tempFile);
        }
        Log.e("ImageExtractPreviewPresenter", "shareImg save end");
        // Sharing starts even when nothing was written, since validity is not checked here.
        activity.runOnUiThread(() -> shareAfterDialog(loadingDialog, uri, activity));
    }

    @UiThread
    public void shareWithOverlay(FragmentActivity activity, VisionOverLayout visionOverLayout,
            List<VisionObj> showResult, Bitmap bitmap) {
        // Sharing waits until the keyguard is unlocked.
        KeyguardUtils.runAfterUnlock(activity, () -> prepareAndShare(activity,
                visionOverLayout, showResult, bitmap));
    }

    public void saveImage(FragmentActivity activity, VisionOverLayout mVisionOverLayout,
            SegmentMenu mSegmentMenu, List<VisionObj> showResult, Bitmap bitmap) {
        boolean isCross = ChannelType.isCrossDevice(ChannelType.getChannel(activity));
        // A cross-device save with no target uri returns early, with no dialog and no change to
        // the button.
        if (isCross && TextUtils.isEmpty(mattingUri)) {
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.show(activity, activity.getString(R.string.processing));
        // Save stays disabled until onImageSaved or the failure path in writeImageToFile
        // re-enables it, which blocks repeated taps while a save runs.
        mSegmentMenu.setSaveClickable(false);
        executor.execute(() -> writeImageToFile(mVisionOverLayout, showResult, bitmap,
                activity, mSegmentMenu, isCross, loadingDialog));
    }

    public final void writeImageToFile(VisionOverLayout mVisionOverLayout, List<VisionObj> showResult,
            Bitmap bitmap, FragmentActivity activity, SegmentMenu mSegmentMenu,
            boolean isCross, LoadingDialog loadingDialog) {
        logging.Logger2.info("ImageExtractPreviewPresenter",
                "saveImage start .");
        final Uri uri;
        // With no matting uri, each save gets a new PNG name in SAVE_DIR, so earlier saves are not
        // overwritten.
        if (TextUtils.isEmpty(mattingUri)) {
            String fileName = TempFileFactory.createFileName(ImageFormat.PNG);
            uri = Uri.fromFile(TempFileFactory.getFile(DirType.SAVE_DIR, fileName));
        } else {
            uri = Uri.parse(mattingUri);
        }
        Bitmap resultBitmap = BitmapProcessor.addMargin(mVisionOverLayout.createMaskBitmap(showResult, bitmap),
                ScreenUtil.getDimen(activity,
                        R.dimen.image_extract_outward));
        boolean isSaved = false;
        // try-with-resources closes the stream whether or not compress succeeds.
        try (FileOutputStream fileOutputStream =
                (FileOutputStream) activity.getContentResolver().openOutputStream(uri)) {
            // A null stream or an invalid bitmap leaves isSaved false and takes the failure path
            // below.
            if (fileOutputStream != null) {
                if (BitmapProcessor.isValid(resultBitmap)) {
                    // Quality 100 is passed, though PNG is lossless.
                    resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    isSaved = true;
                    executor.runOnMain(
                            () -> onImageSaved(mSegmentMenu, isCross, uri, activity, loadingDialog));
                }
            }
        } catch (IOException e) {
            Log.e("ImageExtractPreviewPresenter", "saveImage Exception" + e.getMessage());
        }
        // Covers every failure (null stream, invalid bitmap, IOException): the dialog is
        // dismissed, then save is re-enabled.
        if (!isSaved) {
            executor.runOnMain(
                    () -> loadingDialog.dismiss(() -> mSegmentMenu.setSaveClickable(true)));
        }
    }

    public final void initMattingUri(Context context) {
        // Other context types have no intent to read, so mattingUri stays null.
        if (context instanceof FragmentActivity) {
            IntentParams intentParams = new IntentParams(
                    ((FragmentActivity) context).getIntent());
            mattingUri = intentParams.getStringExtra("mattingUri");
        }
    }

    public void destroySegmentComp() {
        // The field is read once into a local before the null check.
        IimageSegmentComp comp = segmentComp;
        if (comp != null) {
            comp.destroy();
        }
    }

    public final void notifyImageSaved(Uri uri) {
        getIViewOpt().ifPresent(view -> showSavedImage(uri, view));
    }

    /**
     * The start time is captured before the call so handleSegmentResult can report the full
     * duration, callback included.
     */
    public void startSegment(Activity activity, Bitmap bitmap, List<Point> points) {
        logging.Logger2.info("ImageExtractPreviewPresenter",
                "syncSegment start");
        long startTime = System.currentTimeMillis();
        segmentComp.syncSegment(activity, bitmap, points,
                result -> handleSegmentResult(startTime, points, activity, bitmap, result));
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // The executor is shut down before the temp file is deleted.
        executor.shutdown();
        tempFile.delete();
    }
}
