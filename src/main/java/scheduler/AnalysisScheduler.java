package scheduler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;

import app.cvstatus.MediaEntities.MediaItem2;
import app.filter.FaceFilter;

import com.hihonor.aipluginengine.vision.common.ConnectionCallback;
import com.hihonor.aipluginengine.vision.common.InputImage;
import com.hihonor.aipluginengine.vision.common.VisionImage;
import com.hihonor.aipluginengine.vision.image.detector.AestheticsScoreDetector;
import com.hihonor.aipluginengine.vision.internal.VisionClient;
import com.hihonor.aipluginengine.vision.internal.VisionManagerPlugin;
import com.hihonor.aipluginengine.vision.object.LabelDetector;
import com.hihonor.aipluginengine.vision.visionkit.image.detector.AestheticsConfiguration;
import com.hihonor.aipluginengine.vision.visionkit.image.detector.AestheticsScore;
import com.hihonor.aipluginengine.vision.visionkit.object.Label;
import com.hihonor.aipluginengine.vision.visionkit.object.config.LabelConfiguration;
import com.hihonor.aipluginengine.vision.visionkit.text.Text;
import com.hihonor.mcs.intelligence.visionkit.api.TextDetector;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.face.Face;
import com.hihonor.mmsearch.analysis.task.strategy.TaskDispatcher;
import com.hihonor.mmsearch.analysis.task.strategy.ThreadPoolRegistry;
import com.hihonor.mmsearch.model.manager.DataManager;

import config.AppConfigManager;

import entity.AutoRotator;
import entity.FaceEntity;
import entity.LensServiceProvider;

import feature.FeatureSwitch;

import logging.Logger2;

import model.AnalysisTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the background analysis of the media in the search database. A run takes every media row
 * whose cv_status still shows a pending step, turns the pending steps into tasks, lets the
 * strategy chain order them (task type, app priority, time taken) and works through them on the
 * CPU pool: text recognition writes the ocr_result row of the hash and sets its ocr_status to 1
 * (done) or -1 (failed, so it is not retried on every run). The label step writes the
 * image_collection row (label of the AI plugin engine's LabelDetector, score of its
 * AestheticsScoreDetector, both run in the engine service, process mode 1) and one face row per
 * face that the vision kit's face detector finds, and sets label_status the same way; without
 * the plugin engine the step fails. Runs repeat until a pass finds nothing pending, then
 * FeatureSwitch is set back to idle.
 */
public class AnalysisScheduler {
    private static final String TAG = "AnalysisScheduler";

    private static final String CALLER_KEY = "mmsearch";

    private static final String POOL = "CPU";

    private static final int STATUS_PENDING = 0;

    private static final int STATUS_DONE = 1;

    private static final int STATUS_FAILED = -1;

    private static final int ENGINE_PROCESS_MODE = 1;

    private static final int CONNECT_WAIT_SECONDS = 5;

    private static final AnalysisScheduler INSTANCE = new AnalysisScheduler();

    private final AtomicBoolean running = new AtomicBoolean(false);

    private AnalysisScheduler() {
    }

    public static AnalysisScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * @return true while a run is under way
     */
    public boolean isRunning() {
        return running.get();
    }

    /**
     * Starts a run on the CPU pool unless one is under way. AppConfigManager must be initialized.
     */
    public void start() {
        Context context = AppConfigManager.getInstance().getContext();
        if (context == null) {
            Logger2.warn(TAG, "start without config, skipped");
            return;
        }
        if (!running.compareAndSet(false, true)) {
            Logger2.info(TAG, "already running");
            return;
        }
        FeatureSwitch.setState(1);
        synchronized (ThreadPoolRegistry.class) {
            if (ThreadPoolRegistry.getExecutors() == null) {
                ThreadPoolRegistry.createExecutors();
            }
            ThreadPoolRegistry.getExecutors().get(POOL).execute(() -> run(context));
        }
    }

    private void run(Context context) {
        try {
            DataManager dataManager = DataManager.getInstance(context);
            while (true) {
                List<AnalysisTask> tasks = buildTasks(
                        dataManager.getCvStatusDao().getMediaByStatus(STATUS_PENDING, Integer.MAX_VALUE));
                if (tasks.isEmpty()) {
                    break;
                }
                new TaskDispatcher().setTasks(tasks).dispatch();
                runOcrTasks(context, dataManager, tasks);
                runLabelTasks(context, dataManager, tasks);
            }
        } catch (RuntimeException e) {
            Logger2.error(TAG, "analysis stopped: " + e.getMessage());
        } finally {
            // The pools are released with the run, so an idle process keeps no analysis threads.
            synchronized (ThreadPoolRegistry.class) {
                ThreadPoolRegistry.shutdownAll();
                ThreadPoolRegistry.releaseExecutors();
            }
            running.set(false);
            FeatureSwitch.setState(0);
            Logger2.info(TAG, "analysis finished");
        }
    }

    /**
     * One task for each pending step that this scheduler can perform.
     */
    private static List<AnalysisTask> buildTasks(List<MediaItem2> media) {
        List<AnalysisTask> tasks = new ArrayList<>();
        for (MediaItem2 item : media) {
            if (item.getOcrStatus() == STATUS_PENDING && !TextUtils.isEmpty(item.getHash())) {
                tasks.add(new AnalysisTask(AnalysisTask.TYPE_OCR, item));
            }
            if (item.getLabelStatus() == STATUS_PENDING && !TextUtils.isEmpty(item.getHash())) {
                tasks.add(new AnalysisTask(AnalysisTask.TYPE_LABEL, item));
            }
        }
        return tasks;
    }

