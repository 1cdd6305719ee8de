/*
 * Asks the multimodal QA ability what a captured picture shows, or to summarize it, and streams
 * the answer text into the attached search view. Requests run on a single named serial executor,
 * so uploads and questions from repeated calls are handled one after another and off the caller's
 * thread. The constructor registers one callback with the ability. Its answer events reach the
 * view only while a view is attached, and detaching shuts the executor down.
 */
package com.hihonor.lens.home2.presenter;

import views.SearchView;

import SYLELIA.SerialExecutor;

import logging.Logger2;

import android.content.Context;
import android.graphics.Bitmap;

import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.vqa.mmqa.IMMqaAbility;
import com.hihonor.lens.vqa.mmqa.IMMqaCallback;
import com.hihonor.lens.vqa.mmqa.beans.ErrorType;

import java.util.UUID;

public class IdentifyObjPresenter extends BasePresenter<SearchView> {

    private static final String TAG = "IdentifyObjPresenter";

    public SerialExecutor executor = new SerialExecutor(TAG);

    public IMMqaAbility ability;

    public IMMqaCallback callback;

    public IdentifyObjPresenter(IMMqaAbility mmqaApi) {
        this.ability = mmqaApi;
        // Question events are only logged. Each answer event passes the full answer text, not the
        // partial word, to onWikiResult together with the finish flag.
        callback = new IMMqaCallback() {
            @Override
            public void onInit(ErrorType error, String message) {
            }

            @Override
            public void onStreamDisplayQuestion(String asrText, boolean finish) {
                Logger2.info(TAG, "asrResult:" + asrText + ", isDone:" + finish);
            }

            @Override
            public void onStreamDisplayAnswer(String sessionId, String word, String answer,
                    boolean finish) {
                Logger2.info(TAG,
                        "partialText:" + word + ", text:" + answer + ", isDone:" + finish);
                getIViewOpt().ifPresent(view -> showAnswer(answer, finish, view));
            }

            private void showAnswer(String answer, boolean finish, SearchView view) {
                view.onWikiResult(answer, finish);
            }
        };
        ability.setMMqaCallback(callback);
    }

    public void postUploadAndAsk(Context context, Bitmap bitmap) {
        executor.execute(() -> uploadAndAsk(context, bitmap));
    }

    public final void uploadAndAsk(Context context, Bitmap bitmap) {
        // 这是什么
        String resourceId = UUID.randomUUID().toString();
        // A fresh random UUID links the uploaded picture to the fixed question. The upload is
        // issued before the question that refers to it by that id.
        ability.uploadPic(context, bitmap, resourceId);
        ability.visionQAWithPic(context, "这是什么？", resourceId, false);
    }

    public void postSummarize(Context context, Bitmap bitmap, String query, String summaryType) {
        executor.execute(() -> summarize(context, bitmap, query, summaryType));
    }

    public final void summarize(Context context, Bitmap bitmap, String query, String summaryType) {
        ability.summary(context, bitmap, query, summaryType);
    }

    @Override
    public void detachIView() {
        executor.shutdown();
        super.detachIView();
    }
}
