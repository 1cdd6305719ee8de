/*
 * Connects a multimodal question-answering ability to a camera view. The ability streams
 * speech-recognized question text and answer words into one callback, which turns them into
 * partial or final messages for the view. When a new question starts, a frame is captured and
 * checked on a serial executor, and a new resource id is submitted when the view rejects the
 * frame. Asking a question then sends the picture only when the resource id differs from the
 * previous request. An optional similar-image detector, held statically, is connected and later
 * released on the same executor.
 */
package com.hihonor.lens.home2.presenter;

import message.QaMessage;
import message.QaStatus;

import views.CameraView2;

import params.BaseParams;

import SYLELIA.SerialExecutor;

import app.lens.tracking.ReportUtils;

import privacy.Anonymizer;

import logging.Logger2;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.home.ISimilarImageDetector;
import com.hihonor.lens.vqa.mmqa.IMMqaAbility;
import com.hihonor.lens.vqa.mmqa.IMMqaCallback;
import com.hihonor.lens.vqa.mmqa.beans.ErrorType;
import com.hihonor.lens.vqa.mmqa.beans.TaskType;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PreviewFlowVqaPresent extends BasePresenter<CameraView2> {
    private static final String TAG = "PreviewFlowVqaPresent";

    public IMMqaAbility ability;
    /**
     * Runs detector connection, frame checks and detector release one at a time, off the callback
     * thread.
     */
    public SerialExecutor executor = new SerialExecutor(TAG);
    public IMMqaCallback callback;

    /**
     * Set by the first question chunk and cleared by the final one, so frame capture happens once
     * per question.
     */
    public boolean questionInProgress = false;
    /**
     * Set by the first answer chunk; cleared on the final chunk or by stopAnswer, so the next
     * answer starts with empty text.
     */
    public boolean answerInProgress = false;
    public boolean similarDetectorSupported = false;
    /**
     * Written from the executor when a new frame is accepted and read when question messages reach
     * the view.
     */
    public String resourceId;
    /**
     * Starts empty, so the first non-null id always counts as different and sends the picture.
     */
    public String lastResourceId = "";
    /**
     * Accumulates streamed answer words; a final question clears it before the answer begins.
     */
    public String answerText = "";

    /**
     * Static, so every presenter instance shares one detector, and the static connect and release
     * helpers can reach it.
     */
    public static ISimilarImageDetector similarImageDetector = null;

    /**
     * Constructor of PreviewFlowVqaPresent.
     *
     * @param context context
     * @param mmqa    mmqa
     */
    public PreviewFlowVqaPresent(Context context, IMMqaAbility mmqa) {
        this.ability = mmqa;
        callback = new IMMqaCallback() {
            @Override
            public void onInit(ErrorType error, String message) {
                Logger2.info(TAG, "onInit errorType: " + error + " message:" + message);
            }

            @Override
            public void onStreamDisplayQuestion(String asrResult, boolean isDone) {
                Logger2.info(TAG, "Question asrResult :" + Anonymizer.anonymize(asrResult)
                        + " isDone: " + isDone);
                // The first chunk of a question triggers the progress display and frame capture;
                // later chunks skip it until the final chunk resets the flag.
                if (!questionInProgress) {
                    questionInProgress = true;
                    getIViewOpt().ifPresent(this::awaitCapture);
                }

                QaMessage question = new QaMessage(2 /*QUESTION*/);
                question.setText(asrResult);
                if (isDone) {
                    answerText = "";
                    questionInProgress = false;
                    question.setStatus(new QaStatus("FINAL", true));
                } else {
                    question.setStatus(new QaStatus("PARTIAL", true));
                }
                getIViewOpt().ifPresent(view -> showQuestion(question, isDone, view));
            }

            // Blocks the calling thread for at most 100 ms while the captured frame is checked;
            // the latch is counted down only when a new resource id is submitted, otherwise the
            // wait ends on the timeout.
            private void awaitCapture(CameraView2 view) {
                CountDownLatch latch = new CountDownLatch(1);
                view.showProgress();
                view.captureBitmap(bitmap -> onCaptured(view, latch, bitmap));
                try {
                    latch.await(100, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Logger2.info(TAG, "count down latch err. " + e.getMessage());
                }
            }

            private void onCaptured(CameraView2 view, CountDownLatch latch, Bitmap bitmap) {
                // Hands the check to the serial executor so it does not run on the thread
                // delivering the bitmap.
                executor.execute(() -> verifyBitmap(view, bitmap, latch));
            }

            private void verifyBitmap(CameraView2 view, Bitmap bitmap, CountDownLatch latch) {
                // A false result from the view leads to a fresh random id, which is submitted to
                // the view before the waiting thread is released.
                if (!view.onFrameCaptured(bitmap)) {
                    Logger2.info(TAG, "the two bitmap is inconsistent ");
                    resourceId = UUID.randomUUID().toString();
                    view.submitQuestion(resourceId);
                    latch.countDown();
                }
            }

            private void showQuestion(QaMessage question, boolean isDone, CameraView2 view) {
                // Passes the current resourceId, which may still be the previous question's id if
                // the frame check has not finished.
                view.onQuestionRecognized(question, resourceId, isDone);
            }

            @Override
            public void onStreamDisplayAnswer(String sessionId, String word,
                                              String answer, boolean isDone) {
                // The first word of an answer hides the progress shown when the question began and
                // resets the accumulated text.
                if (!answerInProgress) {
                    answerInProgress = true;
                    answerText = "";
                    getIViewOpt().ifPresent(CameraView2::hideProgress);
                }

                // Each word is appended, so the message always carries the whole answer so far;
                // for example words "Hel" then "lo" give "Hel" and then "Hello".
                answerText += word;
                Logger2.info(TAG, "Answer taskId : " + sessionId + " result :"
                        + Anonymizer.anonymize(answerText) + " isDone: " + isDone);

                QaMessage answerMessage = new QaMessage(6 /*ANSWER*/);
                answerMessage.setText(answerText);

                if (isDone) {
                    answerInProgress = false;
                    answerMessage.setStatus(new QaStatus("FINAL", true));
                } else {
                    answerMessage.setStatus(new QaStatus("PARTIAL", true));
                }
                getIViewOpt().ifPresent(view -> showAnswer(answerMessage, isDone, view));
            }

            private void showAnswer(QaMessage message, boolean finish, CameraView2 view) {
                view.onQaInfoReceived(message, finish);
            }

            @Override
            public void onTtsFinish() {
                Logger2.info(TAG, "onTtsFinish");
                // Tells the view the camera can be used again after speech output ends.
                getIViewOpt().ifPresent(CameraView2::onCameraReady);
            }
        };
        // Registers the callback before any recognition or QA call, so early events are not lost.
        ability.setMMqaCallback(callback);
        similarImageDetector = CompManager.getFirstComp(ISimilarImageDetector.class)
                .orElse(null);
        if (similarImageDetector != null) {
            similarDetectorSupported = similarImageDetector.isSupportAbility(context);
            if (similarDetectorSupported) {
                // Connects the detector on the executor only when the device reports support;
                // otherwise diffBitmaps relies on an unconnected detector.
                executor.execute(() -> initDetectorConnect(context));
            }
        }
    }

    private static void initDetectorConnect(Context context) {
        Logger2.info(TAG, "initConnect result:" + similarImageDetector.initConnect(context));
    }

    public static void releaseDetector() {
        similarImageDetector.release();
    }

    public void startAsr(Context context) {
        if (ability != null) {
            Logger2.info(TAG, "visionASR");
            ability.visionASR(context);
        }
    }

    /**
     * startQA.
     */
    public void startQaWithPic(Context context, String question, String resourceId) {
        if (ability != null) {
            Logger2.info(TAG, "startQAWithPic " + Anonymizer.anonymize(question)
                    + " resourceId " + resourceId);
            // A null id is never treated as the same; for example after a request with "a", a
            // second request with "a" reuses the uploaded picture, while "b" sends it again.
            boolean sameId = resourceId != null && resourceId.equals(lastResourceId);
            if (sameId) {
                Logger2.info(TAG, "startQAWithPic SessionId same.");
                ability.visionQA(context, question, true);
                getIViewOpt().ifPresent(view -> updateResource(resourceId, view));
            } else {
                Logger2.info(TAG, "startQAWithPic SessionId different.");
                ability.visionQAWithPic(context, question, resourceId, true);
                getIViewOpt().ifPresent(view -> reportResource(resourceId, view));
            }
            // Stored after either branch, so the next call compares against this request; a null
            // id is stored as well.
            lastResourceId = resourceId;
        }
    }

    public static void reportResource(String resourceId, CameraView2 view) {
        view.onDialogueEvent(resourceId,
                BaseParams.ModePageWrapper.report_action);
    }

    public static void updateResource(String resourceId, CameraView2 view) {
        view.onDialogueEvent(resourceId,
                BaseParams.ModePageWrapper.update_action);
    }

    public boolean diffBitmaps(Fragment fragment, Map<String, Bitmap> bitmapMap) {
        // Returns false without running detection when the fragment is detached or has no context.
        if (fragment == null || fragment.getActivity() == null || fragment.getContext() == null) {
            return false;
        }
        if (bitmapMap == null || bitmapMap.isEmpty()) {
            return false;
        }
        long startTime = System.currentTimeMillis();
        // Runs detection with a 0.6 threshold; the callbacks only report timing and frame size,
        // while the returned boolean is what callers receive.
        boolean similarResult = similarImageDetector.similarImageDetect(
                fragment.requireContext(), bitmapMap, 0.6F,
                new ISimilarImageDetector.ISimilarDetectCb() {
                    @Override
                    public void onSuccess(boolean ret, Bitmap currentBitmap) {
                        // Elapsed time is measured from before the detection call, so it includes
                        // the whole detection run.
                        long runTime = System.currentTimeMillis() - startTime;
                        // A missing bitmap is reported with -1 for both dimensions.
                        int height = currentBitmap == null ? -1 : currentBitmap.getHeight();
                        int width = currentBitmap == null ? -1 : currentBitmap.getWidth();
                        ReportUtils.reportImgSimilarity(fragment, runTime, ret,
                                height, width, "client_algorithm", "success");
                    }

                    @Override
                    public void onFailure(String desc, Bitmap currentBitmap) {
                        long runTime = System.currentTimeMillis() - startTime;
                        int height = currentBitmap == null ? -1 : currentBitmap.getHeight();
                        int width = currentBitmap == null ? -1 : currentBitmap.getWidth();
                        // Failures are reported as not similar, with the failure description as
                        // the result text.
                        ReportUtils.reportImgSimilarity(fragment, runTime, false,
                                height, width, "client_algorithm", desc);
                    }
                });
        Logger2.info(TAG, "diffBitmap return " + similarResult);
        return similarResult;
    }

    /**
     * 上传图片。
     *
     * @param context    context
     * @param bitmap     目标图片
     * @param resourceId 唯一id
     */
    public void uploadPicture(Context context, Bitmap bitmap, String resourceId) {
        ability.uploadPic(context, bitmap, resourceId);
    }

    @Override
    public void detachIView() {
        if (similarImageDetector != null) {
            // Release is queued on the executor before shutdown is requested, so it is ordered
            // after any pending connect or frame check.
            executor.execute(PreviewFlowVqaPresent::releaseDetector);
        }
        executor.shutdown();
        super.detachIView();
    }

    public void stopAsr() {
        if (ability != null) {
            Logger2.info(TAG, "stopASR");
            ability.stop(TaskType.ASR);
        }
    }

    public void stopAnswer() {
        if (ability != null) {
            Logger2.info(TAG, "stopAnswer");
            ability.stop(TaskType.VISION_QA);
        }
        // Cleared even when no ability is set, so a later answer still resets the text and hides
        // progress.
        answerInProgress = false;
    }
}
