package engine;

import SYLELIA.NetworkChecker;
import geometry.BitmapUtils2;
import logging.Logger2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.hihonor.lens.comp.CloudIdentifyClassifyComp;
import com.hihonor.lens.comp.home.IIdentifyClassifyComp;
import com.hihonor.lens.home2.model.dto.ICResponseBody;
import com.hihonor.lens.home2.model.dto.ObjectInfo;
import com.hihonor.lens.identify.entities.IdentifyResultEntity;
import com.hihonor.vision.detector.auth.util.JsonUtil;

import pojo.LensPojo;

import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Identifies the object of a picture for the identify result panel through the cloud
 * identify/classify service: the first answer that names the object becomes an
 * {@link IdentifyResultEntity} (title, the text of the service's entry as id, the entry's link).
 * Results carry code 0 on success, 1 when the service named nothing, -1 without a network and -2
 * when the service failed.
 */
public final class IdentifyEngine {
    private static final String TAG = "IdentifyEngine";

    private static final String CP_NAME = "cloud_identify";

    private static final long TIMEOUT_MILLIS = 8000L;

    private static volatile IdentifyEngine instance;

    private final Context appContext;

    private CloudIdentifyClassifyComp identifyComp;

    private IdentifyEngine(Context context) {
        appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * Gets the engine.
     *
     * @param context context
     * @return the engine
     */
    public static IdentifyEngine getInstance(Context context) {
        if (instance == null) {
            synchronized (IdentifyEngine.class) {
                if (instance == null) {
                    instance = new IdentifyEngine(context);
                }
            }
        }
        return instance;
    }

    /**
     * Identifies a picture; blocks the calling (background) thread until the service answered.
     *
     * @param context context
     * @param bitmap the picture, or the selected part of it
     * @param requestId id of the selection, for the log
     * @return the result; empty for an invalid picture
     */
    public Optional<LensPojo> identify(Context context, Bitmap bitmap, int requestId) {
        if (BitmapUtils2.isInvalid(bitmap)) {
            return Optional.empty();
        }
        long start = System.currentTimeMillis();
        LensPojo<IdentifyResultEntity> pojo = new LensPojo<>();
        pojo.setCpName(CP_NAME);
        if (!NetworkChecker.isNetworkAvailable(context)) {
            pojo.setErrorCode(-1);
            return Optional.of(pojo);
        }
        AtomicReference<ObjectInfo> named = new AtomicReference<>();
        AtomicReference<Boolean> failed = new AtomicReference<>(false);
        CountDownLatch latch = new CountDownLatch(1);
        getComp().identifyClassifyDetect(bitmap, new IIdentifyClassifyComp.OnDetectListener() {
            @Override
            public void onComplete(String result) {
                ICResponseBody body = JsonUtil.jsonToBean(result, ICResponseBody.class);
                if (body == null || !TextUtils.equals(body.getCode(), "0")) {
                    failed.set(true);
                    latch.countDown();
                    return;
                }
                if (body.getData() != null) {
                    for (ObjectInfo info : body.getData()) {
                        if (info != null && !TextUtils.isEmpty(info.getLabel())) {
                            named.compareAndSet(null, info);
                        }
                    }
                }
                if (named.get() != null || body.isDone()) {
                    latch.countDown();
                }
            }

            @Override
            public void onError(String error) {
                Logger2.error(TAG, "identify failed: " + error);
                failed.set(true);
                latch.countDown();
            }
        });
        try {
            if (!latch.await(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)) {
                failed.set(named.get() == null);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            failed.set(named.get() == null);
        }
        ObjectInfo info = named.get();
        if (info != null) {
            pojo.setErrorCode(0);
            pojo.setData(toEntity(info));
        } else {
            pojo.setErrorCode(failed.get() ? -2 : 1);
        }
        pojo.setCostTime(System.currentTimeMillis() - start);
        Logger2.info(TAG, "identify " + requestId + " end, code " + pojo.getErrorCode());
        return Optional.of(pojo);
    }

    private static IdentifyResultEntity toEntity(ObjectInfo info) {
        IdentifyResultEntity entity = new IdentifyResultEntity();
        entity.setTitle(info.getLabel());
        // The page summarises the id: the text of the entry the service names; where it names none
        // the id stays empty and the page asks about the picture instead.
        entity.setId(TextUtils.isEmpty(info.getText()) ? "" : info.getText());
        entity.setSourceName(CP_NAME);
        entity.setLink(info.getLink());
        return entity;
    }

    private synchronized CloudIdentifyClassifyComp getComp() {
        if (identifyComp == null) {
            identifyComp = new CloudIdentifyClassifyComp(appContext);
        }
        return identifyComp;
    }

    /**
     * Lets the connection to the service go; the next request opens a new one.
     */
    public synchronized void release() {
        if (identifyComp != null) {
            identifyComp.release();
            identifyComp = null;
        }
    }
}