    private static void runOcrTasks(Context context, DataManager dataManager, List<AnalysisTask> tasks) {
        TextDetector detector = TextDetector.getClient(context, 0, CALLER_KEY, null);
        detector.open();
        try {
            for (AnalysisTask task : tasks) {
                if (!AnalysisTask.TYPE_OCR.equals(task.getTaskType())) {
                    continue;
                }
                MediaItem2 media = task.getMedia();
                int status = recognize(detector, dataManager, media) ? STATUS_DONE : STATUS_FAILED;
                dataManager.getCvStatusDao().updateOcrStatus(status, media.getHash());
            }
        } finally {
            detector.close();
        }
    }

    private static boolean recognize(TextDetector detector, DataManager dataManager, MediaItem2 media) {
        Bitmap bitmap = loadUpright(media);
        if (bitmap == null) {
            Logger2.warn(TAG, "cannot decode media " + media.getHash());
            return false;
        }
        VisionResult<Text> result = detector.detect(VisionImage.fromBitmap(bitmap), new Bundle());
        if (result == null || result.getResultCode() != 0 || result.getResult() == null) {
            Logger2.warn(TAG, "ocr failed for " + media.getHash());
            return false;
        }
        AutoRotator ocrResult = new AutoRotator();
        ocrResult.hash = media.getHash();
        ocrResult.ocrText = result.getResult().getValue();
        ocrResult.prob = 1.0f;
        dataManager.getOcrResultDao().insert(ocrResult);
        return true;
    }

    private static void runLabelTasks(Context context, DataManager dataManager, List<AnalysisTask> tasks) {
        if (tasks.stream().noneMatch(task -> AnalysisTask.TYPE_LABEL.equals(task.getTaskType()))) {
            return;
        }
        VisionClient client = new VisionClient();
        boolean connected = connectEngine(context, client);
        LabelDetector labelDetector = new LabelDetector(
                new LabelConfiguration.Builder().setProcessMode(ENGINE_PROCESS_MODE).build());
        AestheticsScoreDetector aestheticsDetector = new AestheticsScoreDetector(
                new AestheticsConfiguration.Builder().setProcessMode(ENGINE_PROCESS_MODE).build());
        FaceFilter faceFilter = new FaceFilter();
        try {
            for (AnalysisTask task : tasks) {
                if (!AnalysisTask.TYPE_LABEL.equals(task.getTaskType())) {
                    continue;
                }
                MediaItem2 media = task.getMedia();
                boolean done = connected
                        && classify(context, dataManager, media, labelDetector, aestheticsDetector, faceFilter);
                dataManager.getCvStatusDao().updateLabelStatus(done ? STATUS_DONE : STATUS_FAILED,
                        media.getHash());
            }
        } finally {
            labelDetector.release();
            aestheticsDetector.release();
            faceFilter.close();
            client.destroy();
        }
    }

    /**
     * Binds the AI plugin engine's service and waits until the binding is answered.
     *
     * @return true when the plugin service is connected
     */
    private static boolean connectEngine(Context context, VisionClient client) {
        CountDownLatch answered = new CountDownLatch(1);
        boolean requested = client.init(context, new ConnectionCallback() {
            @Override
            public void onServiceConnect() {
                answered.countDown();
            }

            @Override
            public void onServiceDisconnect() {
                answered.countDown();
            }
        });
        try {
            return requested && answered.await(CONNECT_WAIT_SECONDS, TimeUnit.SECONDS)
                    && VisionManagerPlugin.getInstance().getPluginService() != null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    private static boolean classify(Context context, DataManager dataManager, MediaItem2 media,
            LabelDetector labelDetector, AestheticsScoreDetector aestheticsDetector, FaceFilter faceFilter) {
        Bitmap bitmap = loadUpright(media);
        if (bitmap == null) {
            Logger2.warn(TAG, "cannot decode media " + media.getHash());
            return false;
        }
        Label label = new Label();
        AestheticsScore score = new AestheticsScore();
        if (labelDetector.detect(new InputImage(bitmap), label, null) != 0
                || aestheticsDetector.detectImage(new InputImage(bitmap), score, null) != 0) {
            Logger2.warn(TAG, "label or aesthetics failed for " + media.getHash());
            return false;
        }
        LensServiceProvider collection = new LensServiceProvider();
        collection.hash = media.getHash();
        collection.categoryId = label.getCategory();
        collection.subLabel = label.getLabelContent();
        collection.prob = label.getCategoryProbability();
        collection.aestheticScore = score.getScore();
        dataManager.getImageCollectionDao().insert(collection);
        VisionResult<?> faces = faceFilter.detectFaces(context, bitmap);
        List<?> found = faces == null || faces.getResult() == null ? new ArrayList<>() : (List<?>) faces.getResult();
        for (int i = 0; i < found.size(); i++) {
            Face detected = (Face) found.get(i);
            Rect rect = detected.getRectFaceRect();
            FaceEntity face = new FaceEntity();
            face.hash = media.getHash();
            face.faceId = media.getHash() + "_" + i;
            face.scaleX = rect.left / (float) bitmap.getWidth();
            face.scaleY = rect.top / (float) bitmap.getHeight();
            face.scaleWidth = rect.width() / (float) bitmap.getWidth();
            face.scaleHeight = rect.height() / (float) bitmap.getHeight();
            face.prob = detected.getConfidence();
            face.totalFace = found.size();
            dataManager.getFaceDao().insert(face);
        }
        return true;
    }

    /**
     * Decodes the media file and turns it by its stored orientation, so text reads upright.
     */
    private static Bitmap loadUpright(MediaItem2 media) {
        if (TextUtils.isEmpty(media.getData()) || media.getMimeType() == null
                || !media.getMimeType().startsWith("image/")) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(media.getData());
        if (bitmap == null || media.getOrientation() % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(media.getOrientation());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
