package upload;

import app.agreement2.AppAgreementLog;

import logging.Logger2;

import android.content.Context;

import com.hihonor.lens.db.LenAppRoomDatabase;

import io.reactivex.rxjava3.core.Completable;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Writer of the agreement log: each consent or withdrawal becomes a row of
 * len_app_agreement_log_info in LenAppRoomDatabase.
 */
public final class AgreementLoggerUploader {
    private static final String TAG = "AgreementLoggerUploader";

    private static volatile AgreementLoggerUploader instance;

    /**
     * Records written in this process since start.
     */
    private static final AtomicInteger SAVED_COUNT = new AtomicInteger();

    private final Context appContext;

    private AgreementLoggerUploader(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static AgreementLoggerUploader getInstance(Context context) {
        if (instance == null) {
            synchronized (AgreementLoggerUploader.class) {
                if (instance == null) {
                    instance = new AgreementLoggerUploader(context);
                }
            }
        }
        return instance;
    }

    /**
     * The insert runs when the returned Completable is subscribed, on the scheduler the caller
     * picks with subscribeOn; a database error reaches the error consumer.
     */
    public Completable save(AppAgreementLog agreementLog) {
        return Completable.fromAction(() -> {
            long rowId = LenAppRoomDatabase.getInstance(appContext).agreementLogDao().insert(agreementLog);
            Logger2.info(TAG, "agreement log row " + rowId + ", agree=" + agreementLog.getAgree()
                + ", version=" + agreementLog.getVersion());
        });
    }

    /**
     * Called after a save finished.
     */
    public static void onSaveCompleted() {
        Logger2.info(TAG, "agreement logs saved in this process: " + SAVED_COUNT.incrementAndGet());
    }
}
